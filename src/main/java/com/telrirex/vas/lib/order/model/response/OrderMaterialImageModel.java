/*
 * One material image slot for a task, with location, time and URL data plus defaults for upload
 * state and flags.
 */
package com.telrirex.vas.lib.order.model.response;

import com.telrirex.vas.lib.order.model.ImageUpLoadStatusModel;

import java.io.Serializable;

public class OrderMaterialImageModel implements Serializable {

    public int taskId;
    /**
     * Boxed so that a missing id stays null, unlike taskId, which defaults to 0.
     */
    public Integer id;
    public int sectionIndex;
    public String imgId;
    public String imgName;
    public String imgAddress;
    public String imgLatitude;
    public String imgLongitude;
    public String imgTime;
    public String imgType;
    public String imgSource;
    public String defaultImgUrl;
    public String imgUrl;
    public String canAdd = "1";
    //图片上传的状态
    public String mImageUpLoadStatus = ImageUpLoadStatusModel.READY;
    public long seq;
    public boolean isItem = true;
    public boolean necessary;






}
