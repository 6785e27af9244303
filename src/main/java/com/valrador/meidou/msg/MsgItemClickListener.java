package com.valrador.meidou.msg;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.valrador.meidou.domain.dbbean.MDMessage;

/**
 * A tapped message counts as read.
 */
class MsgItemClickListener implements AdapterView.OnItemClickListener {
	final MsgActivity activity;

	MsgItemClickListener(MsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> av, View view, int position, long id) {
		MDMessage message = (MDMessage) av.getItemAtPosition(position);
		if (!message.getRead()) {
			message.setRead(true);
			activity.messageDao.updateMsg(message);
			((BaseAdapter) av.getAdapter()).notifyDataSetChanged();
		}
	}
}
