/*
 * Persists incoming feed entries given as plain FeedModel objects. add() and first() pass a new
 * RFeedModel to RealmUtils as the Realm-side counterpart of the plain model. remove() deletes rows
 * whose "id" equals the item's id, and the Realm opened in the constructor must be closed with
 * close().
 */
package com.ralvevex.app13807.db.repository.feed;

import com.ralvevex.app13807.db.RealmUtils;
import com.ralvevex.app13807.db.model.feed.RFeedModel;
import com.ralvevex.app13807.db.repository.Repository;
import com.ralvevex.app13807.model.feed.FeedModel;

import io.realm.Realm;

public class IncomingFeedRepository extends Repository<FeedModel> {

    private final Realm mRealm;

    public IncomingFeedRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void add(FeedModel item) {
        RealmUtils.add(mRealm, item, new RFeedModel());
    }

    @Override
    public void remove(FeedModel item) {
        RealmUtils.remove(mRealm, RFeedModel.class, "id", item.getId());
    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public FeedModel first() {
        return RealmUtils.first(mRealm, RFeedModel.class, new RFeedModel());
    }

}
