/*
 * Navigation callbacks for moving between the login, sign-in, social-login and forgot-password
 * screens.
 */
package com.ralvevex.app13807.fragment.account;

public interface LoginNavigationController {

    void goLogin();
    void goSignIn();
    void goSocialLogin(String loginSystem);
    void goForgetPassword();

}
