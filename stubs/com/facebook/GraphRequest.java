// Stand-in for the Facebook SDK's GraphRequest (no Facebook or network here). The "me" request
// answers, through the callback posted on the main looper, the token user's fields that are
// present and asked for in the "fields" parameter (all present ones when none is asked for):
// "id", "name", "email". Without a token the callback gets a null object.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(me(), new GraphResponse());
            }
        });
    }

    private JSONObject me() {
        if (accessToken == null)
            return null;
        String fields = parameters.getString("fields");
        List<String> asked = fields == null ? Arrays.asList("id", "name", "email") : Arrays.asList(fields.split(","));
        Map<String, String> user = new LinkedHashMap<>();
        if (accessToken.userId != null && asked.contains("id"))
            user.put("id", accessToken.userId);
        if (accessToken.name != null && asked.contains("name"))
            user.put("name", accessToken.name);
        if (accessToken.email != null && asked.contains("email"))
            user.put("email", accessToken.email);
        return new JSONObject(user);
    }
}
