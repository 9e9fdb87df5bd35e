/*
 * Holds one section's title and logo id values, text entries and SectionType.
 */
package com.ralvevex.app13807.model.about.appdata

class AppDataModel(val sectionTitleId: Int,
                   val sectionLogoId: Int,
                   val dataList: List<String>,
                   val sectionType: SectionType)
