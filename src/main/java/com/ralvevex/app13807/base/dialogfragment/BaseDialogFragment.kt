/*
 * Base dialog that releases its presenter when the view is destroyed: subclasses supply the
 * presenter, and onDestroyView calls its onDestroy after the superclass call.
 */
package com.ralvevex.app13807.base.dialogfragment

import androidx.fragment.app.DialogFragment

import com.ralvevex.app13807.base.fragment.BasePresenter

abstract class BaseDialogFragment : DialogFragment() {

    protected abstract fun getPresenter(): BasePresenter

    override fun onDestroyView() {
        super.onDestroyView()
        getPresenter().onDestroy()
    }

}
