/*
 * A LitePal-persisted row that tracks one local audio recording through upload: its file path,
 * status string, order and task context, duration and time descriptions, and, once uploaded, the
 * id and name from the server. UploadStatus holds the four status strings, and the field's initial
 * value equals PENDING.
 */
package com.telrirex.vas.lib.common.model;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class UploadAudioModel extends LitePalSupport {

    /**
     * 音频本地路径
     */
    public String audioPath;

    /**
     * 上传状态
     */
    public String uploadStatus = "pending";

    public String carNo;
    public String orderNo;
    public double duration;
    public String endTimeDes;
    public String startTimeDes;
    public String taskNo;

    /**
     * 表的主键id
     */
    @Column(unique = true)
    public Long id;

    /**
     * 该条数据在本地的创建时间
     */
    public Long createTime;

    /**
     * 音频服务端返回的id
     */
    public String audioFileId;

    /**
     * 音频上传成功时的音频名称
     */
    public String audioFileName;


    /**
     * uploadStatus is a plain String, so only callers keep it to one of these four values.
     */
    public interface UploadStatus {

        /**
         * 等待上传
         */
        String PENDING = "pending";
        /**
         * 上传中
         */
        String UPLOADING = "uploading";
        /**
         * 上传成功
         */
        String SUCCESS = "success";
        /**
         * 上传失败
         */
        String FAILED = "failed";
    }
}
