/*
 * Ties the presenter's lifetime to the activity: base teardown runs first, then the presenter's
 * onDestroy.
 */
package com.ralvevex.app13807.activity.base

import com.ralvevex.app13807.base.fragment.BasePresenter

abstract class BasePresenterActivity: BaseActivity() {

    protected abstract fun getPresenter(): BasePresenter

    override fun onDestroy() {
        super.onDestroy()
        getPresenter().onDestroy()
    }
}
