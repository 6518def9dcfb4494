package com.easy.cash.online;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;

/**
 * The device's geocoder, as the host plays it: every Geocoder answers the place that Host.locate
 * set (Robolectric's own shadow answers per instance, and the app makes its own instances).
 */
@Implements(Geocoder.class)
public class HostGeocoder {
    static List<Address> here = Collections.emptyList();

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return here;
    }
}
