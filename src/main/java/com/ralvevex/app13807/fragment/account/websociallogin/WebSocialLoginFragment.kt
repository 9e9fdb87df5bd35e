/*
 * Runs a social login and turns its result into a logged-in account. For most providers it loads
 * the server's external-login page in a WebView and catches the redirect back to the API host,
 * reading the access and refresh tokens from the URL fragment. For Google it hands off to
 * GooglePlusSignInDelegate, and the presenter exchanges the resulting ID token. Both paths end in
 * onTokensReceived, which stores the tokens and asks the presenter for the account; onLoginSuccess
 * then logs the user in and notifies the listener. onAttach and onViewCreated must run before
 * loadSocialLogin, because they set baseContract and the presenter.
 */
package com.ralvevex.app13807.fragment.account.websociallogin

import com.ralvevex.app13807.Configuration
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.base.BaseContract
import com.ralvevex.app13807.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app13807.base.fragment.BaseFragment
import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.fragment.account.OnLoginCompletedListener
import com.ralvevex.app13807.model.account.acountmodel.Account
import com.ralvevex.app13807.util.findParameterByKey
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.hideKeyboard
import com.ralvevex.app13807.util.extension.android.inflate
import com.ralvevex.app13807.util.toast.ToastType
import com.ralvevex.app13807.util.toast.showErrorToast
import com.ralvevex.app13807.util.toast.showToast
import com.github.rahatarmanahmed.cpv.CircularProgressView
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException

import timber.log.Timber

class WebSocialLoginFragment : BaseFragment(), WebSocialLoginContract.View {

    /**
     * The host activity, which supplies the brand colour, app id, account manager and account
     * repository.
     */
    private lateinit var baseContract: BaseContract
    /**
     * Set only by newInstance and invoked once the account has loaded.
     */
    private lateinit var onLoginCompletedListener: OnLoginCompletedListener
    private lateinit var presenter: WebSocialLoginPresenter
    private lateinit var googlePlusSignInDelegate: GooglePlusSignInDelegate

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // Throws ClassCastException if the host activity does not implement BaseContract.
        baseContract = context as BaseContract
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return container?.inflate(R.layout.fragment_web_social_login)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Created here, so getPresenter, onTokensReceived and the Google callbacks all depend on
        // the view having been created.
        presenter = WebSocialLoginPresenter(this, baseContract)
        requireView().findViewById<CircularProgressView>(R.id.progressBar).apply {
            setColor(baseContract.brandColor)
        }
        requireView().findViewById<WebView>(R.id.webView).apply {
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    // The fragment part carries the tokens, keep it out of the log
                    Timber.d("shouldOverrideUrlLoading, url <${url.substringBefore('#')}>")
                    // Only an http or https URL whose host equals REDIRECTED_HOST counts as the
                    // redirect; any other host falls through to the default handling below.
                    val uri = Uri.parse(url)
                    val scheme = uri.scheme?.lowercase()
                    uri.host?.let { host ->
                        if (host.isNotEmpty() && host == REDIRECTED_HOST
                                && (scheme == "http" || scheme == "https")) {
                            Timber.d("shouldOverrideUrlLoading, on login completed")
                            // The tokens are read from the part after '#', not from the query; a
                            // URL with no fragment is searched as an empty string.
                            val accessToken = findParameterByKey(uri.fragment ?: "",
                                    "access_token")
                            val refreshToken = findParameterByKey(uri.fragment ?: "",
                                    "refresh_token")
                            // If either token is missing or empty, the redirect is still swallowed
                            // and the login simply does not proceed.
                            if (!accessToken.isNullOrEmpty() && !refreshToken.isNullOrEmpty()) {
                                onTokensReceived(accessToken, refreshToken)
                            }
                            // The redirect page only carries the tokens, it is never loaded
                            return true
                        }
                    }
                    return super.shouldOverrideUrlLoading(view, url)
                }

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    Timber.d("onPageFinished")
                    // The fragment's view is null-checked, so a page that finishes after the view
                    // is gone does nothing.
                    this@WebSocialLoginFragment.view
                            ?.findViewById<CircularProgressView>(R.id.progressBar)?.gone()
                }
            }
        }
        requireView().findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
    }

    fun loadSocialLogin(loginProvider: String) {
        Timber.v("LoginProvider $loginProvider")
        // Posting to the main looper lets callers on any thread use this, because the WebView and
        // view lookups must run on the main thread.
        UI_HANDLER.post {
            // The comparison with "Google" is case-sensitive; any other string is sent to the web
            // flow.
            if (loginProvider != GOOGLE_PROVIDER) {
                requireView().findViewById<WebView>(R.id.webView).loadUrl(socialLoginUrl(loginProvider))
            } else {
                // A fresh delegate is made for each Google attempt; onActivityResult forwards
                // results to whichever delegate is current.
                googlePlusSignInDelegate = GooglePlusSignInDelegate()
                googlePlusSignInDelegate.startSignInActivityForResult(this@WebSocialLoginFragment,
                        this@WebSocialLoginFragment::onGooglePlusSignInSuccess,
                        this@WebSocialLoginFragment::onGooglePlusSignInFailed)
                requireView().findViewById<CircularProgressView>(R.id.progressBar)
                        .gone()
            }
        }
    }

    internal fun onGooglePlusSignInSuccess(account: GoogleSignInAccount) {
        Timber.v("onGooglePlusSignInSuccess")
        // A null ID token ends the flow silently, with no error shown.
        account.idToken?.let { token -> presenter.externalLogin(token, GOOGLE_PROVIDER) }
    }

    internal fun onGooglePlusSignInFailed(exception: ApiException) {
        Timber.v("onGooglePlusSignInFailed $exception")
        showToast(requireContext(), "Error: $exception", ToastType.ERROR)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is forwarded, so a Google login must have created the delegate
        // before any result arrives.
        googlePlusSignInDelegate.onActivityResult(requestCode, data)
    }

    private fun socialLoginUrl(provider: String): String {
        return "${Configuration.SERVER_API_URL}account/externalLogin?provider=$provider" +
            "&redirectUrl=" + REDIRECTED_URL + "&appId=" + baseContract.appId.toString()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        activity?.hideKeyboard()
    }

    override fun onTokensReceived(accessToken: String, refreshToken: String) {
        // The tokens are stored first, then the account fetch reports back through onLoginSuccess
        // or onLoginError.
        baseContract.accountManager.storeToken(accessToken, refreshToken)
        presenter.getAccount()
    }

    override fun getPresenter(): BasePresenter {
        return presenter
    }

    override fun onLoginSuccess(account: Account) {
        Timber.d("createGetAccountSubscriber, onSuccess")
        LoggedUserSessionHelper.logInUser(baseContract.accountManager, account)
        onLoginCompletedListener.onLoginCompleted()
    }

    override fun onLoginError(errorId: Int?, errorMsg: String?) {
        showErrorToast(requireContext(), errorId, errorMsg)
    }

    companion object {

        val TAG: String = WebSocialLoginFragment::class.java.simpleName
        private const val GOOGLE_PROVIDER = "Google"

        /**
         * Computed once for all instances; if the configured URL has no host, this is null and no
         * redirect ever matches.
         */
        private val REDIRECTED_HOST = Uri.parse(Configuration.SERVER_API_URL).host

        /**
         * The redirect is requested over http, but the check in shouldOverrideUrlLoading also
         * accepts https for the same host.
         */
        private val REDIRECTED_URL = "http://$REDIRECTED_HOST/"
        private val UI_HANDLER = Handler(Looper.getMainLooper())

        fun newInstance(onLoginCompletedListener: OnLoginCompletedListener): WebSocialLoginFragment {
            val fragment = WebSocialLoginFragment()
            fragment.onLoginCompletedListener = onLoginCompletedListener
            return fragment
        }
    }
}
