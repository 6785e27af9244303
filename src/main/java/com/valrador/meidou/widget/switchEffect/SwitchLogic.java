/*
 * Runs a vertical swipe-to-switch effect inside a CustomScrollView that holds three stacked
 * children, each mWidth by mHeight: a "pre" image, a transparent spacer and an "after" image. init
 * must run first, because it creates the handler, finds the views and parks the scroll at mHeight
 * so the spacer fills the screen. The touch methods then move the content with the finger.
 * actionUp either snaps to one end and fires a SwitchCallback method, or animates back to the
 * middle. That animation runs on a single-thread executor and sends UPDATE_VIEW messages to the
 * handler, which applies them through scrollTo.
 */
package com.valrador.meidou.widget.switchEffect;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valrador.zhubo.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SwitchLogic {
	/**
	 * A single worker thread runs the return animations one after another, so two animations never
	 * move the view at the same time.
	 */
	private ExecutorService fixedOnePool = Executors.newFixedThreadPool(1);
	private static final String TAG = SwitchLogic.class.getSimpleName();
	private int mWidth;
	int mHeight;
	private LinearLayout layout;
	private float beginY;
	private float endY;
	public static final int UPDATE_VIEW = 0x1000;
	Handler handler;
	/**
	 * Set to true on a finger-down to stop any running return animation, and reset to false in
	 * actionUp before the next animation starts.
	 */
	boolean flag = false;
	CustomScrollView pullReshView;
	private Context context;
	private SwitchCallback switchCallback = null;

	public SwitchLogic(Context context, int width, int height) {
		this.context = context;
		this.mWidth = width;
		this.mHeight = height;

	}

	private void update(final float beginY, final float endY,
			final boolean isDown) {

		fixedOnePool.execute(new Runnable() {
			@Override
			public void run() {
				// Example: beginY 500 and endY 300 give height -200 and baseHeight 200. With
				// isDown false the loop sends -199, -198 and so on, and finally 0, so the offset
				// shrinks by about 1 px per millisecond back to the middle.
				int height = (int) (endY - beginY);
				int baseHeight = Math.abs(height);
				while (baseHeight > 0 && !flag) {
					try {
						Thread.sleep(1);
						baseHeight--;
						if (baseHeight > 0) {

							Message msg = new Message();
							msg.what = UPDATE_VIEW;
							msg.arg1 = (int) (isDown ? baseHeight
									: -baseHeight);

							handler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = UPDATE_VIEW;
							msg.arg1 = 0;
							handler.sendMessage(msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		});
	}

	public void actionUp() {
		flag = false;
		// mHeight / 3 is integer division done before the float conversion: 900 gives 300, and
		// 1000 gives 333, not 333.33.
		float limit = mHeight / 3;
		float distance = beginY - endY;
		// A positive distance means the finger moved up. Past the limit the view jumps to the
		// bottom ("after" image) and switchDown fires; otherwise update returns it to the middle.
		if (distance > 0) {
			if (Math.abs(distance) > limit) {
				pullReshView.fullScroll(ScrollView.FOCUS_DOWN);
				switchCallback.switchDown();
			} else {

				update(beginY, endY, false);
			}
		} else {
			if (Math.abs(distance) > limit) {
				pullReshView.fullScroll(ScrollView.FOCUS_UP);
				switchCallback.switchUp();
			} else {

				update(beginY, endY, true);
			}
		}
	}

	public void gestureDetector_Down(MotionEvent event) {
		// Stops any running return animation, because its loop checks flag between steps.
		flag = true;
		beginY = event.getY();
	}

	public void gestureDetector_onScroll(MotionEvent event) {
		endY = event.getY();
		int delta = (int) (endY - beginY);
		// delta is the finger's offset from the touch-down point, so the view follows the finger
		// around the middle position mHeight. For example, mHeight 900 and a drag of -200 scroll
		// to 1100.
		pullReshView.scrollTo(0, mHeight - delta);
	}

	public void init(SwitchCallback switchCallback) {
		this.switchCallback = switchCallback;
		// The no-argument Handler binds to the looper of the thread that calls init, so
		// UPDATE_VIEW messages from the executor are applied on that thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case UPDATE_VIEW:
					scrollTo(msg);// 调用方法更新视图。
					break;
				default:
					break;
				}
			}
		};

		// context must be an Activity whose content view contains R.id.layout and
		// R.id.myScrollView, or the cast or a later call fails.
		layout = (LinearLayout) ((Activity) context).findViewById(R.id.layout);
		ImageView imgPre = new ImageView(context);
		{
			LayoutParams layoutParams = new LayoutParams(mWidth, mHeight);

			imgPre.setLayoutParams(layoutParams);
			imgPre.setBackgroundResource(R.drawable.widget_switch_pre);

		}

		TextView text = new TextView(context);
		{
			LayoutParams layoutParams = new LayoutParams(mWidth, mHeight);

			text.setLayoutParams(layoutParams);
			text.setBackgroundColor(0x00ffffff);

		}
		ImageView imgAfter = new ImageView(context);
		{
			LayoutParams layoutParams = new LayoutParams(mWidth, mHeight);

			imgAfter.setLayoutParams(layoutParams);

			imgAfter.setBackgroundResource(R.drawable.widget_switch_after);
		}
		layout.addView(imgPre);
		layout.addView(text);
		layout.addView(imgAfter);


		pullReshView = (CustomScrollView) ((Activity) context)
				.findViewById(R.id.myScrollView);
		// Posting delays the scroll until the view is attached and laid out; without the delay,
		// scrolling to mHeight could take effect before the children have any height.
		pullReshView.post(new Runnable() {
			@Override
			public void run() {
				pullReshView.scrollTo(0, mHeight);
			}
		});

	}

	/**
	 * arg1 is the remaining offset from the middle. A value of 0 lands exactly on mHeight.
	 */
	public void scrollTo(Message msg) {
		int scroll = msg.arg1;
		pullReshView.scrollTo(0, mHeight - scroll);
	}

	public interface SwitchCallback {
		public void switchDown ();
		public void switchUp();
	}
}
