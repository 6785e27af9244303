package com.valrador.meidou.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

/**
 * desc  : 与设备相关的工具类
 */
public class DeviceUtil {

    /**
     * 获取屏幕的宽度
     * @param context
     * @return 屏幕的宽度
     */
    public static final int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        Log.i("DeviceUtil","屏幕尺寸2：宽度 = " + screenWidth
                + "高度 = " + dm.heightPixels
                + "密度 = " + dm.densityDpi);
        return screenWidth;
    }
}
