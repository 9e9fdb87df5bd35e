/*
 * Lists the toast styles that showToast maps to Toasty calls.
 */
package com.ralvevex.app13807.util.toast

enum class ToastType {
    SIMPLE,
    ERROR,
    SUCCESS,
    INFO
}
