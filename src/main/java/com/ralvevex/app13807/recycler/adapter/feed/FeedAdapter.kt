/*
 * Supplies the feed template held by the menu controller, which is already set when the base
 * constructor asks for it.
 */
package com.ralvevex.app13807.recycler.adapter.feed

import android.content.Context

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractFeedTemplate

class FeedAdapter(context: Context, menuController: MenuController) : BaseFeedAdapter(context, menuController) {

    override fun getFeedTemplate(): AbstractFeedTemplate = menuController.feedTemplate

}
