package com.valrador.meidou.util;

import android.content.Context;
import android.widget.Toast;

/** Toast 的工具类 - 单例显示，防止短时间内的多次Toast显示
 */
public class ToastUtil {

    private volatile static Toast toast;

    public static void showToast(Context context, String content) {
        if (toast == null) {
            synchronized (ToastUtil.class) {
                if (toast == null) {
                    toast = Toast.makeText(context.getApplicationContext(), content, Toast.LENGTH_LONG);
                }
            }
        }
        toast.setText(content);
        toast.show();
    }
}
