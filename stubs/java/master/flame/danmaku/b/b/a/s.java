/* Stand-in for DanmakuFlameMaster under the obfuscated names the code calls (no registry serves that build): a plain renderer. */
package master.flame.danmaku.b.b.a;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.b.b.c_2;

/** Measures and draws a danmaku: background, stroke, then its text. */
public class s {
    public void measure(c_2 danmaku, TextPaint paint, boolean fromWorkerThread) {
        CharSequence text = danmaku.b == null ? "" : danmaku.b;
        paint.setTextSize(danmaku.j > 0 ? danmaku.j : paint.getTextSize());
        danmaku.n = paint.measureText(text, 0, text.length()) + 2 * danmaku.l;
        danmaku.o = paint.getFontSpacing() + 2 * danmaku.l;
    }

    public void drawStroke(c_2 danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
    }

    public void drawBackground(c_2 danmaku, Canvas canvas, float left, float top) {
    }

    public void drawText(c_2 danmaku, Canvas canvas, float left, float top, TextPaint paint) {
        CharSequence text = danmaku.b == null ? "" : danmaku.b;
        drawBackground(danmaku, canvas, left, top);
        drawStroke(danmaku, text.toString(), canvas, left, top, paint);
        paint.setColor(danmaku.e);
        canvas.drawText(text, 0, text.length(), left + danmaku.l, top + danmaku.l - paint.ascent(), paint);
    }
}
