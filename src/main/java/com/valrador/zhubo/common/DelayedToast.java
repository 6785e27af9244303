/*
 * Runnable that keeps a context, message and duration and, when run, passes them to
 * CommonUtils.doShowToast.
 */
package com.valrador.zhubo.common;

import android.content.Context;

final class DelayedToast implements Runnable {

	final Context context;
	final String message;
	final int duration;

	DelayedToast(Context context, String message, int duration) {
		this.context = context;
		this.message = message;
		this.duration = duration;
	}

	@Override
	public void run() {
		CommonUtils.doShowToast(this.context, this.message, this.duration);
	}
}
