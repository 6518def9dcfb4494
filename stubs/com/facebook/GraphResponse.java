// Stand-in for the Facebook SDK's GraphResponse (no Facebook here): the answer comes as the
// callback's JSONObject, so the response carries nothing more.
package com.facebook;

public class GraphResponse {

    GraphResponse() {
    }
}
