/*
 * Holds settings read from JSON by Gson: a click limit, a Package entry, and lists of Banner and
 * Fullscreen entries. Boxed and list fields stay null when their key is missing from the response.
 */
package com.easy.cash.online.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserData {
    @Expose
    @SerializedName("max_click")
    private Integer maxClick;


    @Expose
    @SerializedName("package")
    private Package _package;


    /**
     * Starts as null rather than an empty list, so callers must check for null before they
     * iterate.
     */
    @Expose
    @SerializedName("banner")
    private List<Banner> banner = null;
    @Expose
    @SerializedName("interstitial")
    private List<Fullscreen> interstitial = null;


    public Integer getMaxClick() {
        return maxClick;
    }

    public void setMaxClick(Integer maxClick) {
        this.maxClick = maxClick;
    }

    public Package getPackage() {
        return _package;
    }

    public void setPackage(Package _package) {
        this._package = _package;
    }

    public List<Banner> getBanner() {
        return banner;
    }

    public void setBanner(List<Banner> banner) {
        this.banner = banner;
    }

    public List<Fullscreen> getInterstitial() {
        return interstitial;
    }

    public void setInterstitial(List<Fullscreen> interstitial) {
        this.interstitial = interstitial;
    }
}
