/*
 * Wraps the reply's "data" array as a list of AnswerData, or null when the key is absent.
 */
package com.easy.cash.online.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnswerResponse {
    @Expose
    @SerializedName("data")
    private List<AnswerData> data;

    public List<AnswerData> getData() {
        return data;
    }
}
