package com.easy.cash.online.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RedeemData {
    @Expose
    @SerializedName("plan_id")
    private Integer planId;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("country")
    private String country;
    /**
     * Only shown, so it is kept as the text the server sent (a JSON number reads as its digits).
     */
    @Expose
    @SerializedName("amount")
    private String amount;
    @Expose
    @SerializedName("coin")
    private Integer coin;

    public Integer getPlanId() {
        return planId;
    }

    public String getType() {
        return type;
    }

    public String getCountry() {
        return country;
    }

    public String getAmount() {
        return amount;
    }

    public Integer getCoin() {
        return coin;
    }
}
