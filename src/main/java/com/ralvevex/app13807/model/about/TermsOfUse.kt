package com.ralvevex.app13807.model.about

/**
 * The business terms, either as a PDF file name, as plain text, or both; either may be absent.
 */
data class TermsOfUse(
        val fileName: String?,
        val text: String?
)
