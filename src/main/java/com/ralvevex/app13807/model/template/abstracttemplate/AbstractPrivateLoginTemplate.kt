/*
 * Requires each subclass to implement a single start action taking a Context.
 */
package com.ralvevex.app13807.model.template.abstracttemplate

import android.content.Context

abstract class AbstractPrivateLoginTemplate {
    abstract fun startPrivateLoginActivity(context: Context)
}
