package com.valrador.mdcommon.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.valrador.zhubo.application.ZBApp;
import com.valrador.zhubo.common.CommonUtils;

/**
 * The app's version and its settings, kept as meta-data in the manifest.
 */
public class AppInfo {

    public static String getVersionName(Context context) {
        return CommonUtils.getVersionName(context);
    }

    /** The meta-data value under this key, or "" when there is none. */
    public static String getValue(String key) {
        Context context = ZBApp.getInstance();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
