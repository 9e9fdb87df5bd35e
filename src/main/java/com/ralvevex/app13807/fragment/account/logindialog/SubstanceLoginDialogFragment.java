/*
 * A login dialog variant that makes its login and sign-up buttons visible and gives all three
 * buttons the same brand-gradient background. It sends their clicks to the base class handlers and
 * names its own layout. It has no circular progress buttons, so each progress-button getter
 * returns null.
 */
package com.ralvevex.app13807.fragment.account.logindialog;

import android.view.View;
import android.widget.Button;

import com.ralvevex.app13807.R;
import com.ralvevex.app13807.util.stylefactory.ButtonStyleFactoryKt;
import com.ralvevex.app13807.view.cpb.CircularProgressButton;

public class SubstanceLoginDialogFragment extends BaseLoginDialogFragment {

    public static SubstanceLoginDialogFragment newInstance() {
        return new SubstanceLoginDialogFragment();
    }

    @Override
    void initSignInButton(View view) {
        Button loginButton = view.findViewById(R.id.login_button);
        Button signUpButton = view.findViewById(R.id.sign_up_button);
        Button forgotButton = view.findViewById(R.id.forgot_password_button);

        loginButton.setVisibility(View.VISIBLE);
        signUpButton.setVisibility(View.VISIBLE);
        setButtonsBackground(loginButton, signUpButton, forgotButton);
        signUpButton.setOnClickListener(v -> onSignUpButtonClicked());
        loginButton.setOnClickListener(v -> onLoginButtonClicked());
        forgotButton.setOnClickListener(v -> onForgotPasswordClicked());
    }

    /**
     * Each button gets its background from its own substanceButtonBg call, which reads the
     * gradient from the base class's mBaseContract, so that field must be set before
     * initSignInButton runs.
     */
    private void setButtonsBackground(Button... buttons) {
        for (Button button : buttons) {
            button.setBackground(ButtonStyleFactoryKt.substanceButtonBg(getResources(), mBaseContract.getBrandGradient()));
        }
    }

    @Override
    CircularProgressButton getSignInButton() {
        return null;
    }

    @Override
    CircularProgressButton getSignUpButton() {
        return null;
    }

    @Override
    CircularProgressButton getResetButton() {
        return null;
    }

    @Override
    int getLayoutResId() {
        return R.layout.dialog_substance_fragment_login;
    }
}
