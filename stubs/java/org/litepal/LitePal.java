/* Stand-in for LitePal (org.litepal, not served by any registry): only what the app calls. */
package org.litepal;

import android.content.Context;

public class LitePal {
    public static void initialize(Context context) {
        LitePalApplication.context = context.getApplicationContext();
    }
}
