/* Stand-in for the JPush Android client (not served; its service is a device push channel). No push
   service is reachable here, so an alias request is answered at once as set (code 0). */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        if (callback != null) callback.gotResult(0, alias, tags);
    }
}
