/*
 * Models a product's variant choices as a table where each Dimension is a row holding one option
 * per named column. toggleOption updates the per-name selection, then recomputes the single
 * matching row and, for each column, the options still reachable. getOptionState reads those
 * results. Rows with identical option lists are merged at construction.
 */
package com.ralvevex.app13807.model.shop.productdetails

import com.ralvevex.app13807.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app13807.model.shop.productdetails.option.Option

class OptionsTable(dimensions: Collection<Dimension>) {
    private val rows: List<Dimension>
    /**
     * Per name, the options found in rows that agree with the selections in all other columns; it
     * starts as the full set.
     */
    private var nameToEnabledCardinal: Map<String, Collection<Option>>
    private var nameToSelectedOption: MutableMap<String, Option>
    val nameToCardinal: Map<String, Collection<Option>>
    /**
     * Non-null only while exactly one row matches, or from the start when one dimension is given.
     */
    var selectedRow: Dimension? = null
        private set


    init {
        require(dimensions.isNotEmpty())
        val firstDimension = dimensions.first()

        require(firstDimension.options.isNotEmpty())
        require(dimensions.all { it.options.size == firstDimension.options.size })
        // Duplicate combinations collapse so that one matching row can be detected.
        rows = dimensions.distinctBy { it.options }
        nameToCardinal = columnsToCardinalByRows(rows)
        nameToEnabledCardinal = nameToCardinal
        
        selectedRow = if (dimensions.size == 1) dimensions.first() else null
        nameToSelectedOption = hashMapOf()
    }

    fun getOptionState(option: Option): OptionState {
        return when {
            nameToSelectedOption[option.name] == option -> OptionState.SELECTED
            nameToEnabledCardinal[option.name]!!.contains(option) -> OptionState.ENABLED
            else -> OptionState.DISABLED
        }
    }

    fun toggleOption(option: Option) {
        require(option.name in nameToCardinal.keys)
        require(getOptionState(option) != OptionState.DISABLED)

        // The selection changes first because both recomputations below read it.
        updateSelectedOptions(option)
        updateSelectedRow(option)
        updateEnabledOptions()
    }

    fun getHasUnselectedOption(): Boolean {
        // Compares counts only: it is true until every column has a selection.
        return nameToSelectedOption.size != nameToCardinal.size
    }

    private fun updateEnabledOptions() {
        val nameToEnabledCardinal = hashMapOf<String, MutableSet<Option>>()
        for (name in nameToCardinal.keys) {
            // A column ignores its own selection, so with rows (red,S) and (blue,M) and red
            // chosen, both colours stay enabled but only S stays enabled for size.
            val optionsToCheck = mutableMapOf<String, Option>()
            nameToSelectedOption.entries.forEach {
                if (it.key != name)
                    optionsToCheck[it.key] = it.value
            }
            val availableRows = rows.filter { row->
                row.options.all { option -> 
                    optionsToCheck[option.name]?.let {
                        // Options match by value here rather than by whole-object equality.
                        it.value == option.value
                    } ?: true
                }
            }
            availableRows.flatMap { it.options }.filter { it.name == name }
                    .forEach { nameToEnabledCardinal.getOrPut(it.name, { mutableSetOf() }).add(it) }
        }

        this.nameToEnabledCardinal = nameToEnabledCardinal
    }

    private fun updateSelectedRow(option: Option) {
        val availableRows = rows.filter { row->
            row.options.all { nameToSelectedOption[it.name]?.let { selected -> selected.value == it.value } ?: true }
        }

        require(availableRows.isNotEmpty(), { "No rows available. Impossible toggle. option=$option" })
        // Several matches leave it null, for example when only a colour is chosen and sizes still
        // vary.
        selectedRow = if (availableRows.size == 1) availableRows.first() else null
    }

    private fun updateSelectedOptions(option: Option) {
        // Toggling the selected option clears its column; any other option replaces that column's
        // choice.
        if (nameToSelectedOption[option.name] == option) {
            nameToSelectedOption.remove(option.name)
        } else {
            nameToSelectedOption[option.name] = option
        }
    }

    private fun columnsToCardinalByRows(dimensions: Collection<Dimension>): Map<String, Collection<Option>> {
        val nameToCardinal = hashMapOf<String, MutableSet<Option>>()

        for (option in dimensions.flatMap { it.options }) {
            nameToCardinal.getOrPut(option.name, { mutableSetOf() }).add(option)
        }
        return nameToCardinal
    }

    enum class OptionState {
        SELECTED,
        ENABLED,
        DISABLED
    }

}
