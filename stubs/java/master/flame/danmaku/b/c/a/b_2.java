/* Stand-in for DanmakuFlameMaster under the obfuscated names the code calls (no registry serves that build): a plain renderer. */
package master.flame.danmaku.b.c.a;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import master.flame.danmaku.b.b.c_2;
import master.flame.danmaku.b.b.l;
import master.flame.danmaku.b.c.a_2;

/** Parses XML danmaku lines of the form <d p="time,type,...">text</d>. */
public class b_2 extends a_2 {
    private static final Pattern LINE = Pattern.compile("<d p=\"([0-9.]+),([0-9]+)[^\"]*\">([^<]*)</d>");

    @Override
    protected l parse() {
        l result = new l();
        if (data == null) {
            return result;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(data, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher m = LINE.matcher(line);
                while (m.find()) {
                    c_2 d = new c_2(Integer.parseInt(m.group(2)));
                    d.a = (long) (Float.parseFloat(m.group(1)) * 1000);
                    d.b = m.group(3);
                    result.b(d);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
