// Stand-in for Google Play services' Api (no Play services here): names an API and the type of
// its options, for GoogleApiClient.Builder.addApi.
package com.google.android.gms.common.api;

public class Api<O> {
}
