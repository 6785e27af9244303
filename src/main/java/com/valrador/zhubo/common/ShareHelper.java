/*
 * Builds and sends Umeng ShareAction requests from one activity. Callers may set an image URL and
 * content first, then call share with a platform and link; results go to a ShareCallback bound to
 * this helper. Static helpers turn the five supported platforms into integer codes and back, and
 * check whether two apps are installed by scanning installed package names.
 */
package com.valrador.zhubo.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.valrador.zhubo.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.List;

public class ShareHelper {
	/**
	 * Package-private so ShareCallback can show its toasts on it.
	 */
	Activity activity = null;
	private String imageUrl;
	private String content="";
	/**
	 * Built in the field initializer with this, so every share from this helper reports through
	 * the same callback.
	 */
	private UMShareListener listener = new ShareCallback(this);

	public ShareHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Example: QQ gives 1 and QZONE gives 5; any other platform gives 0.
	 */
	public static int toCode(SHARE_MEDIA platform) {
		int code = 0;
		if (platform == SHARE_MEDIA.QQ) {
			code = 1;
		} else if (platform == SHARE_MEDIA.WEIXIN) {
			code = 2;
		} else if (platform == SHARE_MEDIA.SINA) {
			code = 3;
		} else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
			code = 4;
		} else if (platform == SHARE_MEDIA.QZONE) {
			code = 5;
		}
		return code;
	}

	/**
	 * Not a full inverse of toCode: 0 and any unknown code fall back to SINA, so a platform that
	 * toCode maps to 0 comes back as SINA.
	 */
	public static SHARE_MEDIA fromCode(int code) {
		SHARE_MEDIA platform = SHARE_MEDIA.SINA;
		switch (code) {
		case 1:
			platform = SHARE_MEDIA.QQ;
			break;
		case 2:
			platform = SHARE_MEDIA.WEIXIN;
			break;
		case 3:
			platform = SHARE_MEDIA.SINA;
			break;
		case 4:
			platform = SHARE_MEDIA.WEIXIN_CIRCLE;
			break;
		case 5:
			platform = SHARE_MEDIA.QZONE;
			break;
		}
		return platform;
	}

	/**
	 * Walks the whole installed package list and stops at the first exact package name match; a
	 * null list gives false.
	 */
	public static boolean isWeixinInstalled(Context context) {
		boolean bl = false;
		List<PackageInfo> pInfo = context.getPackageManager()
				.getInstalledPackages(0);
		if (pInfo != null) {
			for (int i = 0; i < pInfo.size(); i++) {

				String pn = pInfo.get(i).packageName;
				if (pn.equals("com.tencent.mm")) {
					bl = true;
					break;
				}
			}
		}

		return bl;
	}

	public static boolean isQqInstalled(Context context) {
		boolean bl = false;
		List<PackageInfo> pInfo = context.getPackageManager()
				.getInstalledPackages(0);
		if (pInfo != null) {
			for (int i = 0; i < pInfo.size(); i++) {
				String pn = pInfo.get(i).packageName;
				if (pn.equals("com.tencent.mobileqq")) {
					bl = true;
					break;
				}
			}
		}

		return bl;
	}

	/**
	 * 分享
	 */
	public void share(SHARE_MEDIA platform, String webUrl) {

		String title = this.activity.getString(R.string.share_title);
		// content fills the format argument of share_content and is the empty string until
		// setContent is called.
		String shareContent = this.activity.getString(R.string.share_content,content);

		UMImage umImage = null;
		// Uses the image URL when it is set and non-empty, otherwise the launcher icon decoded
		// from resources.
		if (!TextUtils.isEmpty(imageUrl)) {
			umImage = new UMImage(this.activity, imageUrl);
		} else {
			umImage = new UMImage(this.activity, BitmapFactory.decodeResource(
					activity.getResources(),
					R.drawable.ic_launcher));
		}

		// Branches differ only in the title: SINA gets an empty title and WEIXIN_CIRCLE uses the
		// content text as title. For a platform outside these five nothing is sent and no callback
		// fires.
		if (platform == SHARE_MEDIA.QQ) {
			new ShareAction(this.activity)
					.setPlatform(SHARE_MEDIA.QQ)
					.setCallback(listener)
					.withTitle(title)
					.withText(shareContent)
					.withTargetUrl(webUrl)
					.withMedia(umImage).share();
		} else if (platform == SHARE_MEDIA.WEIXIN) {
			new ShareAction(this.activity)
					.setPlatform(SHARE_MEDIA.WEIXIN)
					.setCallback(listener)
					.withTitle(title)
					.withText(shareContent)
					.withTargetUrl(webUrl)
					.withMedia(umImage).share();
		} else if (platform == SHARE_MEDIA.SINA) {
			new ShareAction(this.activity)
					.setPlatform(SHARE_MEDIA.SINA)
					.setCallback(listener)
					.withTitle("")
					.withText(shareContent)
					.withTargetUrl(webUrl)
					.withMedia(umImage).share();
		} else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {

			new ShareAction(this.activity)
					.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
					.setCallback(listener)
					.withTitle(shareContent)
					.withText(shareContent)
					.withTargetUrl(webUrl)
					.withMedia(umImage).share();

		} else if (platform == SHARE_MEDIA.QZONE) {
			new ShareAction(this.activity)
					.setPlatform(SHARE_MEDIA.QZONE)
					.setCallback(listener)
					.withTitle(title)
					.withText(shareContent)
					.withTargetUrl(webUrl)
					.withMedia(umImage).share();
		}
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public boolean hasWeixinInstalled() {
		return isWeixinInstalled(this.activity);
	}

	public void setContent(String content){
		this.content=content;
	}

	public boolean hasQqInstalled() {
		return isQqInstalled(this.activity);
	}

	/**
	 * Same check as hasQqInstalled.
	 */
	public boolean isQqAvailable() {
		return isQqInstalled(this.activity);
	}
}
