package com.ralvevex.app13807.util.listener

import android.view.animation.Animation

/** An AnimationListener whose callbacks do nothing unless overridden. */
abstract class SimpleAnimationListener : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {}

    override fun onAnimationRepeat(animation: Animation) {}
}
