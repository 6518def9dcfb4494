/*
 * Wraps the reply's "data" array as a list of RedeemData, or null when the key is missing.
 */
package com.easy.cash.online.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RedeemResponse {
    @Expose
    @SerializedName("data")
    private List<RedeemData> data;

    public List<RedeemData> getData() {
        return data;
    }
}
