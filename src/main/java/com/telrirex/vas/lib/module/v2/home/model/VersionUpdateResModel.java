/*
 * Response with a code and a list of entries, each a name, a key and a value string.
 */
package com.telrirex.vas.lib.module.v2.home.model;

import java.util.List;

public class VersionUpdateResModel {

    public String code;

    public List<KvsModel> kvs;

    public static class KvsModel {
        public String name;
        public String key;
        public String value;
    }

}
