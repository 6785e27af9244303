/*
 * Plays premium gift animations one at a time inside a FrameLayout, using a reused CarView for 跑车
 * and a FireworkLogic for 礼花. addGiftAnim queues a model and starts playback only while isPlaying
 * is false. playAnimation polls the next model. The car and firework end callbacks both return to
 * onAnimationEnd, which plays the next queued model, or clears the container and resets isPlaying
 * once the queue is empty.
 */
package com.valrador.meidou.av.anim;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.FrameLayout;

import com.valrador.mdcommon.widget.gift.big.car.CarView;
import com.valrador.mdcommon.widget.gift.big.firework.FireworkLogic;
import com.valrador.zhubo.R;

import java.lang.ref.WeakReference;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/*
 * 大额礼物动画   包括跑车和烟花
 */
public class BigGiftAnimation {

	private static final String TAG = "BigGift";

	private static final int MSG_ANIMATION_END = 1;
	private CarView carView;
	private FireworkLogic fireworkLogic;
	private boolean isPlaying;
	private int layoutWidth;//动画框的宽
	private int layoutHeight;//动画框的高
	FrameLayout container;

	private Context mContext;

	//礼物消息队列
	private Queue mGiftQueue;
	Handler mHandler;
	public BigGiftAnimation(FrameLayout container, int layoutWidth,int layoutHeight){
		this.container=container;
		mContext = container.getContext();
		mGiftQueue=new LinkedBlockingQueue();
		mHandler = new MyHandler(this);
		isPlaying = false;
		// The car view takes the full width and two thirds of the given height; for example, a
		// height of 900 gives a car view 600 high.
		carView = getCarView(layoutWidth,layoutHeight*2/3);
		fireworkLogic = new FireworkLogic(container,layoutWidth,layoutHeight);//引入烟花
		fireworkLogic.setListener(new FireworkLogic.IFireworkEvent() {
			@Override
			public void onFireworkEnd() {
				onAnimationEnd();
			}
		});

	}
	private static class MyHandler extends Handler {
		WeakReference<BigGiftAnimation> mWeakAnimation;
		public MyHandler(BigGiftAnimation object) {
			mWeakAnimation = new WeakReference<BigGiftAnimation>(object);
		}

		@Override
		public void handleMessage(Message msg) {
			BigGiftAnimation big = mWeakAnimation.get();
			switch (msg.what) {
				case MSG_ANIMATION_END:
					big.onAnimationEnd();
					break;
				default:
					break;
			}
		}
	}

	private CarView getCarView(int w,int h) {
		if (null == carView) {
			carView = new CarView(mContext);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w,h);
			carView.setLayoutParams(params);
		}
		return carView;
	}
	private int count = 0;
	//动画播放结束
	final void onAnimationEnd() {
		// Both end callbacks land here, so once playback starts this is the only place isPlaying
		// drops back to false.
		if(mGiftQueue.size() == 0) {
			isPlaying = false;
			//如果是空的了，就清空布局
			container.removeAllViews();
			return;
		}
		playAnimation();
	}

	public void addGiftAnim(GiftAnimationModel model) {
		count++;
		if(model==null){
			Log.d("BigGift","giftName=="+null);
		}else{
			Log.d("BigGift","giftName=="+model.getGiftName());
		}
		// LinkedBlockingQueue rejects null, so a null model is logged above and then throws
		// NullPointerException here.
		mGiftQueue.add(model);
		if(false == isPlaying) {
			playAnimation();
		}
	}

	public void playAnimation() {
		//根据布局参数获取布局宽高
		layoutWidth=container.getWidth();
		layoutHeight=container.getHeight();

		final GiftAnimationModel model = (GiftAnimationModel)mGiftQueue.poll();
		if(model != null) {
			isPlaying = true;
			// The car view is reused across gifts, and clearing the container first means it never
			// gets added while it still has a parent.
			container.removeAllViews();
			Log.d(TAG,"playnum:"+count);
			String giftName = model.getGiftName();
			Log.d(TAG,"giftName=="+giftName);
			// Only these two names start an animation, and they are matched exactly.
			if(giftName.equals("跑车")) {
				carView.setContent(R.drawable.ic_xing,model.getNick() + "送了" + giftName);
				container.addView(carView);

				//动画结束后继续播放队列中的下一个
				carView.play(model.getGiftNum(), new CarView.AnimationListener() {
						@Override
						public void onAnimationEnd() {
							BigGiftAnimation.this.onAnimationEnd();
						}
				});
			}else if(giftName.equals("礼花")) {
				fireworkLogic.setContent(R.drawable.ic_xing,model.getNick() + "送了" + giftName);
				fireworkLogic.setCount(model.getGiftNum());
				fireworkLogic.start();
			}
		}
	}
}
