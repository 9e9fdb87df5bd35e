/*
 * Shows a list of product options with one of two layouts supplied by the caller. Colour options
 * use the colour holder, and every other option type uses the text holder. addAll replaces the
 * whole list and refreshes the view. getItemViewType, onCreateViewHolder and onBindViewHolder must
 * all agree on the same two view-type codes.
 */
package com.ralvevex.app13807.recycler.adapter.shop.cart

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.model.shop.productdetails.option.Option
import com.ralvevex.app13807.model.shop.productdetails.option.OptionType
import com.ralvevex.app13807.recycler.holder.shop.cart.ItemSubstanceColorOptionViewHolder
import com.ralvevex.app13807.recycler.holder.shop.cart.ItemSubstanceTextOptionViewHolder
import com.ralvevex.app13807.util.extension.android.inflate

class CartOptionRecyclerAdapter(
    private val textTypeLayoutId: Int,
    private val colorTypeLayoutId: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type codes: 1 for colour options and 0 for the text-style types. onCreateViewHolder and
     * onBindViewHolder tell the two kinds apart only by these values.
     */
    private val COLOR_VIEW_TYPE = 1

    private var TEXT_VIEW_TYPE: Int = 0

    private val optionList = ArrayList<Option>()

    /**
     * Puts the given options in place of the current ones. Later changes to the caller's list do
     * not reach this adapter, and notifyDataSetChanged rebinds every row.
     */
    fun addAll(optionList: List<Option>) {
        this.optionList.clear()
        this.optionList.addAll(optionList)
        notifyDataSetChanged()
    }

    /**
     * The when has no else branch, so it must cover every OptionType, and a new type will not
     * compile until it is mapped here. For example, WEIGHT gives 0 and COLOR gives 1.
     */
    override fun getItemViewType(position: Int): Int {
        val option = optionList[position]
        return when (option.type) {
            OptionType.SIZE,
            OptionType.WEIGHT,
            OptionType.VOLUME,
            OptionType.DIAGONAL,
            OptionType.LENGTH,
            OptionType.WIDTH,
            OptionType.HEIGHT,
            OptionType.CUSTOM -> TEXT_VIEW_TYPE
            OptionType.COLOR -> COLOR_VIEW_TYPE
        }
    }

    /**
     * Any code that getItemViewType cannot produce ends in the exception.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TEXT_VIEW_TYPE -> ItemSubstanceTextOptionViewHolder(viewGroup.inflate(textTypeLayoutId))
            COLOR_VIEW_TYPE -> ItemSubstanceColorOptionViewHolder(viewGroup.inflate(colorTypeLayoutId))
            else -> throw IllegalStateException("There's no type that matches $viewType")
        }
    }

    /**
     * Works out the type again from the position and casts the holder to the matching class. This
     * relies on RecyclerView passing a holder that was created for that same type.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        val option = optionList[position]
        if (viewType == TEXT_VIEW_TYPE) {
            (viewHolder as ItemSubstanceTextOptionViewHolder).bind(option)
        } else if (viewType == COLOR_VIEW_TYPE) {
            (viewHolder as ItemSubstanceColorOptionViewHolder).bind(option)
        }
    }

    override fun getItemCount(): Int {
        return optionList.size
    }
}
