/*
 * Holds five nullable, mutable strings that all start as null, so an instance can be filled in
 * later.
 */
package com.ralvevex.app13807.model

data class OgTagModel(var title: String? = null,
                      var image: String? = null,
                      var type: String? = null,
                      var url: String? = null,
                      var description: String? = null)
