/*
 * Parses an HTML string with Jsoup and reads five Open Graph meta values into an OgTagModel. Each
 * value is the content attribute of the tags matched by one CSS selector, so a page without that
 * tag gives an empty field.
 */
package com.ralvevex.app13807.util

import com.ralvevex.app13807.model.OgTagModel
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

/**
 * The five values are passed positionally in the order title, image, type, url, description, so
 * this order must match the OgTagModel constructor.
 */
fun parseHtmlForOgTags(html: String): OgTagModel {
    val doc: Document = Jsoup.parse(html)
    val title: String = doc.getOgTag(META_PROPERTY_OG_TITLE)
    val image: String = doc.getOgTag(META_PROPERTY_OG_IMAGE)
    val type: String = doc.getOgTag(META_PROPERTY_OG_TYPE)
    val url: String = doc.getOgTag(META_PROPERTY_OG_URL)
    val description: String = doc.getOgTag(META_PROPERTY_OG_DESCRIPTION)
    return OgTagModel(title, image, type, url, description)
}

/**
 * Jsoup's Elements.attr returns the content of the first matched tag that has one, or an empty
 * string when no tag matches.
 */
private fun Document.getOgTag(cssQuery: String): String = select(cssQuery)?.attr(ATTRIBUTE_KEY) ?: ""

private const val ATTRIBUTE_KEY: String = "content"

private const val META_PROPERTY_OG_TITLE: String = "meta[property=og:title]"
private const val META_PROPERTY_OG_IMAGE: String = "meta[property=og:image]"
private const val META_PROPERTY_OG_TYPE: String = "meta[property=og:type]"
private const val META_PROPERTY_OG_URL: String = "meta[property=og:url]"
private const val META_PROPERTY_OG_DESCRIPTION: String = "meta[property=og:description]"
