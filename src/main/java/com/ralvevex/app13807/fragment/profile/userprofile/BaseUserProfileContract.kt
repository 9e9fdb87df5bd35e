/*
 * Pairs the profile view for another user with an abstract presenter whose only task is to load
 * one profile by its numeric id, which the view then receives in onUserProfileReceived.
 */
package com.ralvevex.app13807.fragment.profile.userprofile

import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13807.fragment.profile.BaseProfileView
import com.ralvevex.app13807.model.account.userprofilemodel.UserProfile

interface BaseUserProfileContract {

    interface View : OnDrawerOptionEnabled, BaseProfileView {

        fun onUserProfileReceived(userProfile: UserProfile)
    }

    abstract class Presenter : BasePresenter() {

        internal abstract fun requestUserProfile(userId: Int)
    }
}
