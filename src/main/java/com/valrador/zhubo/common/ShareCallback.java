/*
 * Umeng share listener that tells the user each share outcome in a short toast on the owning
 * ShareHelper's activity.
 */
package com.valrador.zhubo.common;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

class ShareCallback implements UMShareListener {

	/**
	 * Read at callback time, so the toast uses the helper's current activity.
	 */
	final ShareHelper owner;

	ShareCallback(final ShareHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
		Toast.makeText(this.owner.activity, platform + " 分享取消了",
				Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onError(SHARE_MEDIA platform, Throwable t) {
		Toast.makeText(this.owner.activity, platform + " 分享失败啦",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResult(SHARE_MEDIA platform) {
		Log.d("plat", "platform" + platform);
		// Compares the constant's name, so a WEIXIN_FAVORITE result gets a "saved" message instead
		// of the share message.
		if (platform.name().equals("WEIXIN_FAVORITE")) {
			Toast.makeText(this.owner.activity, platform + " 收藏成功啦",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this.owner.activity, platform + " 分享成功啦",
					Toast.LENGTH_SHORT).show();
		}
	}

}
