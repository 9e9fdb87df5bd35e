/*
 * Draws one social login button. Its background depends on the model's active flag, its logo is
 * downloaded from the icon path, and tapping it passes the model to the supplied listener.
 * Everything is redone on each bind, so a recycled holder never keeps the previous item's look or
 * click target.
 */
package com.ralvevex.app13807.recycler.adapter.login

import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.base.BaseContract
import com.ralvevex.app13807.model.network.LoginTypeModel
import com.ralvevex.app13807.util.extension.android.colorizeBackgroundShape

class LoginSocialViewHolder(
        itemView: View,
        private val baseContract: BaseContract,
        private val listener: (LoginTypeModel) -> Unit) : RecyclerView.ViewHolder(itemView) {

    /**
     * The view is looked up once per holder and reused across binds.
     */
    private val socialLoginIv: ImageView = itemView.findViewById(R.id.socialLoginIv)

    fun bind(loginTypesModel: LoginTypeModel) {

        loadBackground(loginTypesModel.isActive)
        loadSocialLogo(loginTypesModel.iconPath)

        // The listener is replaced on each bind so that it reports the model currently shown.
        socialLoginIv.setOnClickListener {
            listener.invoke(loginTypesModel)
        }
    }

    private fun loadBackground(active: Boolean) {
        // Active types get the template's background. Inactive ones get a shape tinted with the
        // fixed inactive colour.
        if (active) {
            baseContract.mainTemplate.loadViewBackground(socialLoginIv, baseContract)
        } else {
            socialLoginIv.colorizeBackgroundShape(
                    ContextCompat.getColor(socialLoginIv.context, R.color.social_icon_inactive_bg))
        }
    }

    private fun loadSocialLogo(iconPath: String) {
        // The placeholder drawable is passed along with the icon path for the download.
        baseContract.imageDownloader
                .downloadSimpleImage(iconPath, R.drawable.ic_social_placeholder, socialLoginIv)
    }
}
