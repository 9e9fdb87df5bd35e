/*
 * Builds the option groups shown in the product option picker and finds the dimension that matches
 * a selection. getDimensionsModels groups the options of every dimension with quantity above zero
 * by option name, keeps one option per value, and wraps each group in an indexed DimensionsModel.
 * While grouping, it rewrites pickerValueState on the Option objects themselves. All options are
 * first reset to UNSELECTED. When there is a selection, chosen options become SELECTED, options
 * that appear with the whole selection in some in-stock dimension stay UNSELECTED, and the rest
 * become DISABLE.
 */
package com.ralvevex.app13807.util.optionpicker

import com.ralvevex.app13807.model.shop.DimensionsModel
import com.ralvevex.app13807.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app13807.model.shop.productdetails.option.Option
import com.ralvevex.app13807.model.shop.productdetails.option.PickerValueState
import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel

/**
 * mutableMapOf keeps insertion order, so group indexes follow the order in which option names
 * first appear; the !! cannot fail because each key comes from the map's own key set.
 */
fun getDimensionsModels(productModel: ProductModel, selectedOption: List<Option>?): List<DimensionsModel> =
        groupDataIntoHashMap(productModel, selectedOption)
                .let { optionsMap ->
                    optionsMap.keys.mapIndexed { index, title ->
                        DimensionsModel(index, title, optionsMap[title]!!)
                    }
                }

/**
 * Returns the first dimension whose options include every selected one, comparing by Option
 * equality; stock is not checked. An empty selection matches the first dimension, and the result
 * is null when there are no dimensions or none match.
 */
fun getDimensionByOption(productModel: ProductModel, selectedOptions: List<Option>): Dimension? =
        productModel.dimensions?.find {
            it.options.containsAll(selectedOptions)
        }

private fun groupDataIntoHashMap(productModel: ProductModel, selectedOptions: List<Option>?): Map<String, List<Option>>  {
    val dimensions = productModel.dimensions
    val groupedHashMap = mutableMapOf<String, MutableList<Option>>()

    // Dimensions whose quantityValue is zero or below add nothing, so an option that appears only
    // in sold-out dimensions never shows up.
    dimensions?.forEach { dimension ->
        if (dimension.quantityValue > 0) {
            groupByOptionName(dimension, groupedHashMap)
        }
    }

    // A product without dimensions has no options to show.
    if (dimensions == null) return groupedHashMap
    // The reset runs even with no selection, so states left by an earlier call are cleared before
    // new ones are set.
    dimensions.unselectAllOptions()

    if (selectedOptions.isNullOrEmpty().not()) {
        // Options still available together with the current selection stay selectable, the rest get disabled
        val filteredDimensions = dimensions.filter { it.options.containsAll(selectedOptions!!) }
        val filteredGroupedHashMap = mutableMapOf<String, MutableList<Option>>()
        filteredDimensions.forEach { dimension ->
            if (dimension.quantityValue > 0) {
                groupByOptionName(dimension, filteredGroupedHashMap)
            }
        }
        groupedHashMap.forEach {
            it.value.forEach { option ->
                option.pickerValueState = if (selectedOptions!!.contains(option)) {
                    PickerValueState.SELECTED
                } else {
                    // The size == 1 case keeps a picker with a single option name switchable.
                    // Example: with only "Size" and S selected, the filtered map is {Size:[S]}, so
                    // M and L stay UNSELECTED instead of DISABLE.
                    if (filteredGroupedHashMap[it.key]?.contains(option) == true ||
                            filteredGroupedHashMap.size == 1) {
                        PickerValueState.UNSELECTED
                    } else {
                        PickerValueState.DISABLE
                    }
                }
            }
        }
    }
    return groupedHashMap
}

/**
 * Options are deduplicated by value within each name and the first instance seen is kept. Later
 * duplicates in other dimensions are separate objects and keep the UNSELECTED state from the
 * reset.
 */
private fun groupByOptionName(dimension: Dimension, groupedHashMap: MutableMap<String, MutableList<Option>>) {
    dimension.options.forEach { option ->
        option.name.let { name ->
            if (groupedHashMap.containsKey(name)) {
                groupedHashMap[name]!!.let { optionList ->
                    if (optionList.find { it.value == option.value } == null) {
                        optionList.add(option)
                    }
                }
            } else {
                groupedHashMap[name] = arrayListOf(option)
            }
        }
    }
}

/**
 * Changes the options in place, so every holder of these Option objects sees the reset.
 */
private fun List<Dimension>.unselectAllOptions() {
    this.forEach { dimension ->
        dimension.options.forEach { option ->
            option.pickerValueState = PickerValueState.UNSELECTED
        }
    }
}
