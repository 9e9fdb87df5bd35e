// Stand-in for Google Maps SDK (its AAR cannot run under Robolectric): a map that draws nothing but keeps the
// markers, camera, style and listeners that the code gives it; a tap on its frame moves the camera to the tapped
// point (Web Mercator scale at the camera's zoom) and reports the camera idle.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    private static final float DEFAULT_ZOOM = 2f;

    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0d, 0d), DEFAULT_ZOOM);
    private MapStyleOptions mapStyle;
    private OnCameraIdleListener onCameraIdleListener;
    private final List<Marker> markers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    GoogleMap() {
    }

    public interface OnCameraIdleListener {

        void onCameraIdle();
    }

    /** Returns whether the style was applied. */
    public boolean setMapStyle(MapStyleOptions style) {
        // Always true and the style is never parsed; the Maps SDK returns false when it cannot
        // parse the style.
        mapStyle = style;
        return true;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** Moves the camera at once; the camera is reported idle on the next main-looper turn. */
    public void animateCamera(CameraUpdate update) {
        float zoom = Float.isNaN(update.zoom) ? cameraPosition.zoom : update.zoom;
        cameraPosition = new CameraPosition(update.target, zoom);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onCameraIdleListener != null) {
                    onCameraIdleListener.onCameraIdle();
                }
            }
        });
    }

    /** Hands this map to the callback on the next main-looper turn, as getMapAsync does. */
    void handTo(final OnMapReadyCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(GoogleMap.this);
            }
        });
    }

    /** A tap at (x, y) on the map's frame. */
    void tap(View frame, float x, float y) {
        double degreesPerDp = 360d / (256d * Math.pow(2d, cameraPosition.zoom));
        float density = frame.getResources().getDisplayMetrics().density;
        LatLng target = cameraPosition.target;
        animateCamera(CameraUpdateFactory.newLatLng(new LatLng(
                target.latitude - (y - frame.getHeight() / 2f) / density * degreesPerDp * Math.cos(Math.toRadians(target.latitude)),
                target.longitude + (x - frame.getWidth() / 2f) / density * degreesPerDp)));
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }
}
