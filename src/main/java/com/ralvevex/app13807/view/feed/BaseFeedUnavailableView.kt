/*
 * Shows a feed item the user can't see, along with a login button. Its init override wires the
 * button to the sign-in screen through the inherited menu controller. Each bindModel call passes
 * the button to an overridable hook, which is empty here, so subclasses can adjust the button per
 * item.
 */
package com.ralvevex.app13807.view.feed

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.feed.FeedModel

abstract class BaseFeedUnavailableView @JvmOverloads constructor(context: Context,
                                                        attrs: AttributeSet? = null,
                                                        defStyleAttr: Int = 0)
    : BaseFeedView(context, attrs, defStyleAttr) {

    private lateinit var loginButton: TextView

    override fun init() {
        super.init()
        loginButton = findViewById(R.id.login_button)
        // The controller is read only when the button is clicked, so it only has to be set before
        // the first click.
        loginButton.setOnClickListener { menuController.navigationController.goLoginSignIn() }
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        initLoginButton(loginButton)
    }

    protected open fun initLoginButton(loginButton: TextView) {
    }
}
