/*
 * Groups a login result: a token and two key strings, a password notice, two role flags, and a
 * list of provider company entries, each described by the nested ProviderCompanyModel.
 */
package com.telrirex.vas.lib.person.model.response;

import java.util.List;

public class LoginResultModel {
    public String token;
    public String signKey;
    public String aesKey;
    public String pwdValidNotice;
    public boolean hasAppRole;
    public boolean hasVasSpsRole;
    public List<ProviderCompanyModel> providerCompany;

    public static class ProviderCompanyModel {
        public String id;
        public String companyNo;
        public String companyName;
        public String companyType;
        public boolean isSelected;
    }
}
