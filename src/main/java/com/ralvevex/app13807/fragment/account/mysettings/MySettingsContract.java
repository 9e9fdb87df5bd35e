/*
 * Declares the settings screen's presenter and view. The presenter loads and saves account
 * settings keyed by a device identifier, supplies the currency codes and maps currency ids to and
 * from spinner positions. The view receives the load and save results and reports whether the
 * drawer is enabled.
 */
package com.ralvevex.app13807.fragment.account.mysettings;

import com.ralvevex.app13807.base.fragment.BasePresenter;
import com.ralvevex.app13807.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app13807.model.account.AccountSettings;

import java.util.List;

public interface MySettingsContract {

	abstract class Presenter extends BasePresenter {

		abstract void requestGetAccountSettings(String deviceIdentifier);

		abstract void requestSaveAccountSettings(AccountSettings model, String deviceId);

		abstract List<String> currencyCodes();

		/**
		 * Turns a spinner position back into a currency id, given the account's current currency
		 * id as well as the position.
		 */
		abstract int toCurrencyId(int accountCurrencyId, int spinnerId);

		abstract int toSpinnerId(int currencyId);

		abstract boolean canChangeAppLocale();

        abstract String serverScreenTitle();
	}

	interface View extends OnDrawerOptionEnabled {
		/**
		 * The fragment hides its currency row when either hideCurrency or isLocked is true.
		 */
		void onGetAccountSuccess(AccountSettings accountSettings, boolean hideCurrency, boolean isLocked);
		void onGetAccountError(Integer errorCode, String errorMessage);
		void onSaveAccountSuccess();
		void onSaveAccountError(Integer errorCode, String errorMessage);
	}
}
