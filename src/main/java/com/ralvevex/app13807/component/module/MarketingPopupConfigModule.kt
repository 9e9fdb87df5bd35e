/*
 * Module that provides one MarketingPopupConfig per component, constructed from the graph's
 * SharedPreferences, so all injection sites share its state.
 */
package com.ralvevex.app13807.component.module

import android.content.SharedPreferences

import com.ralvevex.app13807.component.stat.MarketingPopupConfig

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class MarketingPopupConfigModule {

    @Provides
    @Singleton
    internal fun provideSharePopupConfig(sharedPreferences: SharedPreferences): MarketingPopupConfig {
        return MarketingPopupConfig(sharedPreferences)
    }
}
