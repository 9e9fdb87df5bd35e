/*
 * Empty marker type that RealmSpecification extends.
 */
package com.ralvevex.app13807.db.specification

interface Specification {
}
