/*
 * Plays site gift animations one at a time in a reused ShipView placed inside the given
 * LinearLayout. addGiftAnim queues a model and starts playback only while isPlaying is false.
 * playAnimation polls the next model and hands the ShipView an end callback that calls
 * animationEnd. animationEnd plays the next model or, on an empty queue, removes the ship and
 * clears isPlaying.
 */
package com.valrador.meidou.av.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.valrador.mdcommon.widget.gift.ship.ShipView;
import com.valrador.meidou.domain.User;
import com.valrador.zhubo.R;
import com.valrador.zhubo.common.AccountManager;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 广场礼物（太空船）动画管理类。
 * 动画展示的时候要提供以下属性：
 * 发送者昵称
 * 接收者昵称
 * 礼物名称
 * 礼物个数
 */
public class SiteGiftAnimation {
	private static final String TAG = SiteGiftAnimation.class.getSimpleName();
	
	//动画的布局对象
	private LinearLayout mLayout;
	//太空船动画的view，所有动画都在这个view中进行
	private ShipView shipView;
	//礼物消息队列
	private Queue mGiftQueue;
	
	
	//是否正在播放
	boolean isPlaying;
	
	private User mHost;//主播自己
	
	TextView mTextView;
	
	DisplayImageOptions mOptions;

	public SiteGiftAnimation(LinearLayout view, User host) {
		mHost = host;
		mGiftQueue=new LinkedBlockingQueue();
		
		mOptions = new DisplayImageOptions.Builder()
    	.showImageOnLoading(R.drawable.icon_portrait)  //下载中的图片
		.showImageForEmptyUri(R.drawable.icon_portrait) //图片地址为空的默认图片
		.showImageOnFail(R.drawable.icon_portrait)  //下载失败的图片
		.cacheInMemory(true)   //开启内存缓存
		.cacheOnDisk(true)     //开启SDK卡缓存
		.displayer(new SimpleBitmapDisplayer()) //加载很快的时候不要渐显效果
    	.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565) //设置图片的颜色系统
		.build();
		
		mLayout = view;
		shipView = getShipView(view.getContext());
	}
	//动画播放结束
	final void animationEnd() {
		// The ship stays attached between queued gifts and is removed only once nothing is left.
		if(mGiftQueue.size() == 0) {
			isPlaying = false;
			//如果是空的了，就移除太空船
			mLayout.removeView(shipView);
			return;
		}
		playAnimation();
	}
	/**
	 * The ship is created once during construction and reused for every gift afterwards.
	 */
	private ShipView getShipView(Context ctx) {
		if (null == shipView) {
			shipView = new ShipView(ctx);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			shipView.setLayoutParams(params);
		}
		return shipView;
	}
	private int count = 0;
	private void playAnimation() {
		final GiftAnimationModel model = (GiftAnimationModel)mGiftQueue.poll();
		if(model != null) {
			isPlaying = true;
			// Clears the layout before re-adding the reused ship, since a view that still has a
			// parent cannot be added again.
			mLayout.removeAllViews();
			User from = model.getFrom();
			User to = model.getTo();
			int num = model.getGiftNum();
			String giftName = model.getGiftName();
			boolean isHost = false;//接收者不是当前账号时为true
			// from and to must be set; addSiteGift queues only a gift whose id it found.
			if (Integer.valueOf(AccountManager.getCurrentAccount(mLayout.getContext()).getUserId()).equals(to.getUserId())) {
				isHost = false;
			} else {
				isHost = true;
			}
			shipView.setContent(isHost,
					 from.getNickName(), to.getNickName(),
					num, giftName, model.getGiftIcon());
			
			
			mLayout.addView(shipView);
			//动画结束后继续播放队列中的下一个
			shipView.play(num, new ShipView.AnimationListener() {
				@Override
				public void onAnimationEnd() {
					animationEnd();
				}
			});			
		}	
	}
	public void addGiftAnim(GiftAnimationModel model) {
		count++;
		// A new gift never interrupts one in progress: while one plays, the new one only waits in
		// the queue for animationEnd.
		mGiftQueue.add(model);
		if(false == isPlaying) {
			playAnimation();
		}
	}
}
