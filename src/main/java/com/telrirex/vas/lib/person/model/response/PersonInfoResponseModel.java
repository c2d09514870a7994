/*
 * Holds the profile fields that PersonCenterViewModel.getPersonInfo posts unchanged. Being
 * Serializable lets it travel in an Intent extra or a Bundle.
 */
package com.telrirex.vas.lib.person.model.response;

import java.io.Serializable;
import java.util.List;

public class PersonInfoResponseModel implements Serializable {

    public String avatarUrl;
    public String carNo;
    public String companyName;
    public String mobile;
    public String name;
    public int employeeId;
    public List<String> productNames;
}
