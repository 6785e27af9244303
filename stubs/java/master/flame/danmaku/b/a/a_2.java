/* Stand-in for DanmakuFlameMaster under the obfuscated names the code calls (no registry serves that build): a plain renderer. */
package master.flame.danmaku.b.a;

import java.io.InputStream;

/** Loads danmaku data from a stream. */
public interface a_2 {
    void a(InputStream stream) throws b_2;

    InputStream a();
}
