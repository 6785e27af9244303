/* Stand-in for DanmakuFlameMaster under the obfuscated names the code calls (no registry serves that build): a plain renderer. */
package master.flame.danmaku.b.a;

/** Thrown when danmaku data cannot be read. */
public class b_2 extends Exception {
    public b_2(Throwable cause) {
        super(cause);
    }
}
