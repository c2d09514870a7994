/*
 * Adds a capture config that requests high-quality tonemapping to a session config builder, but
 * only when a TonemapFeature is registered.
 */
package library;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.core.impl.SessionConfig;

/**
 * 配置 TONEMAP_MODE 的工具类。
 */
public class TonemapConfigurator {

    /**
     * 将配置应用到 SessionConfig.b。
     */
    public static void applyDefaultTonemap(SessionConfig.b configBuilder) {
        TonemapFeature feature = ServiceLocator2.get(TonemapFeature.class);
        // With no feature registered, the builder is left untouched.
        if (feature == null) {
            return;
        }

        // 应用 TONEMAP_MODE
        CaptureConfig.CaptureConfigBuilder captureConfigBuilder = new CaptureConfig.CaptureConfigBuilder();
        captureConfigBuilder.addCaptureRequestOption(CaptureRequest.TONEMAP_MODE, CaptureRequest.TONEMAP_MODE_HIGH_QUALITY);
        // The built capture config is handed to the session builder through g.
        configBuilder.g(captureConfigBuilder.build());
    }

}
