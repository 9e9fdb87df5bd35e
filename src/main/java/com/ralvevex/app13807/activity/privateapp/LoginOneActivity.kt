/*
 * Login screen with black text on a white filled button, an app-name title and inline email and
 * password error labels. Each validator gets its field's error label plus a default and an error
 * color from resources.
 */
package com.ralvevex.app13807.activity.privateapp

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.validation.BaseValidator
import com.ralvevex.app13807.util.validation.EmailValidator
import com.ralvevex.app13807.util.validation.PasswordValidator
import com.ralvevex.app13807.util.validation.ValidationHelper

class LoginOneActivity : BasePrivateLoginActivity() {

    private val appNameView: TextView by view(R.id.app_name_view)
    private val emailErrorView: TextView by view(R.id.email_error_label)
    private val passwordErrorView: TextView by view(R.id.password_error_label)

    /**
     * This is a getter, not a stored value, so each read builds a new ValidationHelper and
     * resolves both colors again, and the base class gets fresh validators on every click.
     */
    override val validationHelper: BaseValidator
        get() = ValidationHelper()
            .add(EmailValidator(emailEt, null, emailErrorView,
                    ContextCompat.getColor(this, R.color.login_one_default_color),
                    ContextCompat.getColor(this, R.color.login_one_error_color)))
            .add(PasswordValidator(passwordEt, null, passwordErrorView,
                    ContextCompat.getColor(this, R.color.login_one_default_color),
                    ContextCompat.getColor(this, R.color.login_one_error_color)))

    @get:LayoutRes
    override val layoutRes: Int
        get() = R.layout.activity_login_one

    override val loginButtonTextColor: Int
        get() = Color.BLACK

    override val loginButtonFilledColor: Int
        get() = Color.WHITE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate because the view lookup needs the layout that
        // super.onCreate inflates.
        appNameView.text = getString(R.string.app_name)
    }

    companion object {
        /**
         * This entry point starts the screen with a plain intent that has no extras or flags.
         */
        fun show(context: Context) {
            context.startActivity(Intent(context, LoginOneActivity::class.java))
        }
    }
}
