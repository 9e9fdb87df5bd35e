// Stand-in for Google Maps SDK (its AAR cannot run under Robolectric): a map fragment showing an empty frame; the map never becomes ready.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /** Maps never become ready here, so the callback is never called. */
    public void getMapAsync(OnMapReadyCallback callback) {
    }
}
