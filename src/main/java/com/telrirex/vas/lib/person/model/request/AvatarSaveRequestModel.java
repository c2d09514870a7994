/*
 * Holds one picture id string in a public, mutable field that the constructor sets.
 */
package com.telrirex.vas.lib.person.model.request;

public class AvatarSaveRequestModel {
    public String picId;

    public AvatarSaveRequestModel(String picId) {
        this.picId = picId;
    }
}
