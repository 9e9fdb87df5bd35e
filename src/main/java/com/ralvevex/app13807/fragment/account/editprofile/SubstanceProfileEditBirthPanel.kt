/*
 * Shows a bottom sheet with a horizontal list of text items and reports which item was tapped. The
 * caller sets the items with setData and the tap handler with setOnPanelItemClickListener before
 * the panel is shown. setData stores the list in the fragment arguments, and onViewCreated reads
 * it back into the adapter. A tap passes the item position to the handler and then closes the
 * sheet. The host context must implement MenuController.
 */
package com.ralvevex.app13807.fragment.account.editprofile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.recycler.adapter.profileedit.SubstanceProfileEditBirthAdapter
import com.ralvevex.app13807.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app13807.util.extension.android.view
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SubstanceProfileEditBirthPanel : BottomSheetDialogFragment() {

    companion object {

        fun newInstance(): SubstanceProfileEditBirthPanel {
            return SubstanceProfileEditBirthPanel()
        }

        val TAG: String = SubstanceProfileEditBirthPanel::class.java.simpleName

        /**
         * Bundle key that setData writes the list under and setBirthData reads it from.
         */
        private const val EXTRA_LIST_DATA = "EXTRA_LIST_DATA"
    }

    private val recyclerData: RecyclerView by view(R.id.recycler_birth_data)

    private lateinit var menuController: MenuController

    private lateinit var recyclerAdapter: SubstanceProfileEditBirthAdapter

    /**
     * Receives the adapter position of a tapped item. Because it is lateinit,
     * setOnPanelItemClickListener must run before the user can tap anything.
     */
    private lateinit var onPanelItemClickListener: (position: Int) -> Unit

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A plain cast, so a host that does not implement MenuController throws ClassCastException
        // here.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile_edit_birth_panel, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before setBirthData, because recyclerAdapter is only assigned inside
        // initRecyclerView.
        initRecyclerView()
        setBirthData()
    }

    private fun setBirthData() {
        // Arguments must already exist, so setData has to be called before the view is created. A
        // missing key gives an empty list.
        val monthsList = arguments!!.getCharSequenceArrayList(EXTRA_LIST_DATA)?.toList() ?: emptyList()
        recyclerAdapter.setItems(monthsList)
    }

    private fun initRecyclerView(): RecyclerView {
        recyclerData.setHasFixedSize(true)
        recyclerData.layoutManager = LinearLayoutManager(recyclerData.context, RecyclerView.HORIZONTAL, false)
        // The handler runs first, then the sheet dismisses itself, so each tap closes the panel.
        recyclerAdapter = SubstanceProfileEditBirthAdapter({
            onPanelItemClickListener(it)
            dismiss()
        })
        recyclerData.addItemDecoration(HorizontalSpaceItemDecoration(recyclerData.context))
        recyclerData.adapter = recyclerAdapter
        return recyclerData
    }

    fun setOnPanelItemClickListener(onPanelItemClick: (position: Int) -> Unit) {
        this.onPanelItemClickListener = onPanelItemClick
    }

    /**
     * Replaces any existing arguments with a new Bundle holding only the list. At runtime the list
     * must be an ArrayList for the cast to succeed.
     */
    fun setData(values: List<CharSequence>) {
        val extra = Bundle()
        extra.putCharSequenceArrayList(EXTRA_LIST_DATA, values as ArrayList<CharSequence>?)
        arguments = extra
    }
}
