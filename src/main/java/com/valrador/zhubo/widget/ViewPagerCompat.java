/*
 * ViewPager whose drag check walks down through the touched child views. A nested horizontally
 * scrollable view, including another ViewPager, therefore gets the drag before this pager turns
 * the page.
 */
package com.valrador.zhubo.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ViewPagerCompat extends ViewPager {
    /**
     * Lets nested scrollable children under the touch point consume horizontal drags first.
     */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Recurses into each child under the point and translates the point into that child's
        // coordinates. For example, a touch at x=100 in a parent scrolled by 0, over a child whose
        // left edge is 80, becomes x=20 inside that child.
        if (v instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) v;
            final int scrollX = v.getScrollX();
            final int scrollY = v.getScrollY();
            final int count = group.getChildCount();
            // Count backwards - let topmost views consume scroll distance first.
            for (int i = count - 1; i >= 0; i--) {
                final View child = group.getChildAt(i);
                if (x + scrollX >= child.getLeft() && x + scrollX < child.getRight()
                        && y + scrollY >= child.getTop() && y + scrollY < child.getBottom()
                        && canScroll(child, true, dx, x + scrollX - child.getLeft(),
                        y + scrollY - child.getTop())) {
                    return true;
                }
            }
        }

        // The recursive calls pass checkV as true, so every descendant under the point is tested
        // itself. A drag of dx asks whether v can scroll the opposite way, hence -dx. Nested
        // ViewPagers answer through their own canScrollHorizontally.
        return checkV && (v instanceof ViewPager ? ((ViewPager) v).canScrollHorizontally(-dx) : ViewCompat.canScrollHorizontally(v, -dx));

    }

    public ViewPagerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
