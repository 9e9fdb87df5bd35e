/*
 * Backs an address entry form. It inflates a subclass-chosen layout into a vertical LinearLayout,
 * fills a country spinner whose first row is a hint, and builds one validator chain for country,
 * city, address and zip code. The properties read and write the form fields. The country getter
 * returns a country code, while its setter expects a country name. Subclasses supply only the
 * layout and can append more validators.
 */
package com.ralvevex.app13807.view.deliveryaddress

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSpinner

import com.ralvevex.app13807.R
import com.ralvevex.app13807.adapter.NothingSelectedSpinnerAdapter
import com.ralvevex.app13807.util.getCountries
import com.ralvevex.app13807.util.getCountryCode
import com.ralvevex.app13807.util.extension.android.trimmedText
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.validation.CountrySpinnerValidator
import com.ralvevex.app13807.util.validation.EmptyEditTextValidator
import com.ralvevex.app13807.util.validation.ValidationHelper
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

abstract class BaseAddressContainer @JvmOverloads constructor(context: Context,
                                         attrs: AttributeSet? = null,
                                         defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    protected val cityTil: TextInputLayout by view(R.id.city_input_layout)
    protected val addressTil: TextInputLayout by view(R.id.address_input_layout)
    protected val zipCodeTil: TextInputLayout by view(R.id.zip_code_input_layout)
    protected val countriesSpn: AppCompatSpinner by view(R.id.countries_spinner)
    protected val cityEt: TextInputEditText by view(R.id.city_et)
    protected val addressEt: TextInputEditText by view(R.id.address_et)
    protected val zipCodeEt: TextInputEditText by view(R.id.zip_code_et)

    protected val zipCodeTv: TextView by view(R.id.zip_code_label)
    protected val addressTv: TextView by view(R.id.address_label)
    protected val countryTv: TextView by view(R.id.country_label)
    protected val cityTv: TextView by view(R.id.city_label)

    /**
     * Set once in init. The order of its values defines spinner rows 1..n, and both the country
     * getter and getPositionByCountry index into that same order.
     */
    protected lateinit var availableCountries: Map<String, String>
    protected lateinit var validationHelper: ValidationHelper

    companion object {
        /**
         * The code treats spinner position 0 as the hint row, so real countries occupy positions 1
         * and up.
         */
        const val NOTHING_SELECTED = 0
    }

    init {
        // Inflation happens before any delegated view field is used. getLayoutRes runs during this
        // base constructor, so overrides must not read subclass fields, which are still
        // uninitialized at this point.
        View.inflate(context, getLayoutRes(), this)
        orientation = VERTICAL
        availableCountries = getCountries()
        val countries = availableCountries.values.toTypedArray()
        val countriesAdapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, countries)
        countriesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        countriesSpn.prompt = resources.getString(R.string.SELECT_YOUR_COUNTRY)
        countriesSpn.adapter = NothingSelectedSpinnerAdapter(countriesAdapter, R.layout.country_spinner_item, context, context.getString(R.string.SELECT_YOUR_COUNTRY))
        // Subclasses extend this chain with validationHelper.add, so it must be assigned before
        // their init blocks run.
        validationHelper = ValidationHelper()
                .add(CountrySpinnerValidator(countriesSpn, NOTHING_SELECTED))
                .add(EmptyEditTextValidator(cityTil, cityEt, R.string.WRONG_CITY_VALIDATION))
                .add(EmptyEditTextValidator(addressTil, addressEt, R.string.WRONG_ADDRESS_VALIDATION))
                .add(EmptyEditTextValidator(zipCodeTil, zipCodeEt, R.string.WRONG_ZIPCODE_VALIDATION))
    }

    var country: String?
        get() {
            val position = countriesSpn.selectedItemPosition
            // The hint row yields an empty string, not null.
            if (position == NOTHING_SELECTED) return ""
            // Shifts back past the hint row. With values [A, B, C], position 2 picks B, which is
            // then converted to a code.
            val countryName = availableCountries.values.toTypedArray()[position - 1]
            return getCountryCode(countryName)
        }
        set(value) {
            // Unknown, null or empty values select the hint row rather than failing.
            val countryPosition = getPositionByCountry(value)
            countriesSpn.setSelection(countryPosition)
        }

    var city : String?
        get() = cityEt.trimmedText()
        set(value) {
            cityEt.setText(value)
        }

    var address : String?
        get() = addressEt.trimmedText()
        set(value) {
            addressEt.setText(value)
        }

    var zipCode : String?
        get() = zipCodeEt.trimmedText()
        set(value) {
            zipCodeEt.setText(value)
        }

    protected abstract fun getLayoutRes(): Int

    /**
     * Runs every validator added here and by subclasses.
     */
    fun areInputsValid(): Boolean = validationHelper.isValid()

    // +1 because the first item is hint, not actually a country, so we must offset it
    private fun getPositionByCountry(country: String?): Int {
        val countries = availableCountries.values.toTypedArray()
        if (country.isNullOrEmpty()) {
            return NOTHING_SELECTED
        }
        // Matching ignores case. With values [A, B, C], "b" returns 2, the spinner position after
        // the hint.
        countries.forEachIndexed { index, s ->
            if (s.equals(country, ignoreCase = true)) {
                return index + 1
            }
        }
        return NOTHING_SELECTED
    }
}
