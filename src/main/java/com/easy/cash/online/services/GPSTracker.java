/*
 * Reads one location fix at construction and serves its coordinates, returning 0.0 when there is
 * none; showSettingsAlert lets the user open the location settings. The fix is never refreshed, so
 * a newer position needs a new instance.
 */
package com.easy.cash.online.services;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

/**
 * The device's last known location, read once when created: GPS first, else the network provider.
 */
public class GPSTracker {
    /**
     * Kept for showSettingsAlert, which builds its dialog on this context and starts the settings
     * screen from it.
     */
    Context context;
    /**
     * Null when neither provider had a cached fix or when the permission check threw.
     */
    Location location;

    @SuppressLint("MissingPermission")
    public GPSTracker(Context context) {
        this.context = context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // getLastKnownLocation only returns a cached fix, or null when the provider has none,
            // so nothing here waits for a new reading.
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            // Without a location permission there is no location: both values read 0.
            e.printStackTrace();
        }
    }

    public double getLatitude() {
        return location == null ? 0.0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0.0 : location.getLongitude();
    }

    /**
     * Offers to open the location settings when no location could be read.
     */
    public void showSettingsAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Location");
        builder.setMessage("Your location is not available. Please turn on location in the settings.");
        builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Opens the system location settings; when the user comes back, this tracker still
                // holds the old result.
                context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        builder.show();
    }
}
