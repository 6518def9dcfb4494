/*
 * Holds two strings from the JSON keys key1 and key2; a getter returns null when its key was
 * missing.
 */
package com.easy.cash.online.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Fullscreen {
    @Expose
    @SerializedName("key1")
    private String key1;
    @Expose
    @SerializedName("key2")
    private String key2;

    public String getKey1() {
        return key1;
    }

    public String getKey2() {
        return key2;
    }
}
