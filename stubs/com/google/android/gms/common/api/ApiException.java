// Stand-in for Google Play services' ApiException (no Play services here): the failure a Task
// throws, with the Play services status code.
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    public ApiException(int statusCode) {
        super(String.valueOf(statusCode));
    }
}
