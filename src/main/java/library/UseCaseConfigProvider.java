/*
 * Abstract base whose four config getters all return null. A subclass may override any of them.
 */
package library;

public abstract class UseCaseConfigProvider {
    public androidx.camera.core.impl.g getDefaultConfig() {
        return null;
    }

    public androidx.camera.core.impl.g getExtendedConfig() {
        return null;
    }

    public androidx.camera.core.impl.g getAnalysisConfig() {
        return null;
    }

    public androidx.camera.core.impl.g getVideoConfig() {
        return null;
    }
}
