/*
 * Module holding the Application passed to its constructor and exposing it and its application
 * context as singletons for the graph.
 */
package com.ralvevex.app13807.component.module

import android.app.Application
import android.content.Context

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class AppModule(private val application: Application) {

    @Provides
    @Singleton
    internal fun providesApplication() = application

    @Provides
    @Singleton
    internal fun providesApplicationContext(): Context = application.applicationContext
}
