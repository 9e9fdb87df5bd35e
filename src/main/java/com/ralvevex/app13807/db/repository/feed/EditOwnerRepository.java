/*
 * Stores and reads REditOwnerModel Realm objects directly, with no plain-model conversion. Removal
 * matches rows on the "id" field, and first() is an unfiltered query that returns null when
 * nothing is stored.
 */
package com.ralvevex.app13807.db.repository.feed;

import com.ralvevex.app13807.db.RealmUtils;
import com.ralvevex.app13807.db.model.feed.REditOwnerModel;
import com.ralvevex.app13807.db.repository.Repository;

import io.realm.Realm;

public class EditOwnerRepository extends Repository<REditOwnerModel> {

    private final Realm mRealm;

    public EditOwnerRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void add(REditOwnerModel item) {
        RealmUtils.add(mRealm, item);
    }

    @Override
    public void remove(REditOwnerModel item) {
        // Deletes by matching id rather than by object reference, so the passed item only needs
        // the right id.
        RealmUtils.remove(mRealm, REditOwnerModel.class, "id", item.getId());
    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public REditOwnerModel first() {
        return (REditOwnerModel) mRealm.where(REditOwnerModel.class).findFirst();
    }

}
