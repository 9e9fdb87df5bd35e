/*
 * Lists the section kinds an AppDataModel can have: location, phone or email.
 */
package com.ralvevex.app13807.model.about.appdata

enum class SectionType {
    LOCATION,
    PHONE,
    EMAIL
}
