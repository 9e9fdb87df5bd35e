/*
 * Persists edit-feed data supplied as plain EditFeedModel objects. add() and first() pass a fresh
 * REditFeedModel to RealmUtils as the Realm-side counterpart of the plain model. remove() deletes
 * rows whose "id" field equals the item's id, and the default Realm stays open until close().
 */
package com.ralvevex.app13807.db.repository.feed;

import com.ralvevex.app13807.db.RealmUtils;
import com.ralvevex.app13807.db.model.feed.REditFeedModel;
import com.ralvevex.app13807.db.repository.Repository;
import com.ralvevex.app13807.model.feed.EditFeedModel;

import io.realm.Realm;

public class EditFeedRepository extends Repository<EditFeedModel> {

    private final Realm mRealm;

    public EditFeedRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void add(EditFeedModel item) {
        RealmUtils.add(mRealm, item, new REditFeedModel());
    }

    @Override
    public void remove(EditFeedModel item) {
        // Only the id of the item is used, so any non-null EditFeedModel carrying the right id
        // will match the stored row.
        RealmUtils.remove(mRealm, REditFeedModel.class, "id", item.getId());
    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public EditFeedModel first() {
        return RealmUtils.first(mRealm, REditFeedModel.class, new REditFeedModel());
    }

}
