package com.ralvevex.app13807.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.ralvevex.app13807.R

import timber.log.Timber

/**
 * Shown instead of the app when the server answers that its trial period or monthly fee has
 * expired, or that the application is stopped; it only says so.
 */
class BlockScreenActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        setContentView(R.layout.activity_block_screen)
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, BlockScreenActivity::class.java))
        }
    }
}
