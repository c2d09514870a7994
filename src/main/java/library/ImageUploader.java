/*
 * Compresses an image file to JPEG and posts it as a multipart form, reporting each stage through
 * the callback held in the builder. compressAndUpload runs the compression on an IO thread, then
 * passes the result to uploadFile on the main thread. uploadFile calls uploadLoading, builds the
 * request with fixed headers and an optional token, and enqueues it on the shared OkHttp client.
 * The response is handled on OkHttp's callback thread, which reports either uploadSuccess with two
 * URLs or uploadError with a message.
 */
package library;

import id.zelory.compressor.Compressor;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telrirex.core.BaseApplication;
import com.telrirex.core.config.ConfigKeys;
import com.telrirex.vas.lib.R;

import java.io.File;
import java.io.IOException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.litepal.LitePalApplication;

public class ImageUploader {

    /**
     * Shared with the builder. Its callback must be set before compressAndUpload, because
     * uploadFile calls it without a null check.
     */
    UploaderBuilder builder;

    public void compressAndUpload(final File file) {
        Compressor compressor = new Compressor(LitePalApplication.getContext());
        // Quality 90 JPEG written to the image cache directory; the compressed copy, not the input
        // file, is what gets uploaded.
        compressor.setQuality(90).setCompressFormat(Bitmap.CompressFormat.JPEG).setDestinationDirectoryPath(AudioPathConfig.IMAGE_CACHE_DIR).compressToFileAsFlowable(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<File>() {
            @Override
            public void accept(File file) throws Exception {
                // Runs on the main thread, so uploadLoading inside uploadFile is also called on
                // the main thread.
                uploadFile(builder.label, file);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    private void uploadFile(String label, final File file) {
        builder.callback.uploadLoading();
        String urlStr = AppContextProvider.getConfiguration(ConfigKeys.RISK_API_HOST) + "media/upload/178276c4-fa77-44e1-822d-39fa201abbc1/";
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("filecontent", label, RequestBody.create(AppConstants.MEDIA_TYPE_FILE, file)).build();
        Request.Builder req = new Request.Builder();
        req.url(urlStr).addHeader(AppConstants.HEADER_KEY_PRIMARY, AppConstants.HEADER_VALUE_PRIMARY).addHeader(AppConstants.HEADER_KEY_SECONDARY, AppConstants.HEADER_VALUE_SECONDARY).post(requestBody).build();
        // The in-memory token is used first. If it is empty, the token is reloaded from shared
        // preferences into BaseApplication.token, so later uploads skip that read. When both are
        // empty, no token header is added.
        String authorization = "";
        if (!TextUtils.isEmpty(BaseApplication.token)) {
            authorization = BaseApplication.token;
        } else {
            BaseApplication.token = SpUtils.getString(AppConstants.SP_KEY_TOKEN, "");
            if (!TextUtils.isEmpty(BaseApplication.token)) {
                authorization = BaseApplication.token;
            }
        }
        if (!TextUtils.isEmpty(authorization)) {
            req.addHeader(AppConstants.HEADER_TOKEN, authorization);
        }
        Request request = req.build();
        ApiClient.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Reached only when no HTTP response arrived; the fixed message comes from the
                    // builder's context.
                    builder.callback.uploadError(builder.context.getString(R.string.vas_upload_image_error));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String result = "";
                    if (response.body() != null) {
                        // string() consumes the body, so it is read exactly once here.
                        result = response.body().string();
                    }
                    // Requires both an HTTP 2xx status and a non-empty body; e.g. a 500 response
                    // goes to the last branch, which formats the status code into the message.
                    if (response.isSuccessful() && !TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = JSON.parseObject(result);
                        int code = jsonObject.getIntValue(AppConstants.KEY_CODE);
                        String msg = jsonObject.getString(AppConstants.KEY_MESSAGE);
                        // A JSON code of 0 means the upload was accepted; the data object then
                        // supplies imageUrl and pathUrl for the callback.
                        if (code == 0) {
                            JSONObject o = jsonObject.getJSONObject(AppConstants.KEY_DATA);
                            String imageUrl = o.getString(AppConstants.KEY_IMAGE_URL);
                            String pathUrl = o.getString(AppConstants.KEY_PATH_URL);
                            builder.callback.uploadSuccess(imageUrl, pathUrl);
                            // The file removed here is the compressed copy from compressAndUpload,
                            // and it is deleted only after uploadSuccess has returned.
                            if (file.exists()) {
                                //如果文件存在就删除
                                file.delete();
                            }
                        } else {
                            // Uses the server's message when it is present, and a default string
                            // when it is empty.
                            builder.callback.uploadError(!TextUtils.isEmpty(msg) ? msg : AppContextProvider.getApplicationContext().getString(R.string.vas_upload_image_fail_default_tip));
                        }
                        // 后台异常，提示异常信息
                    } else {
                        builder.callback.uploadError(String.format(AppContextProvider.getApplicationContext().getString(R.string.vas_upload_image_fail_tip),
                                response.code()));
                    }
                }
        });
    }

    /**
     * Private, so UploaderBuilder.build is the only way to get an instance; it keeps a reference
     * to the builder, not a copy.
     */
    private ImageUploader(UploaderBuilder builder) {
        super();
        this.builder = builder;
    }

    public interface UploadCallback {
        void uploadLoading();

        void uploadSuccess(String imageUrl, String pathUrl);

        void uploadError(String msg);
    }

    /**
     * Collects the context, label, description and callback through chained setters.
     */
    public static class UploaderBuilder {

        Context context;
        String label;
        String description;
        UploadCallback callback;

        public UploaderBuilder(Context context) {
            this.context = context;
        }

        public ImageUploader build() {
            return new ImageUploader(this);
        }

        public UploaderBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        public UploaderBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public UploaderBuilder setCallback(UploadCallback callback) {
            this.callback = callback;
            return this;
        }

    }

}
