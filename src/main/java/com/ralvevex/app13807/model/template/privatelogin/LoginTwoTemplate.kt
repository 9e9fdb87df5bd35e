/*
 * Launches LoginTwoActivity through its static show helper, using the context it is given,
 * whenever this private-login template is asked to start its activity.
 */
package com.ralvevex.app13807.model.template.privatelogin

import android.content.Context

import com.ralvevex.app13807.activity.privateapp.LoginTwoActivity
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractPrivateLoginTemplate

class LoginTwoTemplate : AbstractPrivateLoginTemplate() {
    override fun startPrivateLoginActivity(context: Context) {
        LoginTwoActivity.show(context)
    }
}
