package library;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads one file of the first app version's person screen to the media service of the
 * base-URL setting, through the app's HTTP client.
 */
public class UploadService {
    public interface UploadCallback {
    }

    private final Builder builder;

    private UploadService(Builder builder) {
        this.builder = builder;
    }

    public void start() {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("filecontent", builder.fileName,
                        RequestBody.create(MediaType.parse("application/octet-stream"), new File(builder.filePath)))
                .build();
        Request request = new Request.Builder().url(ApiConfig.baseUrl() + "media/upload/").post(body).build();
        ApiClient.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("UploadService", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }

    public static class Builder {
        private final Context context;
        private String fileName;
        private String filePath;
        private UploadCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setCallback(UploadCallback callback) {
            this.callback = callback;
            return this;
        }

        public UploadService build() {
            return new UploadService(this);
        }
    }
}
