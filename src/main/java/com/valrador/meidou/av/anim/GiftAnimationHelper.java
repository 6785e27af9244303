/*
 * Turns incoming gift messages into GiftAnimationModel objects and sends each one to the animator
 * for its gift type. addGift parses the message and finds the gift by id in the list cached by
 * GiftHelper. It routes common and free gifts to the small animator and premium ones to the big
 * animator, while site gifts go through addSiteGift to the site animator. The init methods must
 * run before a message of the matching type arrives, since each animator field stays null until
 * its init method creates it.
 */
package com.valrador.meidou.av.anim;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrador.meidou.av.GiftHelper;
import com.valrador.meidou.util.ErrorReporter;
import com.valrador.meidou.domain.User;
import com.valrador.meidou.domain.dbbean.Gift;
import com.valrador.zhubo.common.DebugLog;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 送礼物的外部管理类
 */

public class GiftAnimationHelper {

	//存放所用礼物信息的列表
	private List<Gift> mGiftList;

	//小礼物布局管理类
	private SmallGiftAnimation mSmallGiftAnimation;
	//大礼物布局管理类
	private BigGiftAnimation mBigGiftAnimation;
	//广场礼物布局管理类
	private SiteGiftAnimation mSiteGiftAnimation;
	//广场礼物控制按钮
	private TextView mSiteGiftTextView;
	private User mHost;

	public GiftAnimationHelper(User host) {
		mHost = host;
	}

	//添加送礼事件
	//收到礼物消息之后调用此方法。
	public GiftAnimationModel addGift(JSONObject jsonObject) {

		//动画的发送者和相关信息
		GiftAnimationModel model = new GiftAnimationModel();

		//将缓存的礼物列表取出来
		mGiftList = GiftHelper.getInstance().getGiftList();

		JSONObject object =null;
		// The data field holds a JSON string that is parsed a second time. A missing field or bad
		// JSON is reported and yields null, before any lookup is done.
		try {
			String str = jsonObject.getString("data");
			DebugLog.debug("data=" + str);
			object = new JSONObject(str);

			model.setAvatar(object.getString("avatarUrl"));
			model.setGiftNum(object.getInt("giftCount"));
			String giftId = object.getString("giftId");
			model.setGiftId(giftId);

			model.setNick(object.getString("nickName"));

		} catch (JSONException e) {
			ErrorReporter.report( "Gift Json error:" + e.getMessage());
			e.printStackTrace();
			return null;
		}
		//根据礼物ID在缓存列表中查找礼物
		Iterator<Gift> itr = mGiftList.iterator();
		Gift gift = null;
		// Linear search: gift is reset to null after each miss, so it is null when the list is
		// empty or has no match. On duplicate ids the first match wins.
		while(itr.hasNext()){
			gift = itr.next();
			if(gift.getId().equals(model.getGiftId())){
				break;
			}
			gift = null;
		}

		//查询礼物的其他信息
		if(gift != null) {
			model.setGiftIcon(gift.getIconUrl());//图标
			model.setGiftType(gift.getType());//类型
			model.setGiftName(gift.getName());//名字
			model.setPrice(gift.getPrice());//价格
		}

		//未知礼物无法分类
		if(gift == null) {
			return model;
		}

		if(gift.getType().equals("common") || gift.getType().equals("free")) {
			mSmallGiftAnimation.addGiftAnim(model);
		}
		else if(gift.getType().equals("premium")) {
			mBigGiftAnimation.addGiftAnim(model);
		} else if(gift.getType().equals("site"))
		{
			// The site model is rebuilt from the raw message and replaces the one filled above.
			model=addSiteGift(jsonObject);
		}

		return model;
	}
	
	/**
	 * A model for an unknown id keeps only its count, from and to, and is not queued.
	 */
	public GiftAnimationModel addSiteGift(String giftId,int giftCount,User user_from,User user_to) {
		//将缓存的礼物列表取出来
		mGiftList = GiftHelper.getInstance().getGiftList();

		//根据礼物ID在缓存列表中查找礼物
		Iterator<Gift> itr = mGiftList.iterator();
		Gift gift = null;
		while(itr.hasNext()){
			gift = itr.next();
			if(gift.getId().equals(giftId)){
				break;
			}
			gift = null;
		}

		GiftAnimationModel model = new GiftAnimationModel();
		model.setGiftNum(giftCount);//数量
		model.setFrom(user_from);//赠送者
		model.setTo(user_to);//接收者
		//查询礼物的其他信息
		if(gift != null) {
			model.setGiftIcon(gift.getIconUrl());//图标
			model.setGiftType(gift.getType());//类型
			model.setGiftName(gift.getName());//名字
			model.setPrice(gift.getPrice());//价格
			mSiteGiftAnimation.addGiftAnim(model);
		}
		return model;
	}

	public GiftAnimationModel addSiteGift(JSONObject jsonObject) {
		GiftAnimationModel model = null;
		try {
			// Here data is read as a nested object holding from and to users. Any missing field is
			// reported and null is returned.
			JSONObject object = jsonObject.getJSONObject("data");
			String giftId = object.getString("giftId");
			int giftCount = object.getInt("giftCount");
			JSONObject object_from = object.getJSONObject("from");
			User user_from = new User();
			user_from.setUserId(object_from.getInt("userId"));
			user_from.setNickName(object_from.getString("nickName"));
			user_from.setAvatarUrl(object_from.getString("avatarUrl"));

			JSONObject object_to = object.getJSONObject("to");
			User user_to = new User();
			user_to.setUserId(object_to.getInt("userId"));
			user_to.setNickName(object_to.getString("nickName"));
			user_to.setAvatarUrl(object_to.getString("avatarUrl"));

			model = addSiteGift(giftId, giftCount, user_from, user_to);
		} catch (JSONException e) {
			e.printStackTrace();
			ErrorReporter.report( "Site Gift Json error:" + e.getMessage());
		}
		return model;
	}

	public void initBigAnimation(FrameLayout container,int layoutWidth,int layoutHeight) {
		mBigGiftAnimation = new BigGiftAnimation(container,layoutWidth,layoutHeight);
	}

	public void initSiteAnimation(LinearLayout layout)
	{
		mSiteGiftAnimation=new SiteGiftAnimation(layout,mHost);
	}

	public void initSmallAnimation
			(LinearLayout view1,LinearLayout view2) {
		mSmallGiftAnimation = new SmallGiftAnimation();
		mSmallGiftAnimation.addItem(view1);
		// With two slots, at most two small gifts show at once; later ones wait in the queue.
		mSmallGiftAnimation.addItem(view2);
	}
	
}
