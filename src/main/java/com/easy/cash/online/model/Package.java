/*
 * Reads a hard_update flag, a version_code number and a url from JSON. The boxed types mean each
 * reads null, not false or 0, when its key is absent.
 */
package com.easy.cash.online.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Package {
    @Expose
    @SerializedName("hard_update")
    private Boolean hardUpdate;
    @Expose
    @SerializedName("version_code")
    private Integer versionCode;
    @Expose
    @SerializedName("url")
    private String url;

    public Boolean getHardUpdate() {
        return hardUpdate;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public String getUrl() {
        return url;
    }
}
