package com.ralvevex.app13807.util.extension.android

import android.app.Activity
import android.app.Dialog
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.util.extension.OptionalViewFinderDelegate
import com.ralvevex.app13807.util.extension.ViewFinderDelegate

import kotlin.properties.ReadOnlyProperty

// `by view(R.id.x)` in the other owners that OptionalViewFinderDelegate serves
fun <T : View> Activity.view(id: Int): ReadOnlyProperty<Activity, T> = ViewFinderDelegate(id)

fun <T : View> Fragment.view(id: Int): ReadOnlyProperty<Fragment, T> = ViewFinderDelegate(id)

fun <T : View> Dialog.view(id: Int): ReadOnlyProperty<Dialog, T> = ViewFinderDelegate(id)

fun <T : View> RecyclerView.ViewHolder.view(id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, T> = ViewFinderDelegate(id)

// `by optionalView(R.id.x)` in a Fragment: null before its view exists or when the layout has no such view
fun <T : View> Fragment.optionalView(id: Int): ReadOnlyProperty<Fragment, T?> = OptionalViewFinderDelegate(id)
