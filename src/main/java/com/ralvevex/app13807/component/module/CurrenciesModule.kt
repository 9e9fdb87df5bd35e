/*
 * Module that builds one CurrenciesManager from the graph's SharedPreferences, so every injection
 * site within a component receives the same instance.
 */
package com.ralvevex.app13807.component.module

import android.content.SharedPreferences

import com.ralvevex.app13807.model.tool.CurrenciesManager

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class CurrenciesModule {

    @Provides
    @Singleton
    internal fun provideCurrenciesManager(sharedPreferences: SharedPreferences): CurrenciesManager {
        return CurrenciesManager(sharedPreferences)
    }

}
