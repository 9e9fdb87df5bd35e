package com.ralvevex.app13807.db.model.accountsettings

import com.ralvevex.app13807.db.model.RealmConvertAdapter
import com.ralvevex.app13807.model.account.AccountSettings
import com.ralvevex.app13807.model.settings.AccountLanguage

import io.realm.Realm
import io.realm.RealmObject

/**
 * The device's own settings, kept as a single row. The language is stored by its constant name,
 * or null when none is set.
 */
open class RAccountSettings(
    var showNotifications: Boolean = false,
    var language: String? = null,
    var currencyId: Int = 0
) : RealmObject(), RealmConvertAdapter<AccountSettings> {

    /**
     * Null input gives null; otherwise a managed row is created, which needs an open write
     * transaction.
     */
    override fun toRealmObject(realm: Realm, accountSettings: AccountSettings?): RAccountSettings? {
        accountSettings?.let {
            val rAccountSettings = realm.createObject(RAccountSettings::class.java)
            rAccountSettings.showNotifications = it.showNotifications
            rAccountSettings.language = it.language?.name
            rAccountSettings.currencyId = it.currencyId
            return rAccountSettings
        }
        return null
    }

    /**
     * An empty table gives a null row here, and so null settings.
     */
    override fun fromRealm(realmObject: RealmObject?): AccountSettings? {
        (realmObject as? RAccountSettings)?.let {
            return AccountSettings().apply {
                showNotifications = it.showNotifications
                language = it.language?.let { name -> AccountLanguage.valueOf(name) }
                currencyId = it.currencyId
            }
        }
        return null
    }
}
