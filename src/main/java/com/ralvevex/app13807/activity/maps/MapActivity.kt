/*
 * Shows a Google map in one of two modes chosen by an intent extra. In pick mode the map centre
 * becomes the chosen point and is returned as a result. In show mode a given location is marked
 * with a pin. The companion builds the launching intents and reads the result back, using the same
 * extra keys that onSendLocationClicked writes. Setup runs in order: onCreate asks for the map,
 * and onMapReady stores it and only then applies the mode. Each camera move ends in an address
 * lookup through the presenter, which calls back into onGetAddressSuccess.
 */
package com.ralvevex.app13807.activity.maps

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.base.BaseActivity
import com.ralvevex.app13807.model.Location
import com.ralvevex.app13807.model.about.Coordinates
import com.ralvevex.app13807.util.bitmapDescriptorFromVector
import com.ralvevex.app13807.util.extension.android.colorizeDrawable
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.visible
import com.ralvevex.app13807.util.toast.showErrorToast
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions

class MapActivity : BaseActivity(), MapContract.View {
    /**
     * Set only in initMapMode; until then it is 0, which equals PICK_LOCATION, so isPickLocation
     * reports true before the map is ready.
     */
    private var mode = 0
    /**
     * Last camera position handled by the idle listener, used to drop repeated idle events for an
     * unchanged view.
     */
    private var previousCameraPosition: CameraPosition? = null
    /**
     * Point last passed to showCurrentLocation; null until the first one, and while null the send
     * button does nothing.
     */
    private var currentLocation: LatLng? = null
    private lateinit var map: GoogleMap
    private lateinit var presenter: MapContract.Presenter

    companion object {
        private const val MODE_PREF = "MODE_PREF"
        private const val PICK_LOCATION = 0
        private const val SHOW_LOCATION = 1
        private const val LOCATION_PREF = "LOCATION_PREF"
        private const val ADDRESS_PREF = "ADDRESS_PREF"
        private const val LNG_PREF = "LNG_PREF"
        private const val LTD_PREF = "LTD_PREF"

        fun showLocation(context: Context, location: Location) {
            val intent = Intent(context, MapActivity::class.java)
            intent.putExtra(MODE_PREF, SHOW_LOCATION)
            intent.putExtra(LOCATION_PREF, location)
            context.startActivity(intent)
        }

        fun pickLocation(fragment: Fragment, requestCode: Int) {
            val intent = Intent(fragment.context, MapActivity::class.java)
            intent.putExtra(MODE_PREF, PICK_LOCATION)
            fragment.startActivityForResult(intent, requestCode)
        }

        /**
         * Reads the extras written by onSendLocationClicked. Returns null only when the intent
         * itself is null; missing coordinates default to 0.0, so an intent without them still
         * yields a Location at 0.0, 0.0.
         */
        fun getLocation(intent: Intent?): Location? {
            intent?.let {
                val lat = it.getDoubleExtra(LTD_PREF, 0.0)
                val lng = it.getDoubleExtra(LNG_PREF, 0.0)
                val address = it.getStringExtra(ADDRESS_PREF)
                val coords = Coordinates(lat, lng)
                return Location(address, coords)
            }

            return null
        }
    }

    override fun isPickLocation() = mode == PICK_LOCATION

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is added, so this comes ahead of
        // super.onCreate and setContentView.
        window.requestFeature(Window.FEATURE_ACTION_BAR)
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        setContentView(R.layout.activity_maps)
        val backBtn = findViewById<ImageView>(R.id.backButton)
        backBtn.setOnClickListener { onBackClicked() }
        backBtn.drawable.colorizeDrawable(Color.BLACK)
        findViewById<TextView>(R.id.sendLocationButton).setOnClickListener { onSendLocationClicked() }
        (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)
        // Created after getMapAsync; onMapReady reaches the presenter through initMapMode, so it
        // must be assigned before that callback runs.
        presenter = MapPresenter(this, this)
    }

    /**
     * Tints the pick-mode controls with brandColor; called only from the PICK_LOCATION branch of
     * initMapMode.
     */
    private fun initViews() {
        val sendLocationButton = findViewById<TextView>(R.id.sendLocationButton)
        sendLocationButton.compoundDrawablesRelative.forEach { it?.colorizeDrawable(brandColor) }
        sendLocationButton.setTextColor(brandColor)
        findViewById<ImageView>(R.id.markerImageView).drawable.colorizeDrawable(brandColor)
        findViewById<ImageView>(R.id.locationIcon).drawable.colorizeDrawable(brandColor)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json))
        // Every camera stop, from a user drag or from animateCamera, reports the new target as the
        // current location. Example: after showCurrentLocation zooms to a point, idle fires with
        // no previous position, so the position is stored and the same target is animated to
        // again; the next idle has the same zoom and target and is skipped, ending the loop.
        map.setOnCameraIdleListener {
            val cameraPosition = map.cameraPosition
            // Ignore idle events that keep the previous zoom level and target
            val previousZoom = previousCameraPosition?.zoom
            if (previousZoom == cameraPosition.zoom && previousCameraPosition?.target == cameraPosition.target) return@setOnCameraIdleListener
            previousCameraPosition = googleMap.cameraPosition
            showCurrentLocation(cameraPosition.target, false)
        }
        initMapMode()
    }

    override fun goBack() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun showRootView() {
        findViewById<FrameLayout>(R.id.rootView).visibility = View.VISIBLE
    }

    override fun showPermissionToast() {
        showErrorToast(this, R.string.PERMISSION_LOCATION)
    }

    /**
     * Needs map to be set, so it must run only after onMapReady. Zoom 18 is used for the first
     * jump to a point; camera-idle calls keep the user's zoom. Each call also starts an address
     * lookup that ends in onGetAddressSuccess.
     */
    override fun showCurrentLocation(latLng: LatLng, isZoom: Boolean) {
        currentLocation = latLng
        val pos = if (isZoom) {
            CameraUpdateFactory.newLatLngZoom(latLng, 18f)
        } else {
            CameraUpdateFactory.newLatLng(latLng)
        }
        map.animateCamera(pos)
        presenter.getAddressFromCoordinates(latLng)
    }

    override fun showLocationError() {
        showErrorToast(this, R.string.CANNOT_FIND_LOCATION)
    }

    override fun onGetAddressSuccess(address: String) {
        if (address.isNotEmpty()) {
            findViewById<TextView>(R.id.addressTextView).text = address
        } else {
            findViewById<TextView>(R.id.addressTextView).setText(R.string.LOG_IN_TO_YOUR_ACCOUNT)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The presenter's permission helper needs the grant results to finish the request started
        // in attemptRequestLocation.
        presenter.onRequestPermissionsResult(requestCode, grantResults)
    }

    private fun onBackClicked() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * The returned address is whatever the text view shows, so it is the fallback string when the
     * last lookup came back empty; the keys match those getLocation reads.
     */
    private fun onSendLocationClicked() {
        currentLocation?.let {
            val intent = Intent()
            intent.putExtra(LTD_PREF, it.latitude)
            intent.putExtra(LNG_PREF, it.longitude)
            intent.putExtra(ADDRESS_PREF, findViewById<TextView>(R.id.addressTextView).text.toString())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun initMapMode() {
        // A missing mode extra falls back to PICK_LOCATION. In pick mode the root view is shown by
        // the presenter once permission is granted; in show mode it is shown here at once.
        mode = intent.getIntExtra(MODE_PREF, PICK_LOCATION)
        when (mode) {
            PICK_LOCATION -> {
                showPickLocationViews()
                initViews()
                presenter.attemptRequestLocation(this)
            }
            SHOW_LOCATION -> {
                hidePickLocationsViews()
                showRootView()
                showLocation()
            }
        }
    }

    private fun showLocation() {
        // With no location extra nothing is drawn and the camera stays where it is.
        val location = intent.getParcelableExtra<Location>(LOCATION_PREF)
        if (location != null) {
            val latLng = LatLng(location.coordinates.latitude, location.coordinates.longitude)
            map.addMarker(MarkerOptions().position(latLng).icon(bitmapDescriptorFromVector(this, R.drawable.ic_event_location_pin)))
            showCurrentLocation(latLng, true)
        }
    }

    private fun showPickLocationViews() {
        findViewById<ImageView>(R.id.markerImageView).visible()
        findViewById<TextView>(R.id.sendLocationButton).visible()
    }

    private fun hidePickLocationsViews() {
        findViewById<ImageView>(R.id.markerImageView).gone()
        findViewById<TextView>(R.id.sendLocationButton).gone()
    }
}
