/* Stand-in for DanmakuFlameMaster under the obfuscated names the code calls (no registry serves that build): a plain renderer. */
package master.flame.danmaku.a;

import master.flame.danmaku.b.b.c_2;
import master.flame.danmaku.b.b.e;

public interface w {
    void updateTimer(e timer);

    void drawingFinished();

    void danmakuShown(c_2 danmaku);

    void prepared();
}
