/*
 * Shows a horizontal carousel of server attachments sized relative to the screen, with a pager
 * indicator kept in step. Construction inflates the layout and builds the adapter with a per-item
 * width. It then wires a horizontal layout manager, a start-aligned snap helper and the indicator.
 * When scrolling settles, the first fully visible position is pushed both to the adapter and to
 * the indicator. setAttachments resets the indicator and adapter state before handing over the new
 * list, so a fresh list starts from a clean selection.
 */
package com.ralvevex.app13807.view.collage

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.serverattachment.ServerAttachment
import com.ralvevex.app13807.recycler.adapter.shop.GalleryScrollAdapter
import com.ralvevex.app13807.util.GravityStartSnapHelper
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.view.IndefinitePagerIndicator

class SubstanceCollageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), BaseCollageView {
    private val recyclerView by view<RecyclerView>(R.id.files_recycler)
    private val pagerIndicator by view<IndefinitePagerIndicator>(R.id.pager_indicator)
    private lateinit var recyclerAdapter: GalleryScrollAdapter

    init {
        View.inflate(context, R.layout.substance_collage_layout, this)
        val displayMetrics = context.resources.displayMetrics
        // Each item takes 65% of the screen width
        val width = displayMetrics.widthPixels * 65 / 100
        recyclerAdapter = GalleryScrollAdapter(width)
        val layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = recyclerAdapter

        val snapHelper = GravityStartSnapHelper()
        snapHelper.attachToRecyclerView(recyclerView)

        recyclerView.addOnScrollListener(onScrollListener(layoutManager))
        pagerIndicator.attachToRecyclerView(recyclerView)
    }

    private fun onScrollListener(layoutManager: LinearLayoutManager) = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            // Acting only on IDLE means the selection updates once per settled scroll, after the
            // snap helper has aligned an item; the position is RecyclerView.NO_POSITION when no
            // item is fully visible.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                updateSelectedApp(layoutManager.findFirstCompletelyVisibleItemPosition())
                pagerIndicator.onScrolledRecyclerStateChanged(layoutManager.findFirstCompletelyVisibleItemPosition())
            }
        }
    }

    private fun updateSelectedApp(position: Int) {
        recyclerAdapter.updateItemByPosition(position)
    }

    override fun setMenuController(menuController: MenuController) {
        recyclerAdapter.setMenuController(menuController)
    }

    override fun setAttachments(attachments: List<ServerAttachment>) {
        pagerIndicator.resetState()
        recyclerAdapter.resetState()
        recyclerAdapter.setAttachments(attachments)
    }
}
