/*
 * One member entry read from JSON: an id, a name, an email address and a count. The count is an
 * Integer, so it reads null rather than 0 when the key is absent.
 */
package com.easy.cash.online.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyTeamData {
    @Expose
    @SerializedName("unique_id")
    private String uniqueId;
    @Expose
    @SerializedName("user_name")
    private String userName;
    @Expose
    @SerializedName("email_id")
    private String emailId;
    @Expose
    @SerializedName("count")
    private Integer count;

    public String getUniqueId() {
        return uniqueId;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmailId() {
        return emailId;
    }

    public Integer getCount() {
        return count;
    }
}
