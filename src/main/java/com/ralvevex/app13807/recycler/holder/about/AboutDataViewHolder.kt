/*
 * Binds one about-screen section row by showing an optional logo, a title from a string resource
 * and the section's data entries one per line. Clicking anywhere on the row passes the bound
 * item's section type to the listener given at construction.
 */
package com.ralvevex.app13807.recycler.holder.about

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.about.appdata.AppDataModel
import com.ralvevex.app13807.model.about.appdata.SectionType

class AboutDataViewHolder(
    private val root: View,
    private val listener: (SectionType) -> Unit
) : RecyclerView.ViewHolder(root) {

    /**
     * Nullable because the layout may lack this view; the safe call on bind then skips setting the
     * logo.
     */
    private val sectionIv: ImageView? = root.findViewById(R.id.section_logo_iv)
    private val sectionNameTv: TextView = root.findViewById(R.id.section_name_tv)
    private val dataListTv: TextView = root.findViewById(R.id.data_list_tv)

    fun bind(appDataModel: AppDataModel) {
        sectionIv?.setImageResource(appDataModel.sectionLogoId)
        sectionNameTv.setText(appDataModel.sectionTitleId)
        // Joins the entries with newlines, so ["Mon", "Tue"] shows as two lines. An empty list
        // shows an empty text.
        dataListTv.setText(TextUtils.join("\n", appDataModel.dataList))

        // The click listener is reset on every bind, so a recycled row reports the section it
        // currently shows.
        root.setOnClickListener { listener.invoke(appDataModel.sectionType) }
    }
}
