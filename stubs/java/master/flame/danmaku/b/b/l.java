/* Stand-in for DanmakuFlameMaster under the obfuscated names the code calls (no registry serves that build): a plain renderer. */
package master.flame.danmaku.b.b;

import java.util.ArrayList;
import java.util.List;

/** A set of danmakus. */
public class l {
    private final List<c_2> items = new ArrayList<>();

    public void b(c_2 danmaku) {
        items.add(danmaku);
    }

    public int a() {
        return items.size();
    }
}
