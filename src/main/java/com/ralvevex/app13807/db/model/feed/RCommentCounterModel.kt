/*
 * Realm-stored pair of a feed id and its comment count.
 */
package com.ralvevex.app13807.db.model.feed

import io.realm.RealmObject

open class RCommentCounterModel @JvmOverloads constructor(
    var feedId: Int = 0,
    var commentCount: Int = 0
) : RealmObject()
