/*
 * Runs the sign-up, login and forgot-password forms as one dialog, with a ViewFlipper swapping
 * between three pages, links that flip between them and a horizontal list of social login
 * providers. onCreateDialog builds everything in a fixed order: views, presenter, validator
 * chains, subclass buttons, recycler, the login-types request, and finally an AlertDialog wrapping
 * the inflated layout. Each submit validates its form, starts the button's progress state and
 * hands the input to the presenter. The presenter answers through the View callbacks, which pass
 * most of their UI work through mAfterMorphingExecutor. Subclasses supply the layout and the three
 * progress buttons; social login and completion close the dialog and replace the content of
 * R.id.fragment_container.
 */
package com.ralvevex.app13807.fragment.account.logindialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvevex.app13807.R;
import com.ralvevex.app13807.activity.base.BaseContract;
import com.ralvevex.app13807.base.fragment.BasePresenter;
import com.ralvevex.app13807.fragment.account.websociallogin.WebSocialLoginFragment;
import com.ralvevex.app13807.model.about.TermsOfUse;
import com.ralvevex.app13807.model.eventbus.login.LogInEvent;
import com.ralvevex.app13807.model.network.LoginTypeModel;
import com.ralvevex.app13807.recycler.adapter.login.LoginTypesAdapter;
import com.ralvevex.app13807.util.PendingUIExecutor;
import com.ralvevex.app13807.util.PrivacyPolicyHelperKt;
import com.ralvevex.app13807.util.TextMandatoryUtilsKt;
import com.ralvevex.app13807.util.UniqueDeviceIdentifierProviderKt;
import com.ralvevex.app13807.util.extension.android.ActivityKt;
import com.ralvevex.app13807.util.toast.ShowToastHelperKt;
import com.ralvevex.app13807.util.toast.ToastType;
import com.ralvevex.app13807.util.validation.BaseValidator;
import com.ralvevex.app13807.util.validation.ConfirmPasswordValidator;
import com.ralvevex.app13807.util.validation.EmailValidator;
import com.ralvevex.app13807.util.validation.PasswordValidator;
import com.ralvevex.app13807.util.validation.ValidationHelper;
import com.ralvevex.app13807.view.AnimatedDialogFragment;
import com.ralvevex.app13807.view.cpb.CircularProgressButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public abstract class BaseLoginDialogFragment extends AnimatedDialogFragment implements LoginDialogContact.View {

    /**
     * Indices into the ViewFlipper's children, so the layout must place the sign-up, login and
     * forgot-password pages in this order; for example setDisplayedChild(1) shows the login page.
     */
    public static final int SIGN_UP_CHILD = 0;
    public static final int LOGIN_CHILD = 1;
    public static final int FORGOT_PASSWORD_CHILD = 2;

    public static final String TAG = BaseLoginDialogFragment.class.getSimpleName();

    /**
     * Shared by the presenter callbacks: UI updates after a result are handed to its runPending
     * rather than run inline, and 1100L is given to its constructor.
     */
    private PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(1100L);

    private FragmentManager mFragmentManager;
    /**
     * Fragment found in R.id.fragment_container when the dialog was created;
     * backToPreviousFragment puts it back, or shows a new feed fragment when this was null.
     */
    private Fragment mCurrentFragment;

    private LoginDialogContact.Presenter mPresenter;

    /**
     * Built in onCreateDialog after initViews, since each validator holds the views of its form;
     * there is one chain per flipper page.
     */
    private BaseValidator mSignUpValidationHelper;
    private BaseValidator mLoginValidationHelper;
    private BaseValidator mEmailValidationHelper;

    // own views
    private ViewFlipper mViewFlipper;
    private TextInputLayout mSignUpEmailLayout;
    private EditText mSignUpEmailEdit;
    private TextInputLayout mSignUpPasswordLayout;
    private EditText mSignUpPasswordEdit;
    private TextInputLayout mConfirmPasswordLayout;
    private EditText mConfirmPasswordEt;
    private TextView mTermsTv;
    /**
     * Host activity cast to BaseContract in onAttach; it supplies the brand color, app config and
     * feed template, and it is passed to the presenter and adapter, so onCreateDialog depends on
     * onAttach having run.
     */
    protected BaseContract mBaseContract;
    private TextInputLayout mEmailLayout;
    private EditText mEmailEdit;
    private TextInputLayout mPasswordLayout;
    private EditText mPasswordEdit;
    private TextView mLoginOrText;
    private LinearLayout goToSignUpBtn;
    private TextView mGoToSignUpTvPrefix;
    private TextView mGoToSignUpTvSuffix;
    private LinearLayout goToSignInBtn;
    private TextView mGoToSignInPrefixTv;
    private TextView mGoToSignInSuffixTv;
    private RecyclerView rvSocialLogin;
    private LoginTypesAdapter loginTypesAdapter;

    private TextInputLayout mForgotPasswordLayout;
    private TextInputEditText mForgotPasswordEt;
    private TextView mForgotToSignInSuffixTv;
    private TextView mTitleTv;
    /**
     * References copied from the subclass getters after initSignInButton; a subclass may return
     * null, which is why every use is null-checked.
     */
    private CircularProgressButton mForgotPasswordBtn;
    private CircularProgressButton mSignUpButton;
    private CircularProgressButton mLoginButton;

    /**
     * The dialog returned from onCreateDialog; it is cancelled on social login, on successful
     * login and on completion.
     */
    private AlertDialog mAlertDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mBaseContract = ActivityKt.castActivity(activity, BaseContract.class);
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        // Inflated with a null parent because the view is handed to the AlertDialog builder below
        // rather than attached here.
        View mDialogView = layoutInflater.inflate(getLayoutResId(), null);

        initViews(mDialogView);

        mPresenter = new LoginDialogFragmentPresenter(this, mBaseContract);

        mLoginValidationHelper = new ValidationHelper()
                .add(new EmailValidator((mEmailEdit), mEmailLayout))
                .add(new PasswordValidator(mPasswordEdit, mPasswordLayout));

        mSignUpValidationHelper = new ValidationHelper()
                .add(new EmailValidator(mSignUpEmailEdit, mSignUpEmailLayout))
                .add(new PasswordValidator(mSignUpPasswordEdit, mSignUpPasswordLayout))
                .add(new ConfirmPasswordValidator(mConfirmPasswordLayout, mSignUpPasswordEdit, mConfirmPasswordEt));

        mEmailValidationHelper = new ValidationHelper()
                .add(new EmailValidator(mForgotPasswordEt, mForgotPasswordLayout));

        mFragmentManager = getFragmentManager();
        mCurrentFragment = mFragmentManager.findFragmentById(R.id.fragment_container);

        initGoToSingInUpBtn();
        // Must run before the three getters below, because the subclass looks up its buttons here.
        initSignInButton(mDialogView);
        // The adapter is created before requestLoginTypes so that onGetLoginTypesSuccess has
        // somewhere to add the results.
        initRecycler();
        mPresenter.requestLoginTypes();

        TextMandatoryUtilsKt.showInputsLayoutAsMandatory(mForgotPasswordLayout,
                mEmailLayout, mSignUpEmailLayout, mPasswordLayout, mSignUpPasswordLayout,
                mConfirmPasswordLayout);

        mForgotPasswordBtn = getResetButton();
        mSignUpButton = getSignUpButton();
        mLoginButton = getSignInButton();

        initTermsText();
        setupViewFlipper();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(mDialogView);

        mAlertDialog = builder.create();
        // Done before the dialog is shown, as Window.requestFeature requires, so the dialog has no
        // title bar.
        mAlertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return mAlertDialog;
    }

    abstract int getLayoutResId();

    abstract void initSignInButton(View view);
    abstract CircularProgressButton getSignInButton();
    abstract CircularProgressButton getSignUpButton();
    abstract CircularProgressButton getResetButton();

    /**
     * Looks up the views of all three pages from one inflated tree and wires the links. The
     * forgot-password link and the two page-switch links also reset the title, while the in-dialog
     * sign-in link only flips the page.
     */
    private void initViews(View view) {
        mViewFlipper = view.findViewById(R.id.dialog_login_view_flipper);
        mTitleTv = view.findViewById(R.id.popup_title_tv);

        mEmailLayout = view.findViewById(R.id.email_layout);
        mEmailEdit = view.findViewById(R.id.email_edit);
        mPasswordLayout = view.findViewById(R.id.password_layout);
        mPasswordEdit = view.findViewById(R.id.password_edit);
        mLoginOrText = view.findViewById(R.id.login_or_text);
        goToSignUpBtn = view.findViewById(R.id.go_to_sign_up_btn);
        mGoToSignUpTvPrefix = view.findViewById(R.id.tv_go_to_sign_up_prefix);
        mGoToSignUpTvSuffix = view.findViewById(R.id.tv_go_to_sign_up_suffix);
        rvSocialLogin = view.findViewById(R.id.rv_login_types);

        mSignUpEmailLayout = view.findViewById(R.id.sign_up_email_layout);
        mSignUpEmailEdit = view.findViewById(R.id.sign_up_email_edit);
        mSignUpPasswordLayout = view.findViewById(R.id.sign_up_password_layout);
        mSignUpPasswordEdit = view.findViewById(R.id.sign_up_password_edit);
        mConfirmPasswordLayout = view.findViewById(R.id.confirm_password_layout);
        mConfirmPasswordEt = view.findViewById(R.id.confirm_password_edit);
        mTermsTv = view.findViewById(R.id.terms_tv);
        goToSignInBtn = view.findViewById(R.id.go_to_sign_in_btn);
        mGoToSignInPrefixTv = view.findViewById(R.id.tv_go_to_sign_in_prefix);
        mGoToSignInSuffixTv = view.findViewById(R.id.tv_go_to_sign_in_suffix);

        mForgotPasswordLayout = view.findViewById(R.id.forgot_email_layout);
        mForgotPasswordEt = view.findViewById(R.id.forgot_email_edit);
        mForgotToSignInSuffixTv = view.findViewById(R.id.go_to_sign_in_dialog_suffix_tv);

        View goToSignInDialogBtn = view.findViewById(R.id.go_to_sign_in_btn_dialog);
        View closeDialogBtn = view.findViewById(R.id.close_login_dialog_popup);
        View mForgotPassTv = view.findViewById(R.id.forgot_password_tv);

        goToSignInDialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewFlipper.setDisplayedChild(LOGIN_CHILD);
            }
        });

        closeDialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mForgotPassTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewFlipper.setDisplayedChild(FORGOT_PASSWORD_CHILD);
                mTitleTv.setText(mTitleTv.getContext().getString(R.string.FORGOT_PASSWORD));
            }
        });

        goToSignInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewFlipper.setDisplayedChild(LOGIN_CHILD);
                mTitleTv.setText(R.string.LOGIN_DIALOG_TITLE);
            }
        });

        goToSignUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewFlipper.setDisplayedChild(SIGN_UP_CHILD);
                mTitleTv.setText(R.string.SIGNUP_DIALOG_TITLE);
            }
        });
    }

    private void initRecycler() {
        // The click callback is a Kotlin Function1, so the Java side has to return Unit, which
        // socialClickHandler supplies.
        loginTypesAdapter = new LoginTypesAdapter(mBaseContract, new Function1<LoginTypeModel, Unit>() {
            @Override
            public Unit invoke(LoginTypeModel loginTypeModel) {
                return socialClickHandler(loginTypeModel);
            }
        }

        );
        rvSocialLogin.setHasFixedSize(true);
        // Providers scroll horizontally; nested scrolling is turned off so the list does not hand
        // its scroll to a parent.
        rvSocialLogin.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvSocialLogin.setAdapter(loginTypesAdapter);
        rvSocialLogin.setNestedScrollingEnabled(false);
    }

    /**
     * An active provider closes the dialog, swaps the container to a web login fragment and starts
     * that provider's login; an inactive one only shows a coming-soon info toast.
     */
    private Unit socialClickHandler(LoginTypeModel loginTypeModel) {
        if (loginTypeModel.isActive()) {
            WebSocialLoginFragment webSocialLoginFragment = WebSocialLoginFragment.Companion.newInstance(this);
            setToolbarTitle(R.string.SIGN_IN);
            goToFragment(webSocialLoginFragment);
            webSocialLoginFragment.loadSocialLogin(loginTypeModel.getProvider());
        } else {
            ShowToastHelperKt.showToast(getContext(), R.string.COMING_SOON, ToastType.INFO);
        }
        return Unit.INSTANCE;
    }

    /**
     * Sets the static texts of the page-switch links and tints the clickable suffixes, including
     * the dialog sign-in suffix, with the brand color.
     */
    private void initGoToSingInUpBtn() {
        goToSignInBtn.setVisibility(View.VISIBLE);
        goToSignUpBtn.setVisibility(View.VISIBLE);
        mTermsTv.setText(mTermsTv.getContext().getString(R.string.SUBMIT_AGREE));
        mGoToSignInPrefixTv.setText(mGoToSignInPrefixTv.getContext().getString(R.string.HAVE_ACCOUNT_SIMPLE_PREFIX));
        mGoToSignInSuffixTv.setText(mGoToSignInSuffixTv.getContext().getString(R.string.HAVE_ACCOUNT_SIMPLE_SUFFIX));
        mGoToSignInSuffixTv.setTextColor(mBaseContract.getBrandColor());
        mGoToSignUpTvPrefix.setText(mGoToSignUpTvPrefix.getContext().getString(R.string.DONT_HAVE_ACCOUNT_PREFIX));
        mGoToSignUpTvSuffix.setText(mGoToSignUpTvPrefix.getContext().getString(R.string.DONT_HAVE_ACCOUNT_SUFFIX));
        mGoToSignUpTvSuffix.setTextColor(mBaseContract.getBrandColor());
        mForgotToSignInSuffixTv.setTextColor(mBaseContract.getBrandColor());
    }

    private void initTermsText() {
        TermsOfUse termsOfUse = mBaseContract.getAppConfigStorage().getTermsOfUse();
        // Turns the terms label into a link built from the configured terms file name and text;
        // the three trailing arguments are passed as null.
        PrivacyPolicyHelperKt.setTermsLabelLinkSpan(mTermsTv, getActivity().getSupportFragmentManager(),
                termsOfUse.getFileName(), termsOfUse.getText(), null, null, null);
    }

    private void setupViewFlipper() {
        // Only the incoming page fades in; no out animation is set.
        mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_in));
    }

    /**
     * Called from the subclass's button listener. When validation fails, no request is sent and
     * the button stays idle.
     */
    public void onLoginButtonClicked() {
        if (mLoginValidationHelper.isValid()) {
            if (mLoginButton != null) {
                mLoginButton.setProgressStart();
            }
            login();
        }
    }

    /**
     * Applies the same gate as login, over the sign-up email, password and confirmation.
     */
    public void onSignUpButtonClicked() {
        if (mSignUpValidationHelper.isValid()) {
            if (mSignUpButton != null) {
                mSignUpButton.setProgressStart();
            }
            registerUser();
        }
    }

    /**
     * Sends the email typed on the forgot-password page once its single email validator passes.
     */
    public void onForgotPasswordClicked() {
        Timber.d("onForgotPasswordClicked");
        if (mEmailValidationHelper.isValid()) {
            if (mForgotPasswordBtn != null) {
                mForgotPasswordBtn.setProgressStart();
            }
            String email = mForgotPasswordEt.getText().toString();
            mPresenter.requestForgotPassword(email);
        }
    }

    /**
     * Reads both fields before clearing focus, and sends the device identifier along with the
     * credentials.
     */
    private void registerUser() {
        ActivityKt.hideKeyboard(getActivity());

        String email = mSignUpEmailEdit.getText().toString();
        String password = mSignUpPasswordEdit.getText().toString();

        mSignUpEmailEdit.clearFocus();
        mSignUpPasswordEdit.clearFocus();

        String uniqueDeviceId = UniqueDeviceIdentifierProviderKt.getDeviceId(getContext());
        mPresenter.registerUser(email, password, uniqueDeviceId);
    }

    /**
     * Sets the host activity title; it is used when the dialog hands over to the web login screen.
     */
    private void setToolbarTitle(@StringRes int title) {
        ActivityKt.hideKeyboard(getActivity());
        getActivity().setTitle(title);
    }

    private void login() {
        ActivityKt.hideKeyboard(getActivity());

        // The email field's text is sent as the login name.
        String login = mEmailEdit.getText().toString();
        String password = mPasswordEdit.getText().toString();

        mEmailEdit.clearFocus();
        mPasswordEdit.clearFocus();

        mPresenter.requestLogin(login, password);
    }

    /**
     * Cancels the dialog first, then replaces whatever fills R.id.fragment_container; commit
     * carries out the replacement asynchronously.
     */
    private void goToFragment(Fragment fragment) {
        mAlertDialog.cancel();
        mFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment, fragment.getTag())
                .commit();
    }

    @Override
    public void onLoginSuccess() {
        // Both buttons switch to success only when both exist; if either is missing, neither is
        // updated.
        if (mLoginButton != null && mSignUpButton != null) {
            mLoginButton.setProgressSuccess();
            mSignUpButton.setProgressSuccess();
        }

        // Closing the dialog and posting LogInEvent on the default EventBus happen inside
        // runPending, after the success state is already shown.
        mAfterMorphingExecutor.runPending(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                mAlertDialog.cancel();
                EventBus.getDefault().post(new LogInEvent());
                return Unit.INSTANCE;
            }
        });

    }

    @Override
    public void onLoginError(Integer errorRes, String defaultErrorMsg) {
        // Unlike the success path, here the error state itself is set inside runPending, followed
        // by a toast of errorRes or the default message.
        mAfterMorphingExecutor.runPending(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (mLoginButton != null && mSignUpButton != null) {
                    mLoginButton.setProgressError();
                    mSignUpButton.setProgressError();
                }
                ShowToastHelperKt.showErrorToast(getContext(),errorRes,defaultErrorMsg);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onForgotRequestSuccess() {
        if (mForgotPasswordBtn != null) {
            mForgotPasswordBtn.setProgressSuccess();
        }
        // After the pending step, the user gets a success toast and is returned to the login page
        // with its title.
        mAfterMorphingExecutor.runPending(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ShowToastHelperKt.showToast(getContext(), R.string.WE_SEND_YOU_NEW_PASSWORD, ToastType.SUCCESS);
                mViewFlipper.setDisplayedChild(LOGIN_CHILD);
                mTitleTv.setText(R.string.LOGIN_DIALOG_TITLE);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onForgotRequestError(Integer errorRes, String defaultErrorMsg) {
        mAfterMorphingExecutor.runPending(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (mForgotPasswordBtn != null) {
                    mForgotPasswordBtn.setProgressError();
                }
                ShowToastHelperKt.showErrorToast(getContext(),errorRes,defaultErrorMsg);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onLoginCompleted() {
        // The dialog cancel goes through the executor, but backToPreviousFragment runs at once and
        // cancels the dialog through goToFragment as well.
        mAfterMorphingExecutor.runPending(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                mAlertDialog.cancel();
                return Unit.INSTANCE;
            }
        });
        backToPreviousFragment();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The keyboard is hidden before the parent class handles the dismissal.
        ActivityKt.hideKeyboard(getActivity());
        super.onDismiss(dialog);
    }

    private void backToPreviousFragment() {
        // For example, if the container was empty when the dialog was created, a fresh feed
        // fragment from the feed template is shown instead.
        if (mCurrentFragment != null) {
            goToFragment(mCurrentFragment);
        } else {
            goToFragment(mBaseContract.getFeedTemplate().createFeedFragment());
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        // Null until onCreateDialog has built the presenter.
        return mPresenter;
    }

    @Override
    public void onGetLoginTypesSuccess(List<LoginTypeModel> loginTypes) {
        Timber.d(": LoginTypes = %s", loginTypes);
        // Appends the providers to the adapter created in initRecycler.
        loginTypesAdapter.addAll(loginTypes);
    }

    @Override
    public void onGetLoginTypesError(Integer errorRes, String defaultErrorMsg) {
        Timber.e(": onGetLoginTypesError");
        // A failed provider request only logs and shows a toast; no retry is made here.
        ShowToastHelperKt.showErrorToast(getContext(),errorRes,defaultErrorMsg);
    }
}
