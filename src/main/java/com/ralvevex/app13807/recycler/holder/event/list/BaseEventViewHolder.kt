/*
 * Base for event list rows that binds the title and image, toggles a placeholder and sets up the
 * image click. bind calls the open initListeners last, so overrides add their listeners after the
 * views are filled, and this happens on every bind. The menu controller supplies the activity and
 * the image downloader.
 */
package com.ralvevex.app13807.recycler.holder.event.list

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.media.R
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.activity.FullscreenImageActivity
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.event.Event
import com.ralvevex.app13807.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app13807.util.extension.android.visibleIf
import timber.log.Timber

abstract class BaseEventViewHolder(itemView: View,
                                            protected val menuController: MenuController,
                                            protected val onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                            protected val onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener
) : RecyclerView.ViewHolder(itemView) {

    protected val titleView: TextView = itemView.findViewById(R.id.title)
    protected val imageView: ImageView = itemView.findViewById(com.ralvevex.app13807.R.id.image)
    protected val locationView: TextView = itemView.findViewById(com.ralvevex.app13807.R.id.location)
    protected val containerFinished: LinearLayout = itemView.findViewById(com.ralvevex.app13807.R.id.container_finished)
    private val placeholderView: View = itemView.findViewById(com.ralvevex.app13807.R.id.placeholder)

    open fun bind(event: Event) {
        titleView.text = event.name
        // Placeholder and image are mutually exclusive: a null or empty image shows the
        // placeholder, and anything else shows the image.
        placeholderView.visibleIf(event.image.isNullOrEmpty())
        imageView.visibleIf(!event.image.isNullOrEmpty())
        menuController.imageDownloader.downloadArtyGeekImage(imageView, event.image)
        initListeners(event)
    }

    open fun initListeners(event: Event) {
        imageView.setOnClickListener {
            Timber.d("onImageClicked")
            // The image view is shown only when event.image is non-empty, and this non-null
            // assertion relies on that case.
            FullscreenImageActivity.start(menuController.activity, imageView, event.image!!)
        }
    }
}
