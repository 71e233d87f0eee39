// Stand-in for Google Places (play-services-places, not served by any registry): only the members this app calls.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/** A picked place: where it is and its address. */
public interface Place {

    LatLng getLatLng();

    CharSequence getAddress();
}
