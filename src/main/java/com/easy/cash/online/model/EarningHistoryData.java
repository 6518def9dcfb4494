/*
 * One history entry read from JSON: an amount, a remark and a date kept as text; each field stays
 * null when its key is absent.
 */
package com.easy.cash.online.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EarningHistoryData {
    @Expose
    @SerializedName("amount")
    private Double amount;
    @Expose
    @SerializedName("remarks")
    private String remarks;
    @Expose
    @SerializedName("date")
    private String date;

    public Double getAmount() {
        return amount;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getDate() {
        return date;
    }
}
