/*
 * Pairs a sign-up view, notified of success or a server error, with a presenter that registers
 * users from name, phone and password.
 */
package com.ralvevex.app13807.fragment.account.signup;

import com.ralvevex.app13807.base.fragment.BasePresenter;

public interface SignUpContract {

    interface View {

        void onRegisterSuccess();

        void onRegisterError(Integer serverCode, String serverMessage);
    }

    abstract class Presenter extends BasePresenter {

        abstract void registerUser(String userName, String phone, String password);
    }
}
