/*
 * Holds the avatar URL string that PersonInfoViewModel.avatarSave posts after its repository
 * stream emits.
 */
package com.telrirex.vas.lib.person.model.response;

public class AvatarSaveResponseModel {

    public String avatarUrl;


}
