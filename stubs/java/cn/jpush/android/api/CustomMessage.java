/* Stand-in for the JPush Android client (not served; its service is a device push channel): a
   custom (pass-through) push message. */
package cn.jpush.android.api;

public class CustomMessage {
    public String message;
    public String extra;
}
