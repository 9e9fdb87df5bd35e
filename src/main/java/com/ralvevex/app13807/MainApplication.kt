package com.ralvevex.app13807

import android.app.Application

import androidx.appcompat.app.AppCompatActivity

import com.ralvevex.app13807.component.DaggerInjector
import com.ralvevex.app13807.component.Injector
import com.ralvevex.app13807.component.module.AppModule

import io.realm.Realm
import timber.log.Timber

/**
 * Builds the app's Dagger graph, which every activity and service injects itself from, and keeps the
 * activity in front (set and cleared by BaseActivity) for the delayed login popup.
 */
class MainApplication : Application() {
    var injector: Injector? = null
        private set

    var currentActivity: AppCompatActivity? = null

    override fun onCreate() {
        super.onCreate()
        if (Timber.treeCount() == 0) {
            Timber.plant(Timber.DebugTree())
        }
        Realm.init(this)
        injector = DaggerInjector.builder()
                .appModule(AppModule(this))
                .build()
    }
}
