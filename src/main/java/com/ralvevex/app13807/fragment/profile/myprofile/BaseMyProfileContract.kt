/*
 * Pairs the view and presenter contracts for a screen showing the user's own profile. The
 * presenter fetches the profile and supplies a title that may be null. The view receives the
 * AppProfile or a request error and answers the drawer query.
 */
package com.ralvevex.app13807.fragment.profile.myprofile

import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13807.fragment.profile.BaseProfileView
import com.ralvevex.app13807.model.account.AppProfile

interface BaseMyProfileContract {

    interface View : OnDrawerOptionEnabled, BaseProfileView {
        fun onMyProfileReceived(appProfile: AppProfile)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun getTitle(): String?

        abstract fun requestMyProfile()
    }
}
