// Stand-in for Google Places (play-services-places, not served by any registry): only the members this app calls.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * The place picker service is not rebuilt here: build() reports the service missing, which the
 * app catches. getPlace() reads a pick back from a result intent, if one carries it.
 */
public class PlacePicker {

    private static final String EXTRA_LAT_LNG = "place_stand_in_lat_lng";
    private static final String EXTRA_ADDRESS = "place_stand_in_address";

    private PlacePicker() {
    }

    @SuppressWarnings("deprecation")
    public static Place getPlace(Context context, Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_LAT_LNG)) {
            return null;
        }
        final LatLng latLng = intent.getParcelableExtra(EXTRA_LAT_LNG);
        final String address = intent.getStringExtra(EXTRA_ADDRESS);
        return new Place() {
            @Override
            public LatLng getLatLng() {
                return latLng;
            }

            @Override
            public CharSequence getAddress() {
                return address == null ? "" : address;
            }
        };
    }

    public static class IntentBuilder {

        private LatLngBounds bounds;

        public IntentBuilder setLatLngBounds(LatLngBounds bounds) {
            this.bounds = bounds;
            return this;
        }

        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            throw new GooglePlayServicesNotAvailableException(ConnectionResult.SERVICE_MISSING);
        }
    }
}
