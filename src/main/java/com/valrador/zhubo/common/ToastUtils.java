/*
 * Shares one lazily created Toast across calls, built once under double-checked locking on the
 * application context; later calls only replace its text and show it again.
 */
package com.valrador.zhubo.common;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	private static volatile Toast toast;

	public static void showToast(Context context, String msg) {
		if (toast == null) {
			synchronized (ToastUtils.class) {
				if (toast == null) {
					toast = Toast.makeText(context.getApplicationContext(), msg,
							Toast.LENGTH_SHORT);
				}
			}
		}
		toast.setText(msg);
		toast.show();

	}

}
