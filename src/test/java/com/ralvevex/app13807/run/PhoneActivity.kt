/*
 * Robolectric shadow of Activity whose recreate only raises a flag and whose navigateUpTo only
 * keeps the up intent. The rebuild or the finishing is left to whoever reads these fields.
 */
package com.ralvevex.app13807.run

import android.app.Activity
import android.content.Intent

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity

/**
 * What an activity asks of the system and Robolectric leaves undone (its recreate needs a window that has been
 * drawn; an up navigation goes nowhere): the request is noted here and the [Phone] carries it out as the system does.
 * Set for every run in robolectric.properties.
 */
@Implements(Activity::class)
class PhoneActivity : ShadowActivity() {
    /** Activity.recreate was called (a new locale): the phone builds the activity anew from its saved state. */
    var recreating = false

    /** The intent of Activity.navigateUpTo (the up arrow): the activities above its activity finish. */
    var upIntent: Intent? = null

    @Implementation
    override fun recreate() {
        // Nothing in this class clears the flag, so whoever acts on it must reset it.
        recreating = true
    }

    @Implementation
    protected fun navigateUpTo(upIntent: Intent): Boolean {
        this.upIntent = upIntent
        // Reports the up navigation as done at once, although nothing has finished yet.
        return true
    }
}
