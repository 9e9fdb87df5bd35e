/*
 * Login screen with white text on a button filled with brandColor and a horizontal row of social
 * links under the form. Its validators take only the edit texts, with no labels or colors.
 * onCreate adds pan-mode keyboard handling and fills the links list once from appConfigStorage.
 */
package com.ralvevex.app13807.activity.privateapp

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.recycler.adapter.about.SocialLinkRecyclerAdapter
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.validation.BaseValidator
import com.ralvevex.app13807.util.validation.EmailValidator
import com.ralvevex.app13807.util.validation.PasswordValidator
import com.ralvevex.app13807.util.validation.ValidationHelper

class LoginTwoActivity : BasePrivateLoginActivity() {

    private val socialLinksRv: RecyclerView by view(R.id.social_links_recycler)

    /**
     * It is rebuilt on every read, the same way as in the other login screen.
     */
    override val validationHelper: BaseValidator
        get() = ValidationHelper()
                .add(EmailValidator(emailEt))
                .add(PasswordValidator(passwordEt))

    @get:LayoutRes
    override val layoutRes: Int
        get() = R.layout.activity_login_two

    override val loginButtonTextColor: Int
        get() = Color.WHITE

    override val loginButtonFilledColor: Int
        get() = brandColor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pan mode shifts the window to keep the focused field visible instead of resizing the
        // layout under the keyboard.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        socialLinksRv.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // With nested scrolling off, the horizontal list does not take part in its parent's
            // scrolling.
            isNestedScrollingEnabled = false
            adapter = SocialLinkRecyclerAdapter(this@LoginTwoActivity).apply {
                // Links with an empty url are dropped, so only entries that have a url are shown.
                addAll(appConfigStorage.socialLinks.filter { it.url.isNotEmpty() })
            }
        }
    }

    companion object {
        fun show(context: Context) {
            context.startActivity(Intent(context, LoginTwoActivity::class.java))
        }
    }
}
