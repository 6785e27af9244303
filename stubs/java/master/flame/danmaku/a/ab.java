/* Stand-in for DanmakuFlameMaster under the obfuscated names the code calls (no registry serves that build): a plain renderer. */
package master.flame.danmaku.a;

import master.flame.danmaku.b.b.a.d_2;
import master.flame.danmaku.b.b.c_2;
import master.flame.danmaku.b.c.a_2;

/** The danmaku view: add, invalidate, prepare, start, pause, resume, release. */
public interface ab {
    void a(c_2 danmaku);

    void a(c_2 danmaku, boolean remeasure);

    void a(a_2 parser, d_2 context);

    void a(boolean enableCache);

    boolean a();

    boolean b();

    void c();

    void d();

    void e();

    void f();

    long getCurrentTime();

    void setCallback(w callback);

    void setOnDanmakuClickListener(ac listener);
}
