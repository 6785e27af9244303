/* Stand-in for DanmakuFlameMaster under the obfuscated names the code calls (no registry serves that build): a plain renderer. */
package master.flame.danmaku.b.b.a;

/** Hooks run before a danmaku is drawn and when it is released. */
public abstract class c_2 {
    public abstract void prepareDrawing(master.flame.danmaku.b.b.c_2 danmaku, boolean fromWorkerThread);

    public abstract void releaseResource(master.flame.danmaku.b.b.c_2 danmaku);
}
