/*
 * Contract for components that export their state as a Parcelable and rebuild from one.
 */
package library;

import android.os.Parcelable;

public interface StatefulComponent {
    /**
     * 获取需要保存的状态（Parcelable 格式）
     */
    Parcelable saveState();

    /**
     * 恢复模块状态
     */
    void restoreState(Parcelable state);
}
