/*
 * Binds one liker row in a list: the holder hands its root LikerView the shared image downloader
 * and registers itself as the profile-click listener. A click opens the profile of that liker's
 * owner through the navigation controller.
 */
package com.ralvevex.app13807.recycler.holder.feed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.feed.LikeModel
import com.ralvevex.app13807.util.extension.model.feed.ownerId
import com.ralvevex.app13807.view.LikerView

class LikerViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root), LikerView.OnProfileClickedListener {
    /**
     * The root must be a LikerView; any other view makes this cast throw ClassCastException when
     * the holder is created.
     */
    private val likerView: LikerView = root as LikerView

    fun bind(model: LikeModel) : LikerView {
        likerView.apply {
            setImageDownloader(menuController.imageDownloader)
            setData(model, this@LikerViewHolder)
        }
        return likerView
    }

    override fun onProfileClicked(clickedLiker: LikeModel) {
        menuController.navigationController.goProfile(clickedLiker.ownerId())
    }
}
