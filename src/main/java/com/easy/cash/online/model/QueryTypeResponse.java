/*
 * Wraps the reply's "data" array as a list of QueryTypeData, or null when the key is missing.
 */
package com.easy.cash.online.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QueryTypeResponse {
    @Expose
    @SerializedName("data")
    private List<QueryTypeData> data;

    public List<QueryTypeData> getData() {
        return data;
    }
}
