/*
 * Shows a product's list of Description entries in a vertical RecyclerView, while subclasses
 * supply the layout, the cart menu and the way the title is set. A caller packs the list with
 * getArgumentsBundle. onCreate keeps the host activity as the menu controller. onViewCreated reads
 * the list back, sets the title and fills the adapter. The options-menu callbacks inflate the
 * subclass menu and let the cart manager refresh its counter.
 */
package com.ralvevex.app13807.fragment.shop.productdetails.aboutproduct

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuActivity
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13807.model.shop.productdetails.Description
import com.ralvevex.app13807.recycler.adapter.shop.AboutProductRecyclerAdapter
import com.ralvevex.app13807.util.extension.android.view

import timber.log.Timber

abstract class BaseAboutProductFragment : Fragment(), OnDrawerOptionEnabled {
    private val aboutProductRv: RecyclerView by view(R.id.about_product_recycler)

    protected lateinit var menuController: MenuController

    private var aboutProductModels: ArrayList<Description>? = null

    companion object {
        /**
         * Bundle key used both by getArgumentsBundle, which writes it, and by onViewCreated, which
         * reads it.
         */
        private const val DETAILS_LIST_PREF = "DETAILS_LIST_PREF"
        val TAG: String = BaseAboutProductFragment::class.java.name
    }

    protected abstract fun getLayoutId(): Int
    protected abstract fun getMenuId(): Int
    protected abstract fun setTitle(title: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag the framework does not call onCreateOptionsMenu or
        // onPrepareOptionsMenu for this fragment.
        setHasOptionsMenu(true)
        // A host that is not a MenuActivity fails this cast with ClassCastException. onCreate runs
        // before onViewCreated and the menu callbacks, which all read menuController.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This stays null when no arguments were set or the key is missing.
        aboutProductModels = arguments?.getParcelableArrayList(DETAILS_LIST_PREF)

        // By now the view is attached to the fragment, so the subclass setTitle can call
        // requireView.
        setTitle(getString(R.string.DETAILS))
        initRecycler()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(getMenuId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // This runs each time the menu is prepared, so the counter in the inflated menu is
        // refreshed through the controller's cart manager.
        menuController.productCartManager.updateCounter(menu, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    private fun initRecycler() {
        val descriptions = aboutProductModels
        // A null or empty list leaves the RecyclerView with no layout manager and no adapter.
        if (descriptions.isNullOrEmpty()) {
            return
        }

        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val aboutProductAdapter = AboutProductRecyclerAdapter(menuController)

        aboutProductRv.apply {
            layoutManager = linearLayoutManager
            adapter = aboutProductAdapter
        }

        aboutProductAdapter.updateList(descriptions)
    }

    protected fun getArgumentsBundle(aboutProductModels: List<Description>): Bundle =
        Bundle().apply {
            // putParcelableArrayList accepts only an ArrayList, so the List is copied into one.
            putParcelableArrayList(DETAILS_LIST_PREF, ArrayList(aboutProductModels))
        }

    override fun isDrawerEnabled(): Boolean = false
}
