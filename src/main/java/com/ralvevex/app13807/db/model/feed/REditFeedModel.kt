/*
 * Stores an edited feed's id, text and attachments in Realm and converts between that record and
 * EditFeedModel in both directions. The model's description is kept in text, and attachments pass
 * through the RealmUtils list helpers with an RServerAttachment instance.
 */
package com.ralvevex.app13807.db.model.feed

import com.ralvevex.app13807.db.RealmUtils
import com.ralvevex.app13807.db.model.RealmConvertAdapter
import com.ralvevex.app13807.db.model.file.RServerAttachment
import com.ralvevex.app13807.model.feed.EditFeedModel
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject

open class REditFeedModel(
    var id: Int = 0,
    var text: String? = null,
    var attachments: RealmList<RServerAttachment>? = null
) : RealmObject(), RealmConvertAdapter<EditFeedModel> {

    /**
     * Uses nothing from the receiver and creates a new managed record, so Realm requires it to run
     * inside a write transaction.
     */
    override fun toRealmObject(realm: Realm, editFeedModel: EditFeedModel?): REditFeedModel? {
        editFeedModel?.let {
            return realm.createObject(REditFeedModel::class.java).apply {
                id = editFeedModel.id
                text = editFeedModel.description
                RealmUtils.fillRealmList(realm, attachments, editFeedModel.attachments,
                        RServerAttachment())
            }
        }
        // A null model creates nothing.
        return null
    }

    override fun fromRealm(realmObject: RealmObject?): EditFeedModel? {
        (realmObject as? REditFeedModel)?.let {
            // The !! throws if attachments is null, while a null or non-REditFeedModel argument
            // falls through to return null.
            return EditFeedModel(id = it.id,
                    description = it.text,
                    attachments = RealmUtils.createListFromRealmList(it.attachments!!,
                            RServerAttachment()))
        }
        return null
    }
}
