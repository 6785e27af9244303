/*
 * Gift popup view that inflates layout_pop_gift and shows gifts through a GiftAdapter bound to a
 * list this view owns. A tap on the top view slides that list in from the right, or out to the
 * right, over 500 ms. Each open, each close and each row tap is reported to a GiftViewListener,
 * which must be set with setOnClickItem before the first tap.
 */
package com.valrador.zhubo.widget.giftview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.valrador.zhubo.R;

import java.util.LinkedList;

public class GiftView extends FrameLayout implements View.OnClickListener {
    private static final String TAG = GiftView.class.getSimpleName();

    private ListView giftList;
    private GiftAdapter giftAdapter;
    /**
     * Owned here and handed to the adapter by reference. setGifts refills it in place, so the
     * adapter keeps reading the same list.
     */
    private LinkedList<Object> gifts = new LinkedList<Object>();
    private Context context;
    /**
     * Package-private so that GiftItemClickListener can reach it.
     */
    GiftViewListener giftListener;
    public GiftView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public GiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GiftView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_pop_gift, this);
        this.context = context;

        findViewById(R.id.topView).setOnClickListener(this);
        giftList = (ListView) findViewById(R.id.giftList);

        // In the layout editor no adapter is created, so giftAdapter stays null there.
        if (!isInEditMode()) {
            giftAdapter = new GiftAdapter(context, gifts);
            giftList.setAdapter(giftAdapter);
        }

        giftList.setOnItemClickListener(new GiftItemClickListener(this));
    }

    private TranslateAnimation createSlideInAnimation() {
        // Uses the list's current width in pixels. For example, a list 400 px wide starts 400 px
        // to the right of its place and slides back to it.
        TranslateAnimation ta = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, giftList.getWidth(), 
                TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, 0, 
                TranslateAnimation.ABSOLUTE, 0);
        ta.setDuration(500);
        return ta;
    }

    private TranslateAnimation createSlideOutAnimation() {
        TranslateAnimation ta = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0, 
                TranslateAnimation.ABSOLUTE, giftList.getWidth(),
                TranslateAnimation.ABSOLUTE, 0, 
                TranslateAnimation.ABSOLUTE, 0);
        ta.setDuration(500);
        return ta;
    }

    public void setGifts(LinkedList<Object> list) {
        // Clearing and then adding copies the entries into the shared list, so later changes to
        // the caller's list do not alter the rows.
        gifts.clear();
        gifts.addAll(list);
        giftAdapter.notifyDataSetChanged();
    }

    public boolean isPopShown() {
        // The list's visibility is the open state, and within this class only onClick changes it.
        return (giftList.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topView:
                if (giftList.getVisibility() == View.VISIBLE) {
                    giftList.startAnimation(createSlideOutAnimation());
                    // INVISIBLE keeps the list's width for the next slide-in, and the running
                    // animation is still drawn.
                    giftList.setVisibility(View.INVISIBLE);
                    giftListener.isOpenPop(false);
                    
                } else {
                    giftList.startAnimation(createSlideInAnimation());
                    giftList.setVisibility(View.VISIBLE);
                    giftListener.isOpenPop(true);
                }
                break;
        }
    }
    
    public void setOnClickItem(GiftViewListener li){
    	giftListener = li;
    }
}
