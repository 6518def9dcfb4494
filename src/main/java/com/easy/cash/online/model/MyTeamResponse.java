/*
 * Wraps the reply's "data" array as a list of MyTeamData, or null if the key is missing.
 */
package com.easy.cash.online.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyTeamResponse {
    @Expose
    @SerializedName("data")
    private List<MyTeamData> data;

    public List<MyTeamData> getData() {
        return data;
    }
}
