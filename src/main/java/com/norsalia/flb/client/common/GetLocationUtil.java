/*
 * Gets one device location through Google Play services' fused provider and hands it to a
 * LocationResultListener. A caller builds it with a context, sets the listener, then calls
 * startConnect: that checks Play services, connects the client, and onConnected, given a location
 * permission, starts low-power updates. The first update removes the request, disconnects, saves
 * the fix in CommonApplication.baseLocation and calls locationResult, while a failed connection
 * calls locationFailed. The listener must be set before connecting, since the callbacks call it
 * without a null check.
 */
package com.norsalia.flb.client.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.norsalia.flb.client.common.view.SimpleCustomDialog;
import com.norsalia.flb.client.main.R;

//谷歌回调

public class GetLocationUtil implements  LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    public interface LocationResultListener {
        void locationResult(Location location);

        void locationFailed();
    }

    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    private static final int REQUEST_CHECK_SETTINGS = 2;
    private static final int PLACE_PICKER_REQUEST = 3;

    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private Location mLastLocation;

    private Context context;
    private LocationResultListener locationResultListener;

    public GetLocationUtil(Context c) {
        this.context = c;
        // The field is always null at this point, so every instance builds its own client
        // registered for its own callbacks.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(c)
                    .addConnectionCallbacks(GetLocationUtil.this)
                    .addOnConnectionFailedListener(GetLocationUtil.this)
                    .addApi(LocationServices.API)
                    .build();
        }
    }

    public void startConnect() {
        checkGoogleService();
    }

    private void checkGoogleService() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int statusCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
        if (statusCode == ConnectionResult.SUCCESS) {
            // Skips connect when already connected, so a repeated startConnect neither reconnects
            // nor fires onConnected again.
            if (!mGoogleApiClient.isConnected()) {
                mGoogleApiClient.connect();
            }
        } else {
            // Without usable Play services only this notice appears; the listener gets neither
            // locationResult nor locationFailed on this path.
            final SimpleCustomDialog scd = new SimpleCustomDialog(context, R.style.myDialogTheme);
            scd.setContentText(context.getString(R.string.google_service_notice_str));
            scd.setOkBtnClickListener(new SimpleCustomDialog.OkBtnClickListener() {
                @Override
                public void okBtnClick(Object obj) {
                }
            });
            // Hides the cancel button so OK is the only choice.
            scd.setShowCanBtn(false, "");
            scd.show();
        }
    }

    protected void createLocationRequest() {
        // The request is built once and reused when the client connects again.
        if (mLocationRequest == null) {
            mLocationRequest = new LocationRequest();
            // Intervals are in milliseconds: updates about every 10 s, never faster than every 5
            // s.
            mLocationRequest.setInterval(10000);
            mLocationRequest.setFastestInterval(5000);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
        }

        startLocationUpdates(context);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // With neither permission granted nothing is requested and no listener method is called,
        // so the client stays connected; callers need the permission before startConnect.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // no location permission, nothing to request
        } else {
            // getLastLocation may return null when no fix is cached.
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            createLocationRequest();
        }
    }


    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        getLocationResultListener().locationFailed();
    }

    @Override
    public void onLocationChanged(Location location) {
        // The callers take one fix, so the updates stop and the client disconnects here.
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        mGoogleApiClient.disconnect();
        if (location != null) {
            // Saved in a static field so other code can read the most recent fix.
            CommonApplication.baseLocation = location;
            getLocationResultListener().locationResult(location);
        } else getLocationResultListener().locationFailed();
    }


    public LocationResultListener getLocationResultListener() {
        return locationResultListener;
    }

    public void setLocationResultListener(LocationResultListener locationResultListener) {
        this.locationResultListener = locationResultListener;
    }

    /**
     * Either permission is enough; the check repeats here because requestLocationUpdates needs one
     * granted.
     */
    protected void startLocationUpdates(Context context) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }
}
