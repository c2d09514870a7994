/*
 * Rewrites each request passing through an OkHttp chain into a signed JSON envelope before handing
 * it on. It reads the original body as UTF-8 and signs it together with a fresh nonce, a formatted
 * timestamp and the app id. It then builds a JSON object holding those five values, which becomes
 * the new POST body. It also adds client, device, version and session headers. In debug mode it
 * can swap the URL's base for a stored one. Requests to two fixed upload URL fragments keep their
 * original body and get a multipart content type instead.
 */
package library;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.telrirex.core.BaseApplication;
import com.telrirex.core.utils.NetworkUtils;
import com.telrirex.vas.lib.R;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

public class SignInterceptor implements Interceptor {
    private final Charset utf8Charset = Charset.forName("UTF-8");

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Removing the four dashes from a random UUID string leaves 32 lowercase hex characters,
        // so every request gets its own nonce.
        String nonce = UUID.randomUUID().toString().replace("-", "").toLowerCase();
        String timestamp = DateUtils.formatDate(new Date());
        String token;
        // The in-memory token is used first. If it is empty, the stored value (default "") is read
        // and written back into BaseApplication.token, so later requests skip the lookup once a
        // non-empty token exists.
        if (!TextUtils.isEmpty(BaseApplication.token)) {
            token = BaseApplication.token;
        } else {
            token = SpUtils.getString(AppConstants.KEY_TOKEN, "");
            BaseApplication.token = token;
        }
        String appId = AppConstants.APP_ID;
        String data;
        final Buffer buffer = new Buffer();
        // The body is drained into a buffer so its text can be both signed and embedded in the
        // envelope. The upload branch reuses the original body object.
        request.body().writeTo(buffer);
        data = buffer.readUtf8();
        buffer.clear();
        buffer.close();
        // signature over nonce, timestamp, app id and the original body
        String sign = SignUtils.sign(nonce + timestamp + appId + data);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(AppConstants.PARAM_NONCE, nonce);
        jsonObject.put(AppConstants.PARAM_TIMESTAMP, timestamp);
        jsonObject.put(AppConstants.PARAM_APP_ID, appId);
        jsonObject.put(AppConstants.PARAM_DATA, data);
        jsonObject.put(AppConstants.PARAM_SIGN, sign);
        // The original body goes in as a string field, so toJSONString escapes it rather than
        // nesting it as an object.
        RequestBody mSendBody = RequestBody.create(MediaType.parse(AppConstants.MEDIA_TYPE_JSON), jsonObject.toJSONString());
        String newUrl = request.url().url().toString();
        if (SingletonManager.getInstance().getManager().isDebugMode()) {
            String baseUrl = SpUtils.getString(AppConstants.KEY_BASE_URL, "");
            if (!TextUtils.isEmpty(baseUrl)) {
                newUrl = String.valueOf(baseUrl + request.url().url().getPath().substring(1));
            }
        }
        LogUtils.log("http2", "请求的url=" + newUrl + "  >>>json=" + data);
        PackageInfo packageInfo = PhoneDialer.getPackageInfo();
        String versionCode = "", versionName = "";
        // Without package info, both version headers are sent as empty strings.
        if (packageInfo != null) {
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode + "";
        }

        // addHeader appends rather than replaces, so any of these headers already on the original
        // request will appear twice.
        Request.Builder builder = request.newBuilder()
                .addHeader(AppConstants.HEADER_CLIENT, AppConstants.CLIENT_VALUE)
                .addHeader(AppConstants.HEADER_COOKIE, String.format(AppContextProvider
                        .getContext()
                        .getString(R.string.vas_cookie), token))
                .addHeader(AppConstants.HEADER_SOURCE, AppConstants.SOURCE_VALUE)
                .addHeader(AppConstants.HEADER_APP_NAME, AppInfo.getAppName())
                .addHeader(AppConstants.HEADER_USER_ID, SpUtils.getString(AppConstants.HEADER_USER_ID, ""))
                .addHeader(AppConstants.HEADER_SYSTEM_VERSION, SystemInfo.getSystemVersion())
                .addHeader(AppConstants.HEADER_PLATFORM, AppConstants.PLATFORM_VALUE)
                .addHeader(AppConstants.HEADER_CHANNEL, ChannelInfo.getInstance().getChannel())
                .addHeader(AppConstants.HEADER_DEVICE_MODEL, SystemInfo.getDeviceModel())
                .addHeader(AppConstants.HEADER_NETWORK_TYPE, NetworkUtils.getNetworkType().name())
                .addHeader(AppConstants.HEADER_META_DATA, MetaDataReader.getMetaDataValue())
                .addHeader(AppConstants.HEADER_VERSION_NAME, versionName)
                .addHeader(AppConstants.HEADER_VERSION_CODE, versionCode)
                .url(newUrl);
        // upload endpoints keep their original multipart body
        if (newUrl.contains("media/upload/178276c4-fa77-44e1-822d-39fa201abbc1/") ||
                newUrl.contains("media/file/upload/1502637b3f2c4288b22e9f04efed60c1/")) {
            builder.addHeader(AppConstants.HEADER_CONTENT_TYPE, "multipart/form-data");
            builder.post(request.body());
        } else {
            // post() is called in both branches, so every request leaves here as a POST, whatever
            // its original method.
            builder.post(mSendBody);
        }
        // The rebuilt request continues down the chain, and the response is returned unchanged.
        return chain.proceed(builder.build());
    }
}
