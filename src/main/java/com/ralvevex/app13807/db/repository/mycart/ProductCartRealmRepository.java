/*
 * Treats the stored cart as a single record. add() first deletes the RProductCartStorageModel that
 * first() would return, then converts the given ProductCartStorageModel and inserts it in its own
 * write transaction. first() converts the stored row back into a plain model. Because the deletion
 * and the insert are separate steps, a failed insert does not bring back the old cart.
 */
package com.ralvevex.app13807.db.repository.mycart;

import com.ralvevex.app13807.db.RealmUtils;
import com.ralvevex.app13807.db.model.mycart.newcart.RProductCartStorageModel;
import com.ralvevex.app13807.db.repository.Repository;
import com.ralvevex.app13807.model.shop.productdetails.ProductCartStorageModel;

import io.realm.Realm;

public class ProductCartRealmRepository extends Repository<ProductCartStorageModel> {

    private final Realm mRealm;

    public ProductCartRealmRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void add(ProductCartStorageModel item) {
        // The old row is removed before inserting, so the lookup cannot find and delete the newly
        // added cart.
        removeOldCartStorage();
        insertNewCartStorage(item);
    }

    private void insertNewCartStorage(ProductCartStorageModel item) {
        mRealm.beginTransaction();
        try {
            // The conversion runs inside the transaction and receives mRealm, so any Realm objects
            // it creates belong to this write.
            RProductCartStorageModel newItem = new RProductCartStorageModel().toRealmObject(mRealm, item);
            mRealm.insert(newItem);
            mRealm.commitTransaction();
        } catch (RuntimeException e) {
            // Cancelling keeps the Realm from being left in an open write transaction, which would
            // make the next beginTransaction on this instance fail; the exception is then rethrown
            // so the caller still sees the failure.
            mRealm.cancelTransaction();
            throw e;
        }
    }

    private void removeOldCartStorage() {
        RProductCartStorageModel oldModel = RealmUtils.first(mRealm, RProductCartStorageModel.class);
        RealmUtils.remove(mRealm, oldModel);
    }

    @Override
    public ProductCartStorageModel first() {
        return RealmUtils.first(mRealm, RProductCartStorageModel.class, new RProductCartStorageModel());
    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public void remove(ProductCartStorageModel item) {
        // Not supported; add() replaces the stored cart.
    }

}
