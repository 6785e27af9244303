/* Stand-in for DanmakuFlameMaster under the obfuscated names the code calls (no registry serves that build): a plain renderer. */
package master.flame.danmaku.b.b;

/** One danmaku: a time, text, colours, size, paddings, priority, measured size and owner id. */
public class c_2 {
    public long a;
    public CharSequence b;
    public Object d;
    public int e;
    public int h;
    public int i;
    public float j;
    public int k;
    public int l;
    public int m;
    public float n;
    public float o;
    public boolean u;
    public String x;
    public final int type;

    public c_2(int type) {
        this.type = type;
    }
}
