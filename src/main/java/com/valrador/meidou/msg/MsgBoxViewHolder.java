package com.valrador.meidou.msg;

import android.widget.ImageView;
import android.widget.TextView;

class MsgBoxViewHolder {
	final MsgBoxActivity activity;

	MsgBoxViewHolder(MsgBoxActivity activity) {
		this.activity = activity;
	}

	ImageView icon;
	TextView type;
	TextView count;
}
