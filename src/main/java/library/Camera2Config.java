/*
 * Read-only wrapper around a CameraX Config. Its builder fills a mutable options bundle and wraps
 * it as an OptionsBundle on build. fromConfig copies only the options whose ids start with the
 * camera2 capture-request prefix, keeping each option's priority and value.
 */
package library;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.MutableConfig;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.ReadableConfig;

public class Camera2Config implements ReadableConfig {
    private final Config config;

    public Camera2Config(Config config) {
        this.config = config;
    }

    @Override
    public Config getConfig() {
        return this.config;
    }

    public static final class Builder implements ConfigProvider<Camera2Config> {
        private final MutableOptionsBundle mutableConfig = MutableOptionsBundle.create();

        public static Camera2Config.Builder fromConfig(final Config config) {
            Camera2Config.Builder builder = new Camera2Config.Builder();
            // findOptions walks the options under the prefix; copyOption returns true, so the walk
            // continues to the next one.
            config.findOptions("camera2.captureRequest.option.", (option) -> {
                return copyOption(builder, config, option);
            });
            return builder;
        }

        private static boolean copyOption(Camera2Config.Builder bld, Config config, Config.Option opt) {
            bld.getMutableConfig().insertOption(opt, config.getOptionPriority(opt), config.retrieveOption(opt));
            return true;
        }

        @Override
        public MutableConfig getMutableConfig() {
            return this.mutableConfig;
        }

        public Camera2Config build() {
            // The result wraps the bundle's contents at the time build is called.
            return new Camera2Config(OptionsBundle.from(this.mutableConfig));
        }
    }
}
