/*
 * Links a forgot-password view, which is told of success or of an error with its response code and
 * title, to a presenter that requests a reset for an email.
 */
package com.ralvevex.app13807.fragment.account.forgotpassword;

import com.ralvevex.app13807.base.fragment.BasePresenter;

public interface ForgotPasswordContract {

    interface View {

        void onForgotRequestError(Integer responseCode, String errorCodeTitle);

        void onForgotRequestSuccess();

    }

    abstract class Presenter extends BasePresenter {

        abstract void requestForgotPassword(String email);

    }

}
