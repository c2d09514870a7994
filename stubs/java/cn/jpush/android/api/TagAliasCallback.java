/* Stand-in for the JPush Android client (not served; its service is a device push channel): the
   answer to an alias/tags request. */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
