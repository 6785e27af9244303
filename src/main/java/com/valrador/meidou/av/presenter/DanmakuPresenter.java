/*
 * Adds chat and gift messages to a danmaku view, each drawn as a small image plus text on a
 * translucent rounded backdrop. The constructor configures the rendering context and an empty
 * parser and attaches them to the view. Entries are then added one at a time through the
 * addDanmaku methods. Image entries start with a local drawable, and prepareDrawing later swaps in
 * the avatar or gift icon loaded over the network by rebuilding the text with createSpannable. The
 * landscape flag set by setOrientation decides the layout at each build, and onPause, onResume and
 * onDestroy pass lifecycle calls on to the view.
 */
package com.valrador.meidou.av.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.valrador.meidou.av.UserInfoDialog;
import com.valrador.meidou.domain.DanmakuInfoApi;
import com.valrador.meidou.util.drawable.CircleDrawable;
import com.valrador.zhubo.R;
import com.valrador.zhubo.application.ZBApp;
import com.valrador.zhubo.common.MessageType;

import java.io.InputStream;
import java.util.HashMap;

import master.flame.danmaku.a.ab;
import master.flame.danmaku.a.ac;
import master.flame.danmaku.a.w;
import master.flame.danmaku.b.a.b_2;
import master.flame.danmaku.b.b.c_2;
import master.flame.danmaku.b.b.e;
import master.flame.danmaku.b.b.l;
import master.flame.danmaku.b.b.a.d_2;
import master.flame.danmaku.b.b.a.s;
import master.flame.danmaku.b.c.a_2;
import master.flame.danmaku.ui.widget.DanmakuView;

public class DanmakuPresenter {

    Context mActivity;

    ab mDanmakuView;
    private d_2 mContext;

    /**
     * Requested load size for avatars and gift icons; it matches the 60 by 60 bounds the loaded
     * drawables get in prepareDrawing.
     */
    ImageSize mImageSize = new ImageSize(60, 60);
    private a_2 mParser;
    /**
     * Base text size, which the add methods scale by the displayer value: with g() returning 2.0
     * the size is 18 * (2.0 - 0.6) = 25.2.
     */
    static final float TEXT_SIZE = 18f;

    /**
     * Read at each createSpannable and add call, so a change affects only entries built
     * afterwards, including rebuilds when an image load finishes later.
     */
    private Boolean mIsOrientationLandScape = false;

    /**
     * Drawing hooks passed to the context in initDanmaku: strokes are not drawn, and each entry
     * gets a rounded translucent background.
     */
    private static class BackgroundCacheStuffer extends s {
        final Paint paint = new Paint();

        @Override
        public void measure(c_2 danmaku, TextPaint paint, boolean fromWorkerThread) {
            // Forces l to 1 on every entry before the superclass measures it, which overrides the
            // 2 that addDanmaKuShowTextAndImage stores.
            danmaku.l = 1;
            super.measure(danmaku, paint, fromWorkerThread);
        }

        @Override
        public void drawStroke(c_2 danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
            // 禁用
        }

        @Override
        public void drawBackground(c_2 danmaku, Canvas canvas, float left, float top) {
            // 0x4c000000 is black at alpha 0x4c out of 0xff, about 30 percent opacity; one paint
            // per stuffer is recolored on each call.
            paint.setColor(0x4c000000);
            // The rectangle runs from left and two pixels above top to the entry's n and o values,
            // with a corner radius of 20 on both axes.
            RectF rectF = new RectF();
            rectF.left = left;
            rectF.right = danmaku.n;
            rectF.top = top - 2;
            rectF.bottom = danmaku.o;
            canvas.drawRoundRect(rectF, 20, 20, paint);
        }
    }

    /**
     * Fetches network images for entries that carry a DanmakuInfoApi in d and rebuilds their text
     * once a bitmap arrives; entries without one keep the text they were built with.
     */
    private master.flame.danmaku.b.b.a.c_2 mCacheStufferAdapter = new master.flame.danmaku.b.b.a.c_2() {

        private Drawable mDrawable;

        @Override
        public void prepareDrawing(final c_2 danmaku, boolean fromWorkerThread) {
            // Gift messages use the gift icon and type 2, and the others use the avatar and type
            // 1; an empty URL keeps the image from the add call.
            if (danmaku.d != null && danmaku.d instanceof DanmakuInfoApi) {
                final DanmakuInfoApi info = (DanmakuInfoApi) danmaku.d;
                if (info.getType() == MessageType.GIFT.ordinal()) {
                    if (!TextUtils.isEmpty(info.getGiftIconUrl())) {
                        ImageLoader.getInstance().loadImage(info.getGiftIconUrl(), mImageSize, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                                // A failed load gives no bitmap, so the entry keeps its first
                                // image; the callback writes to the captured danmaku and info
                                // whenever the load completes.
                                if (bitmap != null) {
                                    CircleDrawable cid = new CircleDrawable(bitmap);
                                    cid.setBounds(0, 0, 60, 60);
                                    SpannableStringBuilder builder = createSpannable(cid, info, 2);

                                    danmaku.b = builder;
                                    // Skipped after onDestroy has cleared the view reference.
                                    if (mDanmakuView != null) {
                                        mDanmakuView.a(danmaku, false);
                                    }
                                }
                            }
                        });
                    }
                } else {
                    if (!TextUtils.isEmpty(info.getAvatarUrl())) {
                        Log.d("Danmaku", "avatar:" + info.getAvatarUrl());
                        ImageLoader.getInstance().loadImage(info.getAvatarUrl(), mImageSize, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                                if (bitmap != null) {
                                    CircleDrawable cid = new CircleDrawable(bitmap);
                                    cid.setBounds(0, 0, 60, 60);
                                    SpannableStringBuilder builder = createSpannable(cid, info, 1);

                                    danmaku.b = builder;
                                    if (mDanmakuView != null) {
                                        mDanmakuView.a(danmaku, false);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }

        @Override
        public void releaseResource(c_2 danmaku) {
            // 重要:清理在prepareDrawing中留下的缓存
            danmaku.b = null;
        }
    };

    /**
     * The view must be given here; with null, initDanmaku configures the context but attaches
     * nothing, and every add call returns early.
     */
    public DanmakuPresenter(Context activity, DanmakuView danmakuView) {
        mActivity = activity;
        mDanmakuView = danmakuView;
        initDanmaku();
    }

    int count = 0;

    /**
     * Builds the danmaku text. The 8-character placeholder "bitmap01" exists only so each
     * ImageSpan has characters to cover. Type 1, and type 2 in portrait, put the drawable over the
     * leading placeholder. In landscape the level icon is set over the same range, and a gift puts
     * the drawable after "送了". Landscape needs info.getLevel() to be a valid index into
     * ZBApp.levelDrawables.
     */
    final SpannableStringBuilder createSpannable(Drawable drawable, DanmakuInfoApi info, int type) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("bitmap01");
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        // Portrait example with nickname "  abc" and message "hi  ": the result is "bitmap01
        // abc:hi  " with the drawable over the first 8 characters.
        if (type == 1 || !mIsOrientationLandScape) {
            spannableStringBuilder.setSpan(span, 0, "bitmap01".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (mIsOrientationLandScape) {
            // When type is 1 in landscape, both the drawable span and this level span sit on the
            // same 8 characters.
            Drawable levelDrawable = getResources().getDrawable(ZBApp.levelDrawables[info.getLevel()]);
            levelDrawable.setBounds(0, 0, 60, 60);
            ImageSpan imageSpan = new ImageSpan(levelDrawable, ImageSpan.ALIGN_BASELINE);
            spannableStringBuilder.setSpan(imageSpan, 0, "bitmap01".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (info.getType() == MessageType.GIFT.ordinal()) {
                // Gift example with gift number 3: placeholder with level icon, then nickname and
                // 送了, then a second placeholder with the drawable, then "X3".
                spannableStringBuilder.append(info.getNickName() + "送了");
                SpannableStringBuilder builder = new SpannableStringBuilder("bitmap01");
                builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0,
                        "bitmap01".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append("X" + info.getGiftNumber());

                spannableStringBuilder.append(builder);
            } else if (info.getType() == MessageType.GREETINGS.ordinal()) {
                // Greetings replace the whole builder, so no image span and no nickname remain;
                // only the message text is shown.
                spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append(info.getMessage());
            } else {
                spannableStringBuilder.append(info.getNickName() + ":" + info.getMessage());
            }
        } else {
            spannableStringBuilder.append(info.getNickName() + ":" + info.getMessage());
        }
        return spannableStringBuilder;
    }

    private Resources getResources() {
        return mActivity.getResources();
    }

    /**
     * With a null stream the parser yields no entries, so the view starts empty and everything
     * shown comes from the add methods.
     */
    private a_2 createParser(InputStream stream) {

        if (stream == null) {
            return new a_2() {

                @Override
                protected l parse() {
                    return null;
                }
            };
        }

        master.flame.danmaku.b.a.a_2 loader = master.flame.danmaku.b.a.a.c_2.a(master.flame.danmaku.b.a.a.c_2.a);

        try {
            // A load failure is only printed, and the parser is still built from whatever the
            // loader holds.
            loader.a(stream);
        } catch (b_2 e) {
            e.printStackTrace();
        }

        a_2 parser = new master.flame.danmaku.b.c.a.b_2();
        parser.load(loader.a());
        return parser;

    }

    private void initDanmaku() {

        // Both maps are keyed by the same int codes; the add methods request entries with code 1,
        // which maps to 5 in the first map and to true in the second.
        SparseArray<Integer> maxLinesPair = new SparseArray<>();
        maxLinesPair.put(1, 5);
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, false);
        overlappingEnablePair.put(4, false);

        mContext = d_2.a();
        mContext.b(false).b(1.2f).a(1.0f)
                .a(new BackgroundCacheStuffer(), mCacheStufferAdapter)
                .a(maxLinesPair).a(true).c(true)
                .a(overlappingEnablePair);


        if (mDanmakuView != null) {
            mParser = createParser(null);

            mDanmakuView.setCallback(new w() {
                @Override
                public void updateTimer(e timer) {
                }

                @Override
                public void drawingFinished() {

                }

                @Override
                public void danmakuShown(c_2 danmaku) {
                }

                @Override
                public void prepared() {
                    mDanmakuView.c();
                }
            });

            mDanmakuView.setOnDanmakuClickListener(new ac() {
                @Override
                public void onDanmakuClick(c_2 danmaku) {
                    Log.d("DFM", "onDanmakuClick text:" + danmaku.b);
                    // addDanmaKuShowTextAndImage sets x to the user id as text and
                    // addDanmakuShowText does not; an empty or null x opens no dialog.
                    if (!TextUtils.isEmpty(danmaku.x)) {
                        UserInfoDialog dialog = new UserInfoDialog(mActivity, R.style.dialog);
                        // parseInt throws NumberFormatException if x is not a plain integer.
                        dialog.setUserId(Integer.parseInt(danmaku.x));
                        dialog.show();
                    }
                }

                @Override
                public void onDanmakuClick(l danmakus) {
                    Log.d("DFM", "onDanmakuClick danmakus size:" + danmakus.a());
                }
            });
            // The parser and context are handed over only after the callback and click listener
            // are set.
            mDanmakuView.a(mParser, mContext);
            mDanmakuView.a(true);
        }
    }

    public void addDanmaku(DanmakuInfoApi danmakuInfo) {
        addDanmaKuShowTextAndImage(danmakuInfo);
    }

    /**
     * Builds a fixed sample entry and shows it through the text-only path, without any image.
     */
    public void addDanmaku(boolean islive) {

        DanmakuInfoApi danmaku = new DanmakuInfoApi();
        danmaku.setAvatarUrl("http://avatar.example/1.jpg");
        danmaku.setNickName("  张三");
        danmaku.setMessage("this is a message!  ");
        addDanmakuShowText(danmaku);
    }

    public void addDanmaku(String icon, String nickName, String msg) {
        DanmakuInfoApi danmaku = new DanmakuInfoApi();
        danmaku.setAvatarUrl(icon);
        danmaku.setNickName(nickName);
        // Two spaces are appended here and addDanmaKuShowTextAndImage appends two more, so the
        // message ends with four spaces.
        danmaku.setMessage(msg + "  ");

        addDanmaKuShowTextAndImage(danmaku);
    }

    public void addDanmakuShowText(DanmakuInfoApi danmakuInfo) {
        // Adds nothing when the context gives no entry or when onDestroy has cleared the view.
        c_2 danmaku = mContext.t.a(1);
        if (danmaku == null || mDanmakuView == null) {
            return;
        }
        // Plain string text: one leading space, then nickname, colon, message and two trailing
        // spaces, e.g. " abc:hi  ".
        danmaku.b = " " + danmakuInfo.getNickName() + ":" + danmakuInfo.getMessage() + "  ";
        danmaku.l = 1;
        danmaku.m = 1;
        danmaku.u = true;
        // Each entry is scheduled 1200 units after the view's current time.
        danmaku.a = mDanmakuView.getCurrentTime() + 1200;
        danmaku.j = TEXT_SIZE * (mParser.getDisplayer().g() - 0.6f);
        danmaku.e = Color.WHITE;
        danmaku.h = Color.TRANSPARENT;
        danmaku.k = 0;
        mDanmakuView.a(danmaku);
    }

    public void addDanmaKuShowTextAndImage(DanmakuInfoApi danmakuInfo) {
        // Pads the caller's object in place, two spaces before the nickname and two after the
        // message, and does so again on each call with the same object.
        danmakuInfo.setNickName("  " + danmakuInfo.getNickName());
        danmakuInfo.setMessage(danmakuInfo.getMessage() + "  ");
        c_2 danmaku = mContext.t.a(1);
        if (danmaku == null || mDanmakuView == null) {
            return;
        }

        // In landscape the level drawable is passed as the image, so for a gift it also fills the
        // slot after 送了 until prepareDrawing loads the icon.
        if (mIsOrientationLandScape) {
            Drawable levelDrawable = getResources().getDrawable(ZBApp.levelDrawables[danmakuInfo.getLevel()]);
            levelDrawable.setBounds(0, 0, 60, 60);
            SpannableStringBuilder spannable = createSpannable(levelDrawable, danmakuInfo, 2);

            // d must hold the info so that prepareDrawing can find the image URLs.
            danmaku.d = danmakuInfo;
            danmaku.b = spannable;

        } else {
            // 先使用本地默认头像，网络头像加载完成后替换
            Drawable media = getResources().getDrawable(R.drawable.icon_portrait);
            media.setBounds(0, 0, 60, 60);
            SpannableStringBuilder spannable = createSpannable(media, danmakuInfo, 1);

            danmaku.d = danmakuInfo;
            danmaku.b = spannable;
        }

        // Stored for the click listener, which parses it to open the user dialog.
        danmaku.x = "" + danmakuInfo.getUserId();
        danmaku.l = 2;
        danmaku.m = 1;
        danmaku.u = true;
        danmaku.a = mDanmakuView.getCurrentTime() + 1200;
        danmaku.j = TEXT_SIZE * (mParser.getDisplayer().g() - 0.6f);
        danmaku.e = Color.WHITE;
        danmaku.h = Color.TRANSPARENT;
        danmaku.i = Color.TRANSPARENT;
        mDanmakuView.a(danmaku);
    }

    /**
     * After this the reference is null, so later add, pause and resume calls and pending image
     * callbacks leave the view alone.
     */
    public void onDestroy() {
        if (mDanmakuView != null) {
            mDanmakuView.f();
            mDanmakuView = null;
        }
    }

    public void onPause() {
        if (mDanmakuView != null && mDanmakuView.a()) {
            mDanmakuView.d();
        }
    }

    public void onResume() {
        // Resumes only when both checks on the view pass; after onDestroy it does nothing.
        if (mDanmakuView != null && mDanmakuView.a() && mDanmakuView.b()) {
            mDanmakuView.e();
        }
    }

    public void setOrientation(boolean isLandScape) {
        mIsOrientationLandScape = isLandScape;
    }
}
