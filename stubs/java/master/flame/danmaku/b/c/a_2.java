/* Stand-in for DanmakuFlameMaster under the obfuscated names the code calls (no registry serves that build): a plain renderer. */
package master.flame.danmaku.b.c;

import java.io.InputStream;

import master.flame.danmaku.b.b.l;

/** Parses danmaku data into a set; getDisplayer().g() gives the screen density. */
public abstract class a_2 {
    public static class Displayer {
        private float density = 2.0f;

        public float g() {
            return density;
        }
    }

    protected InputStream data;
    private final Displayer displayer = new Displayer();

    public a_2 load(InputStream data) {
        this.data = data;
        return this;
    }

    public Displayer getDisplayer() {
        return displayer;
    }

    public l getDanmakus() {
        l parsed = parse();
        return parsed == null ? new l() : parsed;
    }

    protected abstract l parse();
}
