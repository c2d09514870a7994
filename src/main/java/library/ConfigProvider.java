/*
 * Single-method contract for objects that hand out a config through getConfig.
 */
package library;

public interface ConfigProvider<T> {
    androidx.camera.core.impl.n getConfig();
}
