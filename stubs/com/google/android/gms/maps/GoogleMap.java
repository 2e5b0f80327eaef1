/*
 * Stand-in for Google Maps, whose renderer runs in Google Play services on the phone and cannot
 * run here: a plain background that reports taps as points, with no tiles.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * The camera target sits at the view's centre; each pixel away from it is DEGREES_PER_PIXEL of
 * latitude or longitude.
 */
public final class GoogleMap {

    static final double DEGREES_PER_PIXEL = 0.0001;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    private LatLng target = new LatLng(0, 0);
    private OnMapClickListener clickListener;

    GoogleMap() {
    }

    /** The plain background draws no markers. */
    public void addMarker(MarkerOptions options) {
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    /** A tap at (x, y) in a view of the given size. */
    void tap(float x, float y, int width, int height) {
        if (clickListener != null) {
            // Maps pixels linearly at a fixed scale with no zoom; Google Maps projects through Web
            // Mercator at the camera's zoom.
            clickListener.onMapClick(new LatLng(target.latitude - (y - height / 2f) * DEGREES_PER_PIXEL,
                    target.longitude + (x - width / 2f) * DEGREES_PER_PIXEL));
        }
    }
}
