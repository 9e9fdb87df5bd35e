/*
 * Shows a dialog that asks the user only for the contact fields their stored account still lacks,
 * and passes the entries to a presenter. onCreateDialog inflates the layout, wires Cancel to close
 * the dialog and Done to PersonalInfoSetterPresenter.attemptSetInfo, and hides each block whose
 * account value is already filled. The presenter then calls back through the contract's View
 * methods to mark a field invalid, read which blocks are visible, show a server error, or finish.
 * Success closes the dialog and posts a FinalizePurchaseEvent. The MenuController obtained in
 * onAttach supplies the brand color, the account and the presenter's dependency.
 */
package com.ralvevex.app13807.fragment.account.personalinfosetter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralvevex.app13807.R;
import com.ralvevex.app13807.activity.menu.MenuController;
import com.ralvevex.app13807.base.fragment.BasePresenter;
import com.ralvevex.app13807.model.account.acountmodel.Account;
import com.ralvevex.app13807.model.eventbus.shop.FinalizePurchaseEvent;
import com.ralvevex.app13807.util.Utils;
import com.ralvevex.app13807.util.extension.android.ActivityKt;
import com.ralvevex.app13807.util.extension.android.EditTextKt;
import com.ralvevex.app13807.util.toast.ShowToastHelperKt;
import com.ralvevex.app13807.view.AnimatedDialogFragment;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class PersonalInfoSetterDialogFragment extends AnimatedDialogFragment implements PersonalInfoSetterContract.View {

    public static final String TAG = PersonalInfoSetterDialogFragment.class.getSimpleName();

    /**
     * Container views are shown or hidden from the account state, and the EditTexts inside them
     * supply the values sent to the presenter.
     */
    private View mUserNameBlock;
    private View mFirstNameInput;
    private EditText mFirstNameEdit;
    private View mLastNameInput;
    private EditText mLastNameEdit;
    private View mEmailBlock;
    private EditText mEmailEdit;
    private View mPhoneBlock;
    private EditText mPhoneEdit;

    /**
     * Set in onAttach and read in onCreateDialog, which relies on attach having run first for the
     * brand color, the stored account and the presenter.
     */
    private MenuController mMenuController;
    private PersonalInfoSetterContract.Presenter mPresenter;
    private TextView mCancelView;
    private TextView mDoneView;

    /**
     * Creates the fragment with an empty arguments bundle; the dialog reads what it needs from the
     * stored account when it is created.
     */
    public static PersonalInfoSetterDialogFragment newInstance() {
        PersonalInfoSetterDialogFragment fragment = new PersonalInfoSetterDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Timber.d("onAttach");
        mMenuController = ActivityKt.castActivity(activity, MenuController.class);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Timber.d("onCreateDialog");
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with a null parent because the AlertDialog, not a container, hosts the view,
        // hence the lint suppression.
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.fragment_personal_info_setter, null);

        mCancelView = view.findViewById(R.id.cancel);
        mDoneView = view.findViewById(R.id.done);
        mUserNameBlock = view.findViewById(R.id.user_name_block);
        mFirstNameInput = view.findViewById(R.id.first_name_input);
        mFirstNameEdit = view.findViewById(R.id.first_name_edit);
        mLastNameInput = view.findViewById(R.id.last_name_input);
        mLastNameEdit = view.findViewById(R.id.last_name_edit);
        mEmailBlock = view.findViewById(R.id.email_block);
        mEmailEdit = view.findViewById(R.id.email_edit);
        mPhoneBlock = view.findViewById(R.id.phone_block);
        mPhoneEdit = view.findViewById(R.id.phone_edit);

        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.d("onCancelClicked");
                closeDialog();
            }
        });

        mDoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.d("onDoneClicked");
                // Sends first and last name through trimmedText but phone and email as typed; the
                // presenter decides validity and calls back into this view.
                mPresenter.attemptSetInfo(firstName(), lastName(), phoneNumber(), email());
            }
        });

        // The presenter receives this fragment as its View, and getPresenter hands the same
        // instance to the base class.
        mPresenter = new PersonalInfoSetterPresenter(this, mMenuController);
        int accentTextColor = mMenuController.getBrandColor();
        mCancelView.setTextColor(accentTextColor);
        mDoneView.setTextColor(accentTextColor);

        // Only ask for the fields the account is still missing
        Account account = mMenuController.getAccountManager().restoreAccount();
        // The name block appears when either name is missing; for example, a stored first name
        // with an empty last name still asks for both.
        boolean userNameIsEmpty = Utils.isEmptyOrNullString(account.getFirstName()) || Utils.isEmptyOrNullString(account.getLastName());
        boolean phoneIsEmpty = Utils.isEmptyOrNullString(account.getPhoneNumber());
        boolean emailIsEmpty = Utils.isEmptyOrNullString(account.getEmail());

        setViewVisibility(mUserNameBlock, userNameIsEmpty);
        setViewVisibility(mPhoneBlock, phoneIsEmpty);
        setViewVisibility(mEmailBlock, emailIsEmpty);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // The title must be removed before the dialog sets its content, so the feature is
        // requested right after create() and before the dialog is shown.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Hidden blocks use GONE, so they take no space in the layout rather than merely becoming
     * invisible.
     */
    private void setViewVisibility(View view, boolean visibility) {
        view.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    private boolean isViewVisible(View view) {
        return (view.getVisibility() == View.VISIBLE);
    }

    private String firstName() {
        return EditTextKt.trimmedText(mFirstNameEdit);
    }

    private String lastName() {
        return EditTextKt.trimmedText(mLastNameEdit);
    }

    /**
     * Unlike the name getters, returns the raw text without trimming.
     */
    private String phoneNumber() {
        return mPhoneEdit.getText().toString();
    }

    private String email() {
        return mEmailEdit.getText().toString();
    }

    @Override
    public void closeDialog() {
        Timber.d("closeDialog");
        // Dismisses the fragment's own dialog; Cancel uses it, and so does a successful change.
        getDialog().dismiss();
    }

    @Override
    public void showFirstNameInvalid() {
        showEditTextError(mFirstNameEdit, R.string.WRONG_FIRST_NAME_VALIDATION);
    }

    @Override
    public void showLastNameInvalid() {
        showEditTextError(mLastNameEdit, R.string.WRONG_LAST_NAME_VALIDATION);
    }

    @Override
    public void showPhoneInvalid() {
        showEditTextError(mPhoneEdit, R.string.WRONG_PHONE_NUMBER_VALIDATION);
    }

    @Override
    public void showEmailInvalid() {
        showEditTextError(mEmailEdit, R.string.WRONG_EMAIL_VALIDATION);
    }

    @Override
    public boolean isContactInfoEnabled() {
        // True only when all three blocks are enabled, whether or not they are visible.
        return mUserNameBlock.isEnabled()
                && mPhoneBlock.isEnabled()
                && mEmailBlock.isEnabled();
    }

    @Override
    public boolean isUserNameVisible() {
        return isViewVisible(mUserNameBlock);
    }

    @Override
    public boolean isPhoneVisible() {
        return isViewVisible(mPhoneBlock);
    }

    @Override
    public boolean isEmailVisible() {
        return isViewVisible(mEmailBlock);
    }

    private void showEditTextError(EditText editText, int errorStrId) {
        // Puts the message on the field itself and moves focus there; if several fields are
        // flagged in one pass, the last call keeps focus.
        editText.setError(getResources().getString(errorStrId));
        editText.requestFocus();
    }

    @Override
    public void onChangeContactInfoSuccess() {
        // Closes first, then posts on the default EventBus so FinalizePurchaseEvent subscribers
        // are notified after the dialog is gone.
        closeDialog();
        EventBus.getDefault().post(new FinalizePurchaseEvent());
    }

    @Override
    public void showErrorMessage(Integer serverCode, String message) {
        // Passes both the server code and the message to the shared error toast helper, using the
        // host activity as context.
        ShowToastHelperKt.showErrorToast(getActivity(), serverCode, message);
    }
}
