/* Stand-in for DanmakuFlameMaster under the obfuscated names the code calls (no registry serves that build): a plain renderer. */
package master.flame.danmaku.b.a.a;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import master.flame.danmaku.b.a.a_2;
import master.flame.danmaku.b.a.b_2;

/** Loader factory. */
public class c_2 {
    public static final String a = "bili";

    /**
     * The tag is ignored in this stub, so any tag gives a loader; DanmakuFlameMaster's factory
     * returns null for a tag it does not know.
     */
    public static a_2 a(String tag) {
        return new a_2() {
            private InputStream data;

            @Override
            public void a(InputStream stream) throws b_2 {
                if (stream == null) {
                    throw new b_2(new IOException("no stream"));
                }
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = stream.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    data = new ByteArrayInputStream(out.toByteArray());
                } catch (IOException e) {
                    throw new b_2(e);
                }
            }

            @Override
            public InputStream a() {
                return data;
            }
        };
    }
}
