/*
 * Holds process-wide services that onCreate sets up once: a Volley queue whose HTTP stack passes
 * every URL through rewriteUrl, and a Universal Image Loader configured with portrait
 * placeholders. It also gives static access to the instance and a shared SceneManager. getInstance
 * returns null, and addToRequestQueue cannot work, until onCreate has run. Member enter and exit
 * notices keep a non-negative count, and the scene id feeds the record file name.
 */
package com.valrador.zhubo.application;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valrador.zhubo.R;
import com.valrador.zhubo.av.MemberInfo;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Stack;

/**
 * The application: the request queue, the image loader, the open activities and the live scene.
 */
public class ZBApp extends Application {
    private static final String DEFAULT_TAG = "ZBApp";

    private static ZBApp instance;
    private static final SceneManager sceneManager = new SceneManager();

    /**
     * Weak references let the activities listed here be collected once they are gone; onCreate
     * empties the stack.
     */
    public static final Stack<WeakReference<Activity>> activityStack = new Stack<>();

    /** Level badge by user level (index = level). */
    public static final int[] levelDrawables = {
            R.drawable.level_0, R.drawable.level_1, R.drawable.level_2, R.drawable.level_3,
            R.drawable.level_4, R.drawable.level_5, R.drawable.level_6, R.drawable.level_7,
            R.drawable.level_8, R.drawable.level_9, R.drawable.level_10};

    public DisplayImageOptions imageOptions;

    private RequestQueue requestQueue;
    private final MemberInfo host = new MemberInfo();
    private int memberCount;

    public static ZBApp getInstance() {
        return instance;
    }

    public static SceneManager getSceneManager() {
        return sceneManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        activityStack.clear();
        // RGB_565 uses two bytes per pixel instead of four, and one portrait icon shows while
        // loading, for an empty URI and on failure.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_portrait)
                .showImageForEmptyUri(R.drawable.icon_portrait)
                .showImageOnFail(R.drawable.icon_portrait)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The loader is a process-wide singleton, so any earlier setup is destroyed first to let
        // the init below apply this configuration.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(imageOptions).build());
        requestQueue = Volley.newRequestQueue(this, new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                return ZBApp.rewriteUrl(originalUrl);
            }
        }));
    }

    /**
     * With the system property zhubo.server set (for example http://127.0.0.1:8123), each request
     * goes to that server instead of the scheme and host it names; unset, it goes out as written.
     */
    static String rewriteUrl(String url) {
        String server = System.getProperty("zhubo.server");
        if (TextUtils.isEmpty(server)) {
            return url;
        }
        try {
            URI uri = new URI(url);
            String query = uri.getRawQuery();
            // Only the raw path and query are kept, so the original scheme, host, port and any
            // fragment are dropped. A URL with path /a/b and query x=1 becomes the server value
            // followed by /a/b?x=1, and a URL that fails to parse goes out unchanged.
            return server + uri.getRawPath() + (query == null ? "" : "?" + query);
        } catch (URISyntaxException e) {
            return url;
        }
    }

    public void addToRequestQueue(Request<?> request, String tag) {
        // cancelPendingRequests matches on this tag; untagged calls all share DEFAULT_TAG, so
        // cancelling that tag stops every one of them.
        request.setTag(tag);
        requestQueue.add(request);
    }

    public void addToRequestQueue(Request<?> request) {
        addToRequestQueue(request, DEFAULT_TAG);
    }

    public void cancelPendingRequests(Object tag) {
        // The queue exists only after onCreate; before that there is nothing to cancel.
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

    public void setSceneId(String sceneId) {
        sceneManager.setSceneId(sceneId);
    }

    public void notifyMemberEnter() {
        memberCount++;
    }

    public void notifyMemberExit() {
        // The count never drops below zero, so an exit without a matching enter is ignored.
        if (memberCount > 0) {
            memberCount--;
        }
    }

    /** A record file named after the scene and the time it starts. */
    public String getRecordFilename() {
        // The time is formatted in the US locale so the digits stay ASCII, giving
        // scene_<id>_yyyyMMdd_HHmmss; a null scene id becomes the text null.
        return "scene_" + sceneManager.getSceneId() + "_"
                + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }

    public MemberInfo getHost() {
        return host;
    }
}
