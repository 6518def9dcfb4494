/*
 * One history entry read from JSON: a status and request date, a country, an email address and
 * mobile number, an amount and a coin count. There are only getters, so values come from
 * deserialization alone, and an absent key leaves its field null.
 */
package com.easy.cash.online.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RedeemHistoryData {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("req_date")
    private String reqDate;
    @Expose
    @SerializedName("country")
    private String country;
    @Expose
    @SerializedName("email_id")
    private String emailId;
    @Expose
    @SerializedName("mobile_no")
    private String mobileNo;
    /**
     * Only shown, so it is kept as the text the server sent (a JSON number reads as its digits).
     */
    @Expose
    @SerializedName("amount")
    private String amount;
    /**
     * An Integer, so a missing coin value reads as null; unboxing it needs a check first.
     */
    @Expose
    @SerializedName("coin")
    private Integer coin;

    public String getStatus() {
        return status;
    }

    public String getReqDate() {
        return reqDate;
    }

    public String getCountry() {
        return country;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getAmount() {
        return amount;
    }

    public Integer getCoin() {
        return coin;
    }
}
