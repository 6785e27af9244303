package com.valrador.meidou.msg;

import android.widget.ImageView;
import android.widget.TextView;

class MsgViewHolder {
	final MsgAdapter owner;

	MsgViewHolder(MsgAdapter owner) {
		this.owner = owner;
	}

	ImageView icon;
	TextView content;
	TextView newStatus;
	TextView created;

}
