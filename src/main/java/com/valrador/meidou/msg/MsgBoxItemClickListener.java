package com.valrador.meidou.msg;

import android.view.View;
import android.widget.AdapterView;

class MsgBoxItemClickListener implements AdapterView.OnItemClickListener {
	final MsgBoxActivity activity;

	MsgBoxItemClickListener(MsgBoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> av, View view, int position, long id) {
		if (position == 0) {// 系统消息
			activity.openSystemMessages();
		} else if (position == 1) {// 关注消息
			activity.openAttentionMessages();
		}
	}
}
