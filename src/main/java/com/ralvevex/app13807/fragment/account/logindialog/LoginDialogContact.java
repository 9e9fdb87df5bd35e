/*
 * Pairs an abstract presenter that requests login types, logs in, requests a password reset and
 * registers a user with a view that receives the outcome of the first three as success and error
 * callbacks. Each error arrives as a nullable Integer code and a message, and the view also
 * extends the login-completed listener.
 */
package com.ralvevex.app13807.fragment.account.logindialog;

import com.ralvevex.app13807.base.fragment.BasePresenter;
import com.ralvevex.app13807.fragment.account.OnLoginCompletedListener;
import com.ralvevex.app13807.model.network.LoginTypeModel;

import java.util.List;

public interface LoginDialogContact {

	abstract class Presenter extends BasePresenter {

		abstract void requestLoginTypes();

		abstract void requestLogin(String username, String password);

		abstract void requestForgotPassword(String email);

		/**
		 * Registration takes a provider key along with the credentials, and the view declares no
		 * callback of its own for it.
		 */
		abstract void registerUser(String username, String password, String providerKey);
	}

	interface View extends OnLoginCompletedListener {

		void onGetLoginTypesSuccess(List<LoginTypeModel> loginTypeModels);

		void onGetLoginTypesError(Integer errorCode, String errorMessage);

		void onLoginSuccess();

		void onLoginError(Integer errorCode, String errorMessage);

		void onForgotRequestSuccess();

		void onForgotRequestError(Integer errorCode, String errorMessage);
	}
}
