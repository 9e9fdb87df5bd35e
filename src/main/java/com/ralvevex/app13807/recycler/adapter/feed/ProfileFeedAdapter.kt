/*
 * Feed adapter that keeps all BaseFeedAdapter behaviour and only swaps in the menu controller's
 * profile feed template.
 */
package com.ralvevex.app13807.recycler.adapter.feed

import android.content.Context
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractFeedTemplate

class ProfileFeedAdapter(context: Context, menuController: MenuController): BaseFeedAdapter(context, menuController) {

    override fun getFeedTemplate(): AbstractFeedTemplate
        = menuController.profileFeedTemplate
}
