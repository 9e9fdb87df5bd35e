/*
 * Launches LoginOneActivity through its static show helper, using the context it is given,
 * whenever this private-login template is asked to start its activity.
 */
package com.ralvevex.app13807.model.template.privatelogin

import android.content.Context

import com.ralvevex.app13807.activity.privateapp.LoginOneActivity
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractPrivateLoginTemplate

class LoginOneTemplate : AbstractPrivateLoginTemplate() {
    override fun startPrivateLoginActivity(context: Context) {
        LoginOneActivity.show(context)
    }
}
