/* Stand-in for DanmakuFlameMaster under the obfuscated names the code calls (no registry serves that build): a plain renderer. */
package master.flame.danmaku.b.b.a;

import android.util.SparseArray;

import java.util.HashMap;

/** Danmaku settings. */
public class d_2 {
    public final DanmakuFactory t = new DanmakuFactory();
    public boolean duplicateMerging;
    public float scrollSpeed = 1f;
    public float textScale = 1f;
    public s stuffer = new s();
    public c_2 proxy;
    public SparseArray<Integer> maxLines;
    public HashMap<Integer, Boolean> overlapping;
    public boolean first;
    public boolean third;

    public static d_2 a() {
        return new d_2();
    }

    /**
     * These setters only store the value in this stub, whereas DanmakuFlameMaster's context
     * setters also apply it to the displayer and notify config-change listeners.
     */
    public d_2 b(boolean duplicateMerging) {
        this.duplicateMerging = duplicateMerging;
        return this;
    }

    public d_2 b(float scrollSpeed) {
        this.scrollSpeed = scrollSpeed;
        return this;
    }

    public d_2 a(float textScale) {
        this.textScale = textScale;
        return this;
    }

    public d_2 a(s stuffer, c_2 proxy) {
        this.stuffer = stuffer;
        this.proxy = proxy;
        return this;
    }

    public d_2 a(SparseArray<Integer> maxLines) {
        this.maxLines = maxLines;
        return this;
    }

    public d_2 a(boolean value) {
        this.first = value;
        return this;
    }

    public d_2 c(boolean value) {
        this.third = value;
        return this;
    }

    public d_2 a(HashMap<Integer, Boolean> overlapping) {
        this.overlapping = overlapping;
        return this;
    }
}
