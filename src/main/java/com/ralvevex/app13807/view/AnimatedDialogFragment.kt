/*
 * Base for dialog fragments that use the DialogAnimation style as their theme, so subclasses get
 * it without overriding getTheme.
 */
package com.ralvevex.app13807.view

import androidx.annotation.StyleRes

import com.ralvevex.app13807.R
import com.ralvevex.app13807.base.dialogfragment.BaseDialogFragment

abstract class AnimatedDialogFragment: BaseDialogFragment() {

    @StyleRes
    override fun getTheme() = R.style.DialogAnimation
}
