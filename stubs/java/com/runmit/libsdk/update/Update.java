/* Stand-in for the com.runmit update SDK (no registry serves it): there is never an update. */
package com.runmit.libsdk.update;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class Update {
    private final Context context;

    public Update(Context context) {
        this.context = context;
    }

    /** Reports that no update exists; with showResult the user is told so. */
    public void checkUpdate(int versionCode, boolean showResult) {
        Log.d("Update", "no update after version " + versionCode);
        if (showResult) {
            Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }
}
