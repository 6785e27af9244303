/*
 * Shows free and common gifts in a small set of slot layouts, with each slot playing one gift at a
 * time. A slot is free while INVISIBLE. playAnimation takes the first free slot and the next
 * queued model, fills the slot's views and slides it in. After the slide a count badge pops, and a
 * second later the slot slides out, becomes INVISIBLE again and calls playAnimation to serve the
 * queue. Gifts that arrive while every slot is busy wait in the queue until a slot frees.
 */
package com.valrador.meidou.av.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.valrador.zhubo.R;

import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/*
 * 小额礼物动画   免费和常规礼物
 */

public class SmallGiftAnimation {

	private static final String TAG = "Animation";
	private int count = 0;


	private Queue mGiftQueue;//礼物消息队列
	ArrayList<LinearLayout> items;

	public SmallGiftAnimation(){
		mGiftQueue = new LinkedBlockingQueue();
		items = new ArrayList<LinearLayout>(3);
		mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_portrait) //下载中的图片
				.showImageForEmptyUri(R.drawable.icon_portrait) //图片地址为空的默认图片
				.showImageOnFail(R.drawable.icon_portrait) //下载失败的图片
				.cacheInMemory(true) //开启内存缓存
				.cacheOnDisk(true) //开启SDK卡缓存
				.displayer(new SimpleBitmapDisplayer()) //加载很快的时候不要渐显效果
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565) //设置图片的颜色系统
				.build();
	}

	private ViewGroup findAvailableItem() {
		for (LinearLayout layout : items) {
			// Visibility doubles as the busy flag: showAnimation sets VISIBLE, and after addItem
			// only the hide listener restores INVISIBLE.
			if (View.INVISIBLE == layout.getVisibility()) {
				return layout;
			}
		}
		return null;
	}

	/**
	 * Need find the available item layout to show animation
	 */
	final void playAnimation() {//从消息队列中取出礼物消息   现在默认取出的消息都是免费或小额
		final ViewGroup item = findAvailableItem();
		// With no free slot the model stays queued; it is picked up when a running hide finishes.
		if(null == item
				|| mGiftQueue.size() == 0) {
			return;
		}
		final GiftAnimationModel model = (GiftAnimationModel)mGiftQueue.poll();
		setItemElements(item, model);
		showAnimation(item);
	}

	final void startNumberAnimation(final ImageView img_giftnum) {
		// The badge grows from 0 to twice its size in 200 ms. The second pair starts after the
		// first X scale ends and shrinks it back to 1 in another 200 ms.
		ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(img_giftnum, "scaleX", 0.0F, 2.0F);
		scaleXAnimator.setDuration(200);
		final ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(img_giftnum, "scaleY", 0.0F, 2.0F);
		scaleYAnimator.setDuration(200);
		ObjectAnimator scaleXAnimator2=ObjectAnimator.ofFloat(img_giftnum, "scaleX", 2.0F, 1.0F);
		scaleXAnimator2.setDuration(200);
		ObjectAnimator scaleYAnimator2= ObjectAnimator.ofFloat(img_giftnum, "scaleY", 2.0F, 1.0F);
		scaleYAnimator2.setDuration(200);
		AnimatorSet set = new AnimatorSet();
		set.play(scaleXAnimator).with(scaleYAnimator);
		set.play(scaleXAnimator2).with(scaleYAnimator2).after(scaleXAnimator);
		set.start();
		img_giftnum.setVisibility(View.VISIBLE);
	}

	public void addGiftAnim(GiftAnimationModel gift) {
		mGiftQueue.add(gift);
		playAnimation();
	}

	public void addItem(LinearLayout layout) {
		// Slots start INVISIBLE, so findAvailableItem treats them as free.
		layout.setVisibility(View.INVISIBLE);
		items.add(layout);
	}

	/**
	 * Increase translationX
	 * @param layout
	 */ void hideAnimation(final ViewGroup layout) {
		float originX = layout.getTranslationX();
		float endX = layout.getWidth();
		// Slides the slot right by its own width while fading out. The slot is freed and its
		// translation and opacity restored only when this ends.
		if(layout.getVisibility() == View.VISIBLE){
			layout.animate().alpha(0.0f).translationX(endX).setDuration(200)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							layout.setVisibility(View.INVISIBLE);
							layout.setTranslationX(originX);
							layout.setAlpha(1.0f);
							//在这里继续消息队列中的剩余消息
							playAnimation();
						}
					});
		}
	}

	DisplayImageOptions mOptions;
	/**
	 * Before showAnimation, need to set avatar, giftname etc
	 */
	void setItemElements(ViewGroup item, GiftAnimationModel gift) {
		ImageView iconImage = (ImageView)item.findViewById(R.id.avatar);//头像
		TextView infoText = (TextView)item.findViewById(R.id.nick_name);//昵称
		TextView textView= (TextView)item.findViewById(R.id.gift_desc);//礼品信息
		TextView numText= (TextView)item.findViewById(R.id.gift_num);//礼品个数
		ImageView img_gift = (ImageView)item.findViewById(R.id.gift_icon);
		ImageView img_giftnum = (ImageView)item.findViewById(R.id.gift_num_Img);

		infoText.setText(gift.getNick());
		String str = gift.getGiftName();
		textView.setText(str);
		// Only the counts 1, 10, 99 and 520 set a badge image; any other count leaves the drawable
		// the view already had.
		img_giftnum.setTag(gift.getGiftNum());
		if(gift.getGiftNum()==1)
		{
			img_giftnum.setImageDrawable(item.getContext().getResources().getDrawable(R.drawable.gift_number_1));
		}else
		if(gift.getGiftNum()==10)
		{
			img_giftnum.setImageDrawable(item.getContext().getResources().getDrawable(R.drawable.gift_number_10));
		}else
		if(gift.getGiftNum()==99)
		{
			img_giftnum.setImageDrawable(item.getContext().getResources().getDrawable(R.drawable.gift_number_99));
		}else
		if(gift.getGiftNum()==520)
		{
			img_giftnum.setImageDrawable(item.getContext().getResources().getDrawable(R.drawable.gift_number_520));
		}

		// The avatar and icon load asynchronously, and an empty or failed URL shows the portrait
		// placeholder set in mOptions.
		ImageLoader.getInstance().displayImage(gift.getAvatar(), iconImage, mOptions);

		ImageLoader.getInstance().displayImage(gift.getGiftIcon(), img_gift, mOptions);
	}

	/**
	 * Increase translationX
	 * @param layout
	 */
	void showAnimation(ViewGroup layout) {
		// originX is the resting translation, normally 0 because hideAnimation restores it. The
		// slot starts one width to the left, so a 300 px slot slides from -300 to 0 in 200 ms.
		float originX = layout.getTranslationX();
		float endX = layout.getWidth();

		// A slot that is already showing is left as it is, so the same slot is never started
		// twice.
		if(layout.getVisibility() != View.VISIBLE) {
			layout.setTranslationX(0.0f - endX);
			layout.animate()
					.translationX(originX).setDuration(200)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationStart(Animator animation) {

						}

						@Override
						public void onAnimationEnd(Animator animation) {
							ImageView img_giftnum = (ImageView)layout.findViewById(R.id.gift_num_Img);
							startNumberAnimation(img_giftnum);
							// The slot stays on screen for one second after sliding in, and then
							// HideItemRunnable starts the slide-out.
							layout.postDelayed(new HideItemRunnable(layout), 1000);
						}
					});
			// The slot is marked VISIBLE at once, before the slide finishes, so the next
			// findAvailableItem call skips it.
			layout.setVisibility(View.VISIBLE);
		}
	}

	class HideItemRunnable implements Runnable {
		ViewGroup layout;
		public HideItemRunnable(ViewGroup layout) {
			this.layout = layout;
		}
		@Override
		public void run() {
			hideAnimation(layout);
		}
	}
}
