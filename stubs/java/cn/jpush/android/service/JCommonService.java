/* Stand-in for the JPush Android client (not served; its service is a device push channel): the
   service the app subclasses so the push SDK can run in its process. */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
