/*
 * Supplies the blueberry layout and its three circular progress buttons to
 * BaseLoginDialogFragment. initSignInButton looks the buttons up, makes them visible, tints them
 * with the brand color and routes each click to the base class's sign-up, login or forgot-password
 * handler. The getters then hand the same buttons back to the base class.
 */
package com.ralvevex.app13807.fragment.account.logindialog;

import android.view.View;

import com.ralvevex.app13807.R;
import com.ralvevex.app13807.util.ColorButtonHelperKt;
import com.ralvevex.app13807.view.cpb.CircularProgressButton;

public class BlueberryLoginDialogFragment extends BaseLoginDialogFragment {

    public BlueberryLoginDialogFragment() { }

    public static BlueberryLoginDialogFragment newInstance() {
        return new BlueberryLoginDialogFragment();
    }

    /**
     * Separate from the base class's private fields of the same names; they are filled in
     * initSignInButton, so the getters return null before it runs.
     */
    private CircularProgressButton mForgotPasswordBtn;
    private CircularProgressButton mSignUpButton;
    private CircularProgressButton mLoginButton;

    @Override
    void initSignInButton(View view) {
        mLoginButton = view.findViewById(R.id.login_button);
        mSignUpButton = view.findViewById(R.id.sign_up_button);
        mForgotPasswordBtn = view.findViewById(R.id.forgot_password_button);

        mSignUpButton.setVisibility(View.VISIBLE);
        mLoginButton.setVisibility(View.VISIBLE);
        mForgotPasswordBtn.setVisibility(View.VISIBLE);

        // Tinted with the host's brand color, so mBaseContract must already be set by onAttach.
        ColorButtonHelperKt.colorizeCircularButtons(mBaseContract.getBrandColor(), mForgotPasswordBtn, mLoginButton, mSignUpButton);

        mSignUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSignUpButtonClicked();
            }
        });
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLoginButtonClicked();
            }
        });
        mForgotPasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onForgotPasswordClicked();
            }
        });
    }

    @Override
    CircularProgressButton getSignInButton() {
        return mLoginButton;
    }

    @Override
    CircularProgressButton getSignUpButton() {
        return mSignUpButton;
    }

    @Override
    CircularProgressButton getResetButton() {
        return mForgotPasswordBtn;
    }

    @Override
    int getLayoutResId() {
        // This layout must contain every view ID that the base class looks up in initViews.
        return R.layout.dialog_blueberry_fragment_login;
    }
}
