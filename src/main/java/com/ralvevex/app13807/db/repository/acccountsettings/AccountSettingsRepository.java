/*
 * Stores AccountSettings in the default Realm: add replaces any existing rows, first reads one
 * back, and remove does nothing. The Realm opened in the constructor stays open until close().
 */
package com.ralvevex.app13807.db.repository.acccountsettings;

import com.ralvevex.app13807.db.RealmUtils;
import com.ralvevex.app13807.db.model.accountsettings.RAccountSettings;
import com.ralvevex.app13807.db.repository.Repository;
import com.ralvevex.app13807.model.account.AccountSettings;

import io.realm.Realm;

public class AccountSettingsRepository extends Repository<AccountSettings> {

    private final Realm mRealm;

    public AccountSettingsRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public AccountSettings first() {
        return RealmUtils.first(mRealm, RAccountSettings.class, new RAccountSettings());
    }

    @Override
    public void add(AccountSettings object) {
        // Clearing the table before adding means first() sees only the data from the latest add.
        RealmUtils.removeAll(mRealm, RAccountSettings.class);
        RealmUtils.add(mRealm, object, new RAccountSettings());
    }

    @Override
    public void remove(AccountSettings object) {

    }

    @Override
    public void close() {
        mRealm.close();
    }
}
