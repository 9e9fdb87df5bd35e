/*
 * Pairs the personal-info dialog with its presenter: attemptSetInfo hands the entered fields in,
 * and the presenter answers through View callbacks that flag invalid fields, query shown blocks,
 * close, or report success or a server error.
 */
package com.ralvevex.app13807.fragment.account.personalinfosetter;

import com.ralvevex.app13807.base.fragment.BasePresenter;

public interface PersonalInfoSetterContract {

    interface View {
        void closeDialog();
        void showFirstNameInvalid();
        void showLastNameInvalid();
        void showPhoneInvalid();
        void showEmailInvalid();
        boolean isContactInfoEnabled();
        boolean isUserNameVisible();
        boolean isPhoneVisible();
        boolean isEmailVisible();
        void onChangeContactInfoSuccess();
        void showErrorMessage(Integer serverCode, String message);
    }

    abstract class Presenter extends BasePresenter {
        abstract void attemptSetInfo(String firstName, String lastName, String phone, String email);
    }
}
