/*
 * Plain-fragment counterpart of the dialog base: onDestroyView ends the subclass-supplied
 * presenter through its onDestroy.
 */
package com.ralvevex.app13807.base.fragment

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    protected abstract fun getPresenter(): BasePresenter

    override fun onDestroyView() {
        super.onDestroyView()
        getPresenter().onDestroy()
    }
}
