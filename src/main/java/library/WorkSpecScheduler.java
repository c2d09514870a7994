package library;

import androidx.work.impl.model.WorkSpec;

/**
 * 一个接口，用于调度工作的执行。
 */
public interface WorkSpecScheduler {

    /**
     * 调度工作。
     *
     * @param workSpecs WorkSpecs，其配置将被调度以运行。
     */
    void enqueue(WorkSpec... workSpecs);

    /**
     * 取消特定工作 ID 的调度。
     *
     * @param workSpecId 要取消调度的工作。
     */
    void cancelWorkById(String workSpecId);

    /**
     * 指示调度器是否已启用的值。
     *
     * @return {@code true} 如果底层调度器已启用。
     */
    boolean isEnabled();
}
