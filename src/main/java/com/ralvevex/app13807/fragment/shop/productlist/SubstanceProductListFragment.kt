/*
 * Product list in the substance style: a single-column vertical list, a custom substance toolbar
 * that shows the title, and its own options menu.
 */
package com.ralvevex.app13807.fragment.shop.productlist

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.shop.ShopCategoryModel
import com.ralvevex.app13807.util.initSubstanceToolbar
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.view.substance.SubstanceToolbarLayout

class SubstanceProductListFragment : BaseProductListFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    /**
     * Created lazily on first use, so context is read then and not while the fragment is being
     * constructed.
     */
    private val layoutManager: LinearLayoutManager by lazy { LinearLayoutManager(context) }

    override fun getChildLayoutManager(): RecyclerView.LayoutManager = layoutManager

    /**
     * Reports the last item that is fully on screen.
     */
    override fun findLastCompletelyVisibleItemPosition() = layoutManager.findLastCompletelyVisibleItemPosition()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opts this fragment in to options menu callbacks.
        setHasOptionsMenu(true)
    }

    override fun initToolbar() {
        // The category title goes on the substance toolbar before the helper links it with the
        // plain toolbar and menu controller.
        setTitle(shopCategory.name)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    /**
     * Widened to public; titles go to the substance toolbar, not to the plain toolbar.
     */
    public override fun setTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override val layoutResId: Int get() = R.layout.fragment_product_list_substance

    override fun getMenuLayoutId(): Int = R.menu.menu_substance_product_list

    companion object {
        @JvmStatic
        fun newInstance(category: ShopCategoryModel): SubstanceProductListFragment {
            return SubstanceProductListFragment().apply { arguments = getCategoryArgumentsBundle(category) }
        }
    }
}
