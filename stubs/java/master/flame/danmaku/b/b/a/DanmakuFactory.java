/* Stand-in for DanmakuFlameMaster under the obfuscated names the code calls (no registry serves that build): a plain renderer. */
package master.flame.danmaku.b.b.a;

import master.flame.danmaku.b.b.c_2;

/** Makes danmakus of the known types (1 scroll right to left, 4 bottom, 5 top). */
public class DanmakuFactory {
    public c_2 a(int type) {
        if (type != 1 && type != 4 && type != 5) {
            return null;
        }
        return new c_2(type);
    }
}
