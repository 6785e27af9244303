/* Stand-in for DanmakuFlameMaster under the obfuscated names the code calls (no registry serves that build): a plain renderer. */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.a.ab;
import master.flame.danmaku.a.ac;
import master.flame.danmaku.a.w;
import master.flame.danmaku.b.b.a.d_2;
import master.flame.danmaku.b.b.c_2;
import master.flame.danmaku.b.b.l;
import master.flame.danmaku.b.c.a_2;

/**
 * Keeps the danmakus added to it and draws the newest ones as rows of text, top to bottom. A tap
 * on a row reports that danmaku to the click listener.
 */
public class DanmakuView extends View implements ab {
    private static final int MAX_ROWS = 5;

    private final List<c_2> danmakus = new ArrayList<>();
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private w callback;
    private ac clickListener;
    private d_2 context;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private long startTime;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void a(a_2 parser, d_2 context) {
        this.context = context;
        prepared = true;
        post(() -> {
            if (callback != null) {
                callback.prepared();
            }
        });
    }

    @Override
    public void c() {
        started = true;
        paused = false;
        startTime = SystemClock.uptimeMillis();
    }

    /**
     * This stub ignores the cache flag, while DanmakuFlameMaster's view keeps it and uses it when
     * drawing.
     */
    @Override
    public void a(boolean enableCache) {
    }

    @Override
    public long getCurrentTime() {
        // This clock counts from the start call and keeps running while paused, while
        // DanmakuFlameMaster's play time stops on pause.
        return started ? SystemClock.uptimeMillis() - startTime : 0;
    }

    @Override
    public void a(final c_2 danmaku) {
        // This stub draws each added danmaku at once and reports it shown on the next frame,
        // whatever its time, while DanmakuFlameMaster queues it and shows it when the play time
        // reaches it.
        danmakus.add(danmaku);
        if (context != null && context.proxy != null) {
            context.proxy.prepareDrawing(danmaku, false);
        }
        invalidate();
        post(() -> {
            if (callback != null) {
                callback.danmakuShown(danmaku);
            }
        });
    }

    @Override
    public void a(c_2 danmaku, boolean remeasure) {
        invalidate();
    }

    @Override
    public boolean a() {
        return prepared;
    }

    @Override
    public boolean b() {
        return paused;
    }

    @Override
    public void d() {
        paused = true;
    }

    @Override
    public void e() {
        paused = false;
    }

    @Override
    public void f() {
        if (context != null && context.proxy != null) {
            for (c_2 d : danmakus) {
                context.proxy.releaseResource(d);
            }
        }
        danmakus.clear();
        prepared = false;
        started = false;
        invalidate();
    }

    @Override
    public void setCallback(w callback) {
        this.callback = callback;
    }

    @Override
    public void setOnDanmakuClickListener(ac listener) {
        this.clickListener = listener;
    }

    /** The danmakus added so far, oldest first. */
    public List<c_2> getDanmakus() {
        return new ArrayList<>(danmakus);
    }

    private List<c_2> visible() {
        return danmakus.subList(Math.max(0, danmakus.size() - MAX_ROWS), danmakus.size());
    }

    private float rowHeight(c_2 d) {
        if (context != null) {
            context.stuffer.measure(d, paint, false);
        }
        return Math.max(d.o, paint.getFontSpacing());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paused || context == null) {
            return;
        }
        float top = 0;
        for (c_2 d : visible()) {
            float h = rowHeight(d);
            context.stuffer.drawText(d, canvas, 0, top, paint);
            top += h;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || clickListener == null) {
            return clickListener != null;
        }
        float top = 0;
        for (c_2 d : visible()) {
            float h = rowHeight(d);
            if (event.getY() >= top && event.getY() < top + h) {
                clickListener.onDanmakuClick(d);
                l one = new l();
                one.b(d);
                clickListener.onDanmakuClick(one);
                return true;
            }
            top += h;
        }
        return true;
    }
}
