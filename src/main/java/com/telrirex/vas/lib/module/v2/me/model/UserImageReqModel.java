/*
 * Request that nests a file id in saveMediaDTO and holds the provider company id as a String.
 */
package com.telrirex.vas.lib.module.v2.me.model;

public class UserImageReqModel {

    public String providerCompanyId;

    public UserImageModel saveMediaDTO;

    public static class UserImageModel {

        public String fileId;
    }
}
