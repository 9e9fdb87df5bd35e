/*
 * Stores and reads comment-counter Realm objects as they are, with no conversion to a plain model.
 * Each call works on the Realm opened in the constructor, either through RealmUtils or through a
 * direct query. That instance stays open until close(), so callers close the repository when done
 * and make no further calls after that.
 */
package com.ralvevex.app13807.db.repository.feed;

import com.ralvevex.app13807.db.RealmUtils;
import com.ralvevex.app13807.db.model.feed.RCommentCounterModel;
import com.ralvevex.app13807.db.repository.Repository;

import io.realm.Realm;

public class CommentCounterRepository extends Repository<RCommentCounterModel> {

    /**
     * Default Realm instance held for the repository's whole lifetime; Realm instances are
     * confined to the thread that opened them.
     */
    private final Realm mRealm;

    public CommentCounterRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void add(RCommentCounterModel item) {
        RealmUtils.add(mRealm, item);
    }

    @Override
    public void remove(RCommentCounterModel item) {
        RealmUtils.remove(mRealm, item);
    }

    /**
     * Get first comment counter.
     *
     * @return instance of {@link RCommentCounterModel} or {@code null}
     * if realm object is empty.
     */
    @Override
    public RCommentCounterModel first() {
        // The query has no filter or sort, so if several counters are stored, whichever one Realm
        // returns first is used.
        return (RCommentCounterModel) mRealm.where(RCommentCounterModel.class).findFirst();
    }

    @Override
    public void close() {
        mRealm.close();
    }

}
