/*
 * Screen metrics read once, when the class is first loaded, through the app instance: the width
 * and height of the default display, plus the status and navigation bar heights looked up by
 * resource name in the "android" package.
 */
package com.valrador.zhubo.common;

import android.content.Context;
import android.content.res.Resources;
import android.view.WindowManager;

import com.valrador.zhubo.application.ZBApp;

public class DisplayInfo {

    static WindowManager windowManager = (WindowManager) ZBApp.getInstance().getSystemService(Context.WINDOW_SERVICE);

    //屏幕宽度
    public static final int screenWidth = windowManager.getDefaultDisplay().getWidth();
    //屏幕高度
    public static final int screenHeight = windowManager.getDefaultDisplay().getHeight();
    public static final int statusBarHeight = systemDimension("status_bar_height");
    public static final int navigationBarHeight = systemDimension("navigation_bar_height");
    /**
     * density is fixed at 1.0 here and is not computed from the display.
     */
    public static float density = 1.0f;
    //屏幕每英寸的点数（像素点）
    public static int densityDpi = CommonUtils.getDensityDpi(ZBApp.getInstance());

    private static int systemDimension(String name) {
        Resources res = ZBApp.getInstance().getResources();
        return res.getDimensionPixelSize(res.getIdentifier(name, "dimen", "android"));
    }

}
