/*
 * Room entity for one photo taken for an order task, recording its type, name, path, capture time,
 * location, source and upload status, plus the server id returned after upload.
 */
package com.telrirex.vas.lib.data.db.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class OrderUploadImageLocalModel {
    /**
     * Not the key; uid below is the primary key.
     */
    public long seq;
    /**
     * With autoGenerate, inserting a row whose uid is 0 lets Room assign the next id.
     */
    @PrimaryKey(autoGenerate = true)
    public int uid;
    /**
     * 图片类型
     */
    public String imgType;

    /**
     * 文件名称
     */
    public String imgName;
    /**
     * 任务id
     */
    public int taskId;
    public String userId;

    /**
     * 图片路径
     */
    public String imgAddress;

    /**
     * 拍摄时间
     */
    public String imgTime;


    /**
     * 业务拓展 1
     */
    public String ext1;
    /**
     * 业务拓展 2
     */
    public String ext2;


    /**
     * 图片上传状态
     */
    public String imageUpLoadStatus;

    /**
     * 图片来源
     */
    public String imgSource;
    /**
     * 纬度
     */
    public String imgLatitude;
    /**
     * 经度
     */
    public String imgLongitude;

    /**
     * 上传图片成功后返回的id，标号
     */
    public String imgId;
    public String imgUrl;



}
