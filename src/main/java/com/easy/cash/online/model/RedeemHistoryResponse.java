/*
 * Wraps the reply's "data" array as a list of RedeemHistoryData entries, or null when the key is
 * absent.
 */
package com.easy.cash.online.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RedeemHistoryResponse {
    @Expose
    @SerializedName("data")
    private List<RedeemHistoryData> data;

    public List<RedeemHistoryData> getData() {
        return data;
    }
}
