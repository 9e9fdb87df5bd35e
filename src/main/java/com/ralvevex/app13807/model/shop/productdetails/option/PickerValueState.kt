/*
 * States held by Option.pickerValueState; a new Option starts as SELECTED.
 */
package com.ralvevex.app13807.model.shop.productdetails.option

enum class PickerValueState {
    SELECTED,
    UNSELECTED,
    DISABLE
}
