package com.valrador.meidou.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pages of a grid (the gift grid of the live room).
 */
public class GridViewPager extends ViewPager {
    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
