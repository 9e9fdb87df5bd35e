/*
 * Shows a product's options as one scrolling list of groups, each a title row followed by that
 * group's option rows, built from an options table. The table's group names are sorted and then
 * flattened into one position list. That list drives the item count, the view type and the
 * binding. Clicking an option toggles it in the table and rebinds every row, so each row shows its
 * state as read back from the table.
 */
package com.ralvevex.app13807.fragment.shop.productdetails.optionslist

import android.content.res.ColorStateList
import android.widget.TextView
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.shop.productdetails.OptionsTable
import com.ralvevex.app13807.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app13807.model.shop.productdetails.option.Option
import com.ralvevex.app13807.model.shop.productdetails.option.OptionType
import com.ralvevex.app13807.util.dp2px
import com.ralvevex.app13807.util.extension.android.inflate

class ProductOptionsAdapter(private val optionsTable: OptionsTable, menuController: MenuController) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    companion object {
        const val TITLE = 0
        const val OPTION_TEXT = 1
        const val OPTION_COLOR = 2
    }
    
    var maxSpanCount: Int = 0
    private lateinit var recyclerView: RecyclerView
    
    /**
     * Created on first use from the attached RecyclerView's context, so option view holders must
     * not be built before onAttachedToRecyclerView sets recyclerView. After that, every option row
     * shares the same instance.
     */
    private val backgroundColors: ColorStateList by lazy { menuController.shopTemplate.createProductOptionBackgroundColors(recyclerView.context, menuController) }
    private val textColors: ColorStateList by lazy { menuController.shopTemplate.createProductOptionTextColors(recyclerView.context, menuController) }
    
    private val optionFont = menuController.shopTemplate.getTextOptionFont()
    private val titleFont = menuController.shopTemplate.getOptionTitleFont()
    private val titleMarginTopDp = menuController.shopTemplate.getOptionTitleMarginTopDp()
    
    /**
     * notifyDataSetChanged rebinds every row, so after the toggle each option's state is read
     * again from the table, not only the state of the clicked option.
     */
    private val onItemClickListener: (Option) -> Unit = { optionModel ->
        optionsTable.toggleOption(optionModel)
        notifyDataSetChanged()
    }
    
    /**
     * Sorted in natural String order: keys Size and Color give Color, then Size. This order sets
     * the order of the groups on screen.
     */
    private val titles: MutableList<String> = optionsTable.nameToCardinal.keys.toMutableList().apply { sort() }

    // Each group starts with a null entry that stands for its title row, followed by the group's options.
    private val indexToOption: MutableList<Option?> = mutableListOf<Option?>().apply {
        // Example: Color with 2 options and Size with 3 gives [null, c1, c2, null, s1, s2, s3].
        // getItemCount is then 7, and positions 0 and 3 are titles.
        titles.forEach { title ->
            add(null)
            optionsTable.nameToCardinal.getValue(title).forEach { add(it) }
        }
    }
    
    /**
     * Read from the table on each access, so it reflects the latest toggles.
     */
    val selectedDimension: Dimension?
        get() = optionsTable.selectedRow
    
    val hasUnselectedOption: Boolean
        get() = optionsTable.getHasUnselectedOption()
    
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            ProductOptionsAdapter.TITLE -> {
                (parent.inflate(R.layout.item_product_option_group_title) as TextView).apply {
                    typeface = ResourcesCompat.getFont(parent.context, titleFont)
                    (layoutParams as ViewGroup.MarginLayoutParams).topMargin = dp2px(parent.resources, titleMarginTopDp.toFloat())
                }.let { return TitleViewHolder(it) }
            }
            ProductOptionsAdapter.OPTION_TEXT -> return TextViewHolder(createTextOptionView(parent), backgroundColors, textColors, onItemClickListener)
            ProductOptionsAdapter.OPTION_COLOR -> return ColorViewHolder(parent.inflate(R.layout.item_product_option_color), backgroundColors, onItemClickListener)
            else -> throw IllegalArgumentException("Illegal viewType=$viewType")
        }
    }
    
    /**
     * Applies the template's option font to each inflated text option view.
     */
    fun createTextOptionView(parent: ViewGroup): TextView = (parent.inflate(R.layout.item_product_option_text) as TextView).apply {
        typeface = ResourcesCompat.getFont(parent.context, optionFont)
    }
    
    override fun getItemCount(): Int {
        return indexToOption.size
    }
    
    override fun getItemViewType(position: Int): Int {
        val option = indexToOption[position]
        // A null entry marks a title row. Any non-null option whose type is not COLOR is drawn as
        // a text option.
        return when {
            option == null -> ProductOptionsAdapter.TITLE
            option.type == OptionType.COLOR -> ProductOptionsAdapter.OPTION_COLOR
            option.type != OptionType.COLOR -> ProductOptionsAdapter.OPTION_TEXT
            else -> throw IllegalStateException()
        }
    }
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val option = indexToOption[position]
        // Each group must hold at least one option. For an empty group, position + 1 is the next
        // title's null entry or lies past the end, and the title bind throws. Item rows get their
        // state from the table on every bind.
        when (holder) {
            // A title row shows the group name taken from the option that follows it.
            is TitleViewHolder -> holder.bind(indexToOption[position + 1]!!.name)
            is ItemViewHolder -> holder.bind(option!!, optionsTable.getOptionState(option))
        }
    }
    
    /**
     * Returns null for title positions.
     */
    fun getItem(position: Int): Option? = indexToOption[position]

}
