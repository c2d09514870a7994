/*
 * Reads a single string from this application's manifest meta-data under the key in
 * AppConstants.META_DATA_KEY, returning an empty string whenever it cannot be found.
 */
package library;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MetaDataReader {
    /**
     * 读取 meta-data 节点下指定 key 的值
     *
     * @return 配置值，未找到时返回空字符串
     * */
    public static String getMetaDataValue(){
        String metaValue = "";
        try {
            ApplicationInfo applicationInfo =
                    AppContextProvider.getContext().getPackageManager().getApplicationInfo(AppContextProvider.getContext().getPackageName(), PackageManager.GET_META_DATA);

            // A missing ApplicationInfo or an app with no meta-data bundle returns the empty
            // default.
            if(applicationInfo == null || applicationInfo.metaData == null) {
                return metaValue;
            }

            // Bundle.getString gives null when the key is absent or holds a non-String value. That
            // case and an empty string both fall back to "".
            String value = applicationInfo.metaData.getString(AppConstants.META_DATA_KEY);
            if (value == null || value.isEmpty()) {
                return metaValue;
            }

            metaValue = value;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return metaValue;
    }
}
