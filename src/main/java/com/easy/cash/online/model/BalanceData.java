/*
 * Holds one balance record read from JSON by Gson. Each field is filled from the snake_case key
 * named in its @SerializedName. @Expose matters only if the Gson instance is built to exclude
 * fields that lack it. Every field is a boxed type, so a key missing from the JSON leaves null,
 * and unboxing that value throws a NullPointerException. The getters and setters only read and
 * write the fields.
 */
package com.easy.cash.online.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BalanceData {
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("user_unique_id")
    private String userUniqueId;
    @Expose
    @SerializedName("earning")
    private Double earning;
    @Expose
    @SerializedName("down_earning")
    private Double downEarning;
    @Expose
    @SerializedName("balance_variation")
    private Double balanceVariation;
    @Expose
    @SerializedName("redeem")
    private Double redeem;
    @Expose
    @SerializedName("bonus")
    private Double bonus;


    /**
     * finalBalance is stored exactly as received. Nothing here computes it from earning,
     * downEarning, balanceVariation, redeem or bonus, or checks that it agrees with them.
     */
    @Expose
    @SerializedName("final_balance")
    private Double finalBalance;


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUserUniqueId() {
        return userUniqueId;
    }

    public void setUserUniqueId(String userUniqueId) {
        this.userUniqueId = userUniqueId;
    }

    public Double getEarning() {
        return earning;
    }

    public void setEarning(Double earning) {
        this.earning = earning;
    }

    public Double getDownEarning() {
        return downEarning;
    }

    public void setDownEarning(Double downEarning) {
        this.downEarning = downEarning;
    }

    public Double getBalanceVariation() {
        return balanceVariation;
    }

    public void setBalanceVariation(Double balanceVariation) {
        this.balanceVariation = balanceVariation;
    }

    public Double getRedeem() {
        return redeem;
    }

    public void setRedeem(Double redeem) {
        this.redeem = redeem;
    }

    public Double getBonus() {
        return bonus;
    }

    public void setBonus(Double bonus) {
        this.bonus = bonus;
    }

    public Double getFinalBalance() {
        return finalBalance;
    }

    public void setFinalBalance(Double finalBalance) {
        this.finalBalance = finalBalance;
    }
}
