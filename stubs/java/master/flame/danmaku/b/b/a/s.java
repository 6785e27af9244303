/* Stand-in for DanmakuFlameMaster under the obfuscated names the code calls (no registry serves that build): a plain renderer. */
package master.flame.danmaku.b.b.a;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import master.flame.danmaku.b.b.c_2;

/** Measures and draws a danmaku: background, stroke, then its text. */
public class s {
    public void measure(c_2 danmaku, TextPaint paint, boolean fromWorkerThread) {
        CharSequence text = danmaku.b == null ? "" : danmaku.b;
        paint.setTextSize(danmaku.j > 0 ? danmaku.j : paint.getTextSize());
        int width = (int) Math.ceil(StaticLayout.getDesiredWidth(text, paint));
        StaticLayout layout = new StaticLayout(text, paint, Math.max(1, width), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        danmaku.n = width + 2 * danmaku.l;
        danmaku.o = layout.getHeight() + 2 * danmaku.l;
    }

    public void drawStroke(c_2 danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
    }

    public void drawBackground(c_2 danmaku, Canvas canvas, float left, float top) {
    }

    /** Draws the text with its spans, images included. */
    public void drawText(c_2 danmaku, Canvas canvas, float left, float top, TextPaint paint) {
        CharSequence text = danmaku.b == null ? "" : danmaku.b;
        drawBackground(danmaku, canvas, left, top);
        drawStroke(danmaku, text.toString(), canvas, left, top, paint);
        paint.setColor(danmaku.e);
        StaticLayout layout = new StaticLayout(text, paint, Math.max(1, (int) danmaku.n - 2 * danmaku.l),
                Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        canvas.save();
        canvas.translate(left + danmaku.l, top + danmaku.l);
        layout.draw(canvas);
        canvas.restore();
    }
}
