package com.ralvevex.app13807.util.extension.android

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes

fun ViewGroup.inflate(@LayoutRes layoutId: Int, attachToRoot: Boolean = false): View =
        LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)

fun ViewGroup.inflateAndAttach(@LayoutRes layoutId: Int): View = inflate(layoutId, true)

@JvmName("inflateAndAttachTo")
fun inflateAndAttach(parent: ViewGroup, @LayoutRes layoutId: Int): View = parent.inflateAndAttach(layoutId)

@JvmName("inflateInto")
fun inflate(parent: ViewGroup, @LayoutRes layoutId: Int): View = parent.inflate(layoutId)
