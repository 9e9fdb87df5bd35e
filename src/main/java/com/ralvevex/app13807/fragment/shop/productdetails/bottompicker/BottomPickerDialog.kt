/*
 * Shows product options in a bottom sheet and, on confirm, passes the chosen dimension back
 * through a callback. newInstance puts the product model into the arguments bundle and sets the
 * callback directly on the instance. onCreate takes the host activity as the MenuController, then
 * onViewCreated reads the model back and builds an OptionsController over the recycler using that
 * controller. The confirm click needs that OptionsController to exist: it blocks while any option
 * is unselected, otherwise reports the selected dimension and closes.
 */
package com.ralvevex.app13807.fragment.shop.productdetails.bottompicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuActivity
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.shop.productdetails.base.OptionsController
import com.ralvevex.app13807.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app13807.util.toast.showErrorToast
import com.ralvevex.app13807.view.ItemPickerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The callback lives only in a field, not in the arguments bundle, so it is set only when the
 * dialog is built through newInstance.
 */
class BottomPickerDialog : BottomSheetDialogFragment() {
    private var productModel: BaseProductModel? = null
    private lateinit var optionsController: OptionsController
    private lateinit var menuController: MenuController
    private lateinit var onDimensionItemSelected: ItemPickerView.OnDimensionItemSelected

    companion object {
        val TAG = BottomPickerDialog::class.java.name
        private const val DIMENSIONS_LIST_PREF = "DIMENSIONS_LIST_PREF"

        @JvmStatic
        fun newInstance(productModel: BaseProductModel, onDimensionItemSelected: ItemPickerView.OnDimensionItemSelected) : BottomPickerDialog {
            return BottomPickerDialog().apply{
                setOnDimensionItemSelected(onDimensionItemSelected)
                arguments = Bundle().apply {
                    putParcelable(DIMENSIONS_LIST_PREF, productModel)
                }
            }
        }

    }


    override

    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be a MenuActivity, or this cast throws; the controller must be set here
        // because onViewCreated uses it.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_picker_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        productModel = arguments?.getParcelable(DIMENSIONS_LIST_PREF)
        // The same confirm button gets its click listener afterwards in initClickListeners.
        menuController.shopTemplate.initConfirmPickButton(requireView().findViewById(R.id.confirmPickBtn), menuController, resources)

        val rootView = view.findViewById<RecyclerView>(R.id.pickerValuesRecycler)
        // The OptionsController is built only when the arguments held a product model, and it
        // fills the picker recycler.
        productModel?.let { optionsController = OptionsController((it), rootView, menuController) }

        initClickListeners()
    }

    private fun initClickListeners() {
        requireView().findViewById<Button>(R.id.confirmPickBtn).setOnClickListener{
            onConfirmClicked()
        }
        requireView().findViewById<ImageView>(R.id.closeDialogIv).setOnClickListener{
            dismiss()
        }
    }

    private fun onConfirmClicked() {
        // While an option is unselected, an error toast is shown and the sheet stays open.
        if (optionsController.hasUnselectedOption) {
            context?.let { showErrorToast(it, R.string.CHOSE_ALL_OPTIONS) }
        } else{
            // The callback is checked because it is set only through newInstance; without it the
            // dialog still dismisses.
            if (::onDimensionItemSelected.isInitialized) onDimensionItemSelected.updatePrice(optionsController.selectedDimension)
            dismiss()
        }
    }

    private fun setOnDimensionItemSelected(onDimensionItemSelected: ItemPickerView.OnDimensionItemSelected){
        this.onDimensionItemSelected = onDimensionItemSelected
    }
}
