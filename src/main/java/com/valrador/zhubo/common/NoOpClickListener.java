package com.valrador.zhubo.common;

import android.content.DialogInterface;

/**
 * Dialog button listener whose onClick does nothing with the click.
 */
final class NoOpClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
