/*
 * Wraps the reply's "data" array as a list of EarningHistoryData entries, or null if the key is
 * absent.
 */
package com.easy.cash.online.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EarningHistoryResponse {
    @Expose
    @SerializedName("data")
    private List<EarningHistoryData> data;

    public List<EarningHistoryData> getData() {
        return data;
    }
}
