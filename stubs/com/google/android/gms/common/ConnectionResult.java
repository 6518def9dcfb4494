// Stand-in for Google Play services' ConnectionResult (no Play services here): the stand-in
// GoogleApiClient never fails to connect, so none is ever made.
package com.google.android.gms.common;

public class ConnectionResult {

    private ConnectionResult() {
    }
}
