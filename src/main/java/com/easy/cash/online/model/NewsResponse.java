/*
 * Wraps the reply's "data" array as a list of NewsData, or null when the key is missing.
 */
package com.easy.cash.online.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsResponse {
    @Expose
    @SerializedName("data")
    private List<NewsData> data;

    public List<NewsData> getData() {
        return data;
    }
}
