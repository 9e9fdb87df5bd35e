/*
 * Shows and edits the account's notification, language and currency settings. Once the view exists
 * it builds the presenter, restores the stored account and requests settings for this device, and
 * the loaded settings fill one checkbox and two spinners. On save, the widget values become a new
 * AccountSettings that is sent to the presenter only if it differs from the stored or loaded
 * settings. Save results are wrapped in a pending callback run by a delayed executor, which
 * onPause cancels and onResume posts again while the callback is still pending.
 */
package com.ralvevex.app13807.fragment.account.mysettings;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralvevex.app13807.R;
import com.ralvevex.app13807.activity.menu.MenuController;
import com.ralvevex.app13807.base.fragment.BaseFragment;
import com.ralvevex.app13807.base.fragment.BasePresenter;
import com.ralvevex.app13807.model.account.AccountSettings;
import com.ralvevex.app13807.model.account.acountmodel.Account;
import com.ralvevex.app13807.model.settings.AccountLanguage;
import com.ralvevex.app13807.util.LanguageUtilsKt;
import com.ralvevex.app13807.util.PendingUIExecutor;
import com.ralvevex.app13807.util.ToolbarInitializerKt;
import com.ralvevex.app13807.util.UniqueDeviceIdentifierProviderKt;
import com.ralvevex.app13807.util.Utils;
import com.ralvevex.app13807.util.extension.android.ActivityKt;
import com.ralvevex.app13807.util.stylefactory.CheckboxStyleFactoryKt;
import com.ralvevex.app13807.util.toast.ShowToastHelperKt;
import com.ralvevex.app13807.util.toast.ToastType;
import com.ralvevex.app13807.view.cpb.CircularProgressButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

public class MySettingsFragment extends BaseFragment implements MySettingsContract.View {

    public static final String TAG = MySettingsFragment.class.getSimpleName();

    /**
     * Cast from the host activity in onAttach, it supplies the account manager, brand colour and
     * navigation, and onViewCreated needs it to be set.
     */
    private MenuController mMenuController;
    private MySettingsContract.Presenter mPresenter;
    private SwipeRefreshLayout mRefreshLayout;

    private Toolbar mToolbar;
    private LinearLayout mContentContainer;
    private AppCompatCheckBox mNotificationCheck;
    private Spinner mLanguageSpinner;
    private Spinner mCurrencySpinner;
    private CircularProgressButton mSaveAccountButton;

    private View mChooseLanguageLabel;
    private View mLanguageDivider;
    private View mCurrencyLabel;

    private String mTitle;
    private String mDeviceId;

    /**
     * Runs the save-result callbacks, and onPause and onResume cancel it or post to it again while
     * mPendingRunnable is set.
     */
    private PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(1100L);
    /**
     * Set by either save callback and cleared at the end of its own body, so it stays non-null
     * only while a result has not yet been shown.
     */
    private Function0<Unit> mPendingRunnable;

    private List<AccountLanguage> mLanguages = new ArrayList<>();
    /**
     * The language selected when the settings loaded. Once initView has run it always equals the
     * device locale's language, and after a save it decides whether the activity is recreated.
     */
    private AccountLanguage mInitialLanguage;
    /**
     * Restored from the account manager and may be null, in which case a save compares against
     * mSettings instead.
     */
    private Account mAccount;
    private AccountSettings mSettings;
    /**
     * Built from the widgets on each save attempt, and read by the delayed success callback.
     */
    private AccountSettings mEditedSettings;

    public static MySettingsFragment newInstance() {
        MySettingsFragment fragment = new MySettingsFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Timber.d("onAttach");
        mMenuController = ActivityKt.castActivity(getActivity(), MenuController.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.d("onCreateView");
        return inflater.inflate(R.layout.fragment_my_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.d("onViewCreated");
        View statusBar = view.findViewById(R.id.spacing_status_bar);
        mToolbar = (Toolbar) view.findViewById(R.id.custom_toolbar);
        mContentContainer = (LinearLayout) view.findViewById(R.id.content_container);
        mNotificationCheck = (AppCompatCheckBox) view.findViewById(R.id.notification_check);
        mChooseLanguageLabel = view.findViewById(R.id.choose_language_label);
        mLanguageSpinner = (Spinner) view.findViewById(R.id.language_spinner);
        mLanguageDivider = view.findViewById(R.id.language_divider);
        mCurrencyLabel = view.findViewById(R.id.currency_label);
        mCurrencySpinner = (Spinner) view.findViewById(R.id.currency_spinner);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.settings_swipe_refresh);
        mSaveAccountButton = (CircularProgressButton) view.findViewById(R.id.save_account);
        mTitle = getResources().getString(R.string.MY_SETTINGS);

        mSaveAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.d("onSaveAccountClicked");
                requestSaveAccount();
            }
        });

        ToolbarInitializerKt.initEssentialStyleToolbarAndStatusBar(mMenuController, mToolbar, statusBar);

        // The presenter and stored account are set up before the request at the end of this
        // method, because its result and later saves use both.
        mPresenter = new MySettingsPresenter(this, mMenuController);
        mAccount = mMenuController.getAccountManager().restoreAccount();

        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mSaveAccountButton.setIndeterminateProgressMode(true);
        mSaveAccountButton.setFilledStyle(mMenuController.getBrandColor());

        StateListDrawable checkbox = CheckboxStyleFactoryKt.roundCheckbox(getContext(), mMenuController.getBrandColor());
        mNotificationCheck.setButtonDrawable(checkbox);
        // The same device id is reused for pull-to-refresh and for saving.
        mDeviceId = UniqueDeviceIdentifierProviderKt.getDeviceId(getContext());
        // Languages must be loaded before the request, since initView looks up the default
        // language in mLanguages.
        initLanguages();
        mPresenter.requestGetAccountSettings(mDeviceId);
    }

    private void initLanguages() {
        mLanguages = LanguageUtilsKt.getLanguageCodes();
    }

    @Override
    public void onGetAccountSuccess(AccountSettings accountSettings, boolean hideCurrency, boolean isLocked) {
        Timber.d("onGetAccountSuccess, " + accountSettings);
        // This stops the indicator for both the first load and a pull-to-refresh, and the content
        // container is revealed only once a load succeeds.
        mRefreshLayout.setRefreshing(false);
        mContentContainer.setVisibility(View.VISIBLE);
        mSettings = accountSettings;

        initView(hideCurrency, isLocked);
    }

    @Override
    public void onGetAccountError(Integer errorCode, String errorMessage) {
        Timber.e("onGetAccountError");
        mRefreshLayout.setRefreshing(false);
        ShowToastHelperKt.showErrorToast(getContext(), errorCode, errorMessage);
    }

    private void initView(boolean hideCurrency, boolean isLocked) {
        mNotificationCheck.setChecked(mSettings.getShowNotifications());
        mInitialLanguage = mSettings.getLanguage();

        // The account's stored language is replaced by the device locale's language. For example,
        // if the account has German and the locale is English, mInitialLanguage and mSettings both
        // switch to English, the spinner starts on English and an unchanged spinner counts as no
        // change at save time.
        AccountLanguage defaultLanguage = getDefaultLanguage();
        if (!mInitialLanguage.equals(defaultLanguage)) {
            mInitialLanguage = defaultLanguage;
            mSettings.setLanguage(defaultLanguage);
        }

        initLanguageSpinner();
        // The currency row is only hidden here, and the spinner is still filled below, so
        // updateAccountSettings can always read a position from it.
        if (hideCurrency || isLocked) {
            mCurrencySpinner.setVisibility(View.GONE);
            mCurrencyLabel.setVisibility(View.GONE);
        }

        initCurrencySpinner(mSettings.getCurrencyId());
    }

    private AccountLanguage getDefaultLanguage() {
        // Locale.getLanguage gives the language part only, for example "en" for an English US
        // locale, and that code is looked up in mLanguages.
        Locale locale = Locale.getDefault();
        String localeCode = locale.getLanguage();
        return LanguageUtilsKt.getLanguageByShortName(localeCode, mLanguages);
    }

    @Override
    public void onSaveAccountSuccess() {
        Timber.d("onSaveAccountSuccess");
        // The button shows success at once, while the toast, any recreation and the navigation
        // home wait for the executor.
        mSaveAccountButton.setProgressSuccess();
        mPendingRunnable = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ShowToastHelperKt.showToast(getContext(), R.string.YOUR_SETTINGS_ARE_SAVED, ToastType.SUCCESS);
                // The activity is recreated only if the saved language differs from the one shown
                // at load, so that the new locale takes effect.
                if (!mInitialLanguage.equals(mEditedSettings.getLanguage()))
                    getActivity().recreate();
                mMenuController.getNavigationController().goHomePage();

                // Clearing it stops onResume from posting the callback a second time.
                mPendingRunnable = null;

                return Unit.INSTANCE;
            }
        };
        mAfterMorphingExecutor.runPending(mPendingRunnable);
    }

    @Override
    public void onSaveAccountError(final Integer errorCode, final String errorMessage) {
        Timber.e("onSaveAccountError");
        // Unlike the success path, the error state on the button is also set inside the delayed
        // callback.
        mPendingRunnable = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                mSaveAccountButton.setProgressError();
                ShowToastHelperKt.showErrorToast(getContext(), errorCode, errorMessage);
                mPendingRunnable = null;
                return Unit.INSTANCE;
            }
        };
        mAfterMorphingExecutor.runPending(mPendingRunnable);
    }

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A refresh goes back through onGetAccountSuccess, which rebuilds the checkbox and
            // both spinners from the fresh settings.
            mPresenter.requestGetAccountSettings(mDeviceId);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume");

        String serverTitle = mPresenter.serverScreenTitle();
        // A server-provided title wins, and the local string is used when it is null or empty.
        String title = Utils.isEmptyOrNullString(serverTitle) ? mTitle : serverTitle;
        mToolbar.setTitle(title);

        // This posts again a save callback that onPause cancelled before it could run.
        if (mPendingRunnable != null) {
            mAfterMorphingExecutor.runPending(mPendingRunnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d("onPause");

        if (mPendingRunnable != null) {
            // Only the scheduled run is cancelled, and the callback stays in mPendingRunnable for
            // onResume.
            mAfterMorphingExecutor.cancel();
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    private void initSpinnerAdapter(final Spinner spinner, List<String> items, int selectedItemId) {
        spinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, items));
        // selectedItemId is a position within items, not a currency id.
        spinner.setSelection(selectedItemId);
    }

    private void initLanguageSpinner() {
        if (mPresenter.canChangeAppLocale()) {
            mChooseLanguageLabel.setVisibility(View.VISIBLE);
            mLanguageSpinner.setVisibility(View.VISIBLE);
            mLanguageDivider.setVisibility(View.VISIBLE);

            AccountLanguageAdapter adapter = new AccountLanguageAdapter(getActivity(), android.R.layout.simple_list_item_1, mLanguages);
            mLanguageSpinner.setAdapter(adapter);
            // The selection is the position of mInitialLanguage in mLanguages, found by equals.
            mLanguageSpinner.setSelection(mLanguages.indexOf(mInitialLanguage));
        }
    }

    private void initCurrencySpinner(int currencyId) {
        // The presenter turns the stored currency id into the position in the currencyCodes list.
        initSpinnerAdapter(mCurrencySpinner, mPresenter.currencyCodes(), mPresenter.toSpinnerId(currencyId));
    }

    private void updateAccountSettings() {
        Timber.d("updateAccountObject");
        boolean showNotification = mNotificationCheck.isChecked();
        // When the locale can't be changed, the language spinner never gets an adapter, so the
        // initial language is kept instead of reading the spinner.
        AccountLanguage language = mPresenter.canChangeAppLocale() ? (AccountLanguage) mLanguageSpinner.getSelectedItem() : mInitialLanguage;

        // Only notifications, language and currency are set on this new object, and every other
        // field keeps whatever the no-argument constructor gives, which affects the equals
        // comparison made at save.
        mEditedSettings = new AccountSettings();
        mEditedSettings.setShowNotifications(showNotification);
        mEditedSettings.setLanguage(language);

        int spinnerId = mCurrencySpinner.getSelectedItemPosition();
        int currencyId = mSettings.getCurrencyId();

        // The presenter receives both the current id and the selected position, and decides which
        // id is saved.
        currencyId = mPresenter.toCurrencyId(currencyId, spinnerId);
        mEditedSettings.setCurrencyId(currencyId);
    }

    private void requestSaveAccount() {
        Timber.d("requestSaveAccount");
        updateAccountSettings();
        mSaveAccountButton.setProgressStart();
        // The comparison uses the restored account's settings when there is one, and otherwise the
        // settings from the last load.
        AccountSettings oldSettings = mAccount != null ? mAccount.getAccountSettings() : mSettings;
        requestUpdateAccountSettingsIfNeed(oldSettings);
    }

    private void requestUpdateAccountSettingsIfNeed(AccountSettings accountSettings) {
        // Change is decided by AccountSettings.equals, and unchanged settings skip the request and
        // go straight down the success path, with its toast and navigation home.
        boolean settingsChanged = !accountSettings.equals(mEditedSettings);

        if (settingsChanged) {
            mPresenter.requestSaveAccountSettings(mEditedSettings, mDeviceId);
        } else {
            onSaveAccountSuccess();
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    /**
     * Shows each language's full name in both the closed spinner and its dropdown, and inflates a
     * fresh row on every call rather than reusing convertView.
     */
    private static class AccountLanguageAdapter extends ArrayAdapter<AccountLanguage> {
        private final LayoutInflater mInflater;
        private final int mResource;
        private final List<AccountLanguage> mItems;

        AccountLanguageAdapter(Context context, int resource, List<AccountLanguage> items) {
            //noinspection ConstantConditions
            super(context, resource, 0, items);
            mInflater = LayoutInflater.from(context);
            mResource = resource;
            mItems = items;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, parent);
        }

        private View createItemView(int position, ViewGroup parent) {
            View view = mInflater.inflate(mResource, parent, false);
            TextView typeDisplay = (TextView)view.findViewById(android.R.id.text1);
            // The text comes from mItems, which is the same list the fragment uses for indexOf, so
            // positions line up with the selection set in initLanguageSpinner.
            typeDisplay.setText(mItems.get(position).getLanguageFullName());
            return view;
        }
    }
}
