/*
 * Single-method contract: intercept takes a nullable okhttp3.q and an okhttp3.p, may throw
 * IOException and may return null. NO_RESPONSE is a shared instance whose intercept always returns
 * null.
 */
package library;

import java.io.IOException;

import javax.annotation.Nullable;

public interface HttpInterceptor {
    @Nullable
    okhttp3.o intercept(@Nullable okhttp3.q request,
                                             okhttp3.p chain) throws IOException;

    /**
     * 空响应（用于表示拦截器不返回响应）
     */
    HttpInterceptor NO_RESPONSE = new HttpInterceptor() {
        @Override
        public okhttp3.o intercept(@Nullable okhttp3.q request,
                                                 okhttp3.p chain) {
            return null;
        }
    };
}
