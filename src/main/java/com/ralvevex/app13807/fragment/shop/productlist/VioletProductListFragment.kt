/*
 * Violet-style grid product list: it adds spacing around the two-column items, prepares a
 * no-results message naming the category, and shows an item count label only while a filtered list
 * is displayed.
 */
package com.ralvevex.app13807.fragment.shop.productlist

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.shop.ShopCategoryModel
import com.ralvevex.app13807.recycler.decoration.VioletProductListSpacesItemDecoration
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.visibleIf

class VioletProductListFragment : BaseEssentialStyleProductListFragment() {

    private val noResultsMessageView: TextView by view(R.id.no_results_found_message_view)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val padding = resources.getDimension(R.dimen.violet_product_padding).toInt()
        val paddingTopBottom = resources.getDimension(R.dimen.violet_product_padding_top_bottom).toInt()
        val paddingRightLeft = resources.getDimension(R.dimen.violet_product_padding_rigth_left).toInt()
        // The last argument, 2, matches the two-column grid set up in the base class.
        recyclerView.addItemDecoration(VioletProductListSpacesItemDecoration(padding, paddingTopBottom, paddingRightLeft, 2))
        val categoryName = shopCategory.name
        // The message text is set once here, with the category name from the arguments.
        noResultsMessageView.text = getString(R.string.SHOP_SEARCH_FAILED_PATTERN, categoryName)
        // Loading is shown as soon as the view exists, before any products arrive.
        showLoading()
    }

    override fun syncUiWithCurrentState(uiState: UiState) {
        super.syncUiWithCurrentState(uiState)
        // Runs after the base sync; view!! requires the fragment's view to exist whenever the
        // state is synced, and throws otherwise.
        val itemsFoundLabel = view!!.findViewById<TextView>(R.id.itemsFoundLabel)
        itemsFoundLabel.visibleIf(uiState == UiState.SHOW_FILTERED_LIST)
        // getItemCount() both picks the plural form and fills in the number, so 1 gives the
        // singular string and 3 gives the plural string with 3.
        itemsFoundLabel.text = itemsFoundLabel.resources.getQuantityString(R.plurals.ITEM_FOUND, getItemCount(), getItemCount())
    }

    override val layoutResId get() = R.layout.fragment_product_list_violet

    companion object {
        @JvmStatic
        fun newInstance(category: ShopCategoryModel): VioletProductListFragment {
            return VioletProductListFragment().apply { arguments = getCategoryArgumentsBundle(category) }
        }
    }

}
