/*
 * Supplies the Blueberry look for the app by overriding AbstractMainTemplate. Each override either
 * returns a new fragment, returns a view holder, returns a layout or drawable resource id, or
 * styles a view it is given. Fragment factories pass their arguments, such as eventId or
 * purchaseId, unchanged to the matching newInstance. View holder factories use the inflate helper
 * to inflate a Blueberry layout into the supplied parent and hand the holder that view, mostly
 * along with the MenuController. Styling methods colour views from the brand colour that
 * MenuController or BaseContract exposes, and the class declares no fields of its own.
 */
package com.ralvevex.app13807.model.template.blueberry

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView

import androidx.cardview.widget.CardView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.base.BaseContract
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.about.aboutus.BlueberryAboutUsFragment
import com.ralvevex.app13807.fragment.account.OnLoginCompletedListener
import com.ralvevex.app13807.fragment.account.editprofile.BlueberryEditProfileFragment
import com.ralvevex.app13807.fragment.account.forgotpassword.BlueberryForgotPasswordFragment
import com.ralvevex.app13807.fragment.account.logindialog.BlueberryLoginDialogFragment
import com.ralvevex.app13807.fragment.account.signup.BlueberrySignUpFragment
import com.ralvevex.app13807.fragment.account.usernamephonesetter.BlueberryUserDataInputDialog
import com.ralvevex.app13807.fragment.account.websociallogin.WebSocialLoginFragment
import com.ralvevex.app13807.fragment.addon.BlueberryAddonFragment
import com.ralvevex.app13807.fragment.chat.history.BlueberryChatHistoryFragment
import com.ralvevex.app13807.fragment.chat.room.BlueberryChatRoomFragment
import com.ralvevex.app13807.fragment.chat.search.BlueberryChatSearchFragment
import com.ralvevex.app13807.fragment.events.calendar.BlueberryEventCalendarFragment
import com.ralvevex.app13807.fragment.events.details.BlueberryEventDetailsFragment
import com.ralvevex.app13807.fragment.events.list.BlueberryEventsFragment
import com.ralvevex.app13807.fragment.history.myappointmentinfo.BlueberryMyAppointmentInfoFragment
import com.ralvevex.app13807.fragment.history.mypurchaseinfo.BlueberryMyPurchaseInfoFragment
import com.ralvevex.app13807.fragment.profile.myprofile.blueberry.BlueberryMyProfileFragment
import com.ralvevex.app13807.fragment.profile.userprofile.BlueberryUserProfileFragment
import com.ralvevex.app13807.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractMainTemplate
import com.ralvevex.app13807.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app13807.recycler.decoration.VerticalSpaceItemDecoration
import com.ralvevex.app13807.recycler.holder.chat.message.myfile.BlueberryMySingleFileMessageViewHolder
import com.ralvevex.app13807.recycler.holder.chat.message.mylocation.BlueberryMyLocationMessageViewHolder
import com.ralvevex.app13807.recycler.holder.chat.message.mymessage.BlueberryMyMessageViewHolder
import com.ralvevex.app13807.recycler.holder.chat.message.mysingleaudio.BlueberryMySingleAudioMessageViewHolder
import com.ralvevex.app13807.recycler.holder.chat.message.mysingleimage.BlueberryMySingleImageMessageViewHolder
import com.ralvevex.app13807.recycler.holder.chat.message.mysinglevideo.BlueberryMySingleVideoMessageViewHolder
import com.ralvevex.app13807.recycler.holder.chat.message.somebodyfile.BlueberrySomebodySingleFileMessageViewHolder
import com.ralvevex.app13807.recycler.holder.chat.message.somebodylocation.BlueberrySomebodyLocationMessageViewHolder
import com.ralvevex.app13807.recycler.holder.chat.message.somebodysingleaudio.BlueberrySomebodySingleAudioMessageViewHolder
import com.ralvevex.app13807.recycler.holder.chat.message.somebodysingleimage.BlueberrySomebodySingleImageMessageViewHolder
import com.ralvevex.app13807.recycler.holder.chat.message.somebodysinglevideo.BlueberrySomebodySingleVideoMessageViewHolder
import com.ralvevex.app13807.recycler.holder.event.calendar.BlueberryEventCalendarItemViewHolder
import com.ralvevex.app13807.recycler.holder.history.appointment.BlueberryMyAppointmentListViewHolder
import com.ralvevex.app13807.recycler.holder.history.purchase.purchaseinfoproduct.BlueberryMyPurchaseInfoProductViewHolder
import com.ralvevex.app13807.recycler.holder.history.purchase.purchaselist.BlueberryMyPurchaseListViewHolder
import com.ralvevex.app13807.recycler.holder.history.wish.BlueberryMyWishListViewHolder
import com.ralvevex.app13807.recycler.holder.page.itemsingle.BlueberryItemSinglePageViewHolder
import com.ralvevex.app13807.util.colorizeButtons
import com.ralvevex.app13807.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app13807.util.extension.android.inflate
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.ralvevex.app13807.util.stylefactory.roundCheckbox

/**
 * Every factory builds a new object on each call and nothing is cached, so a caller that needs the
 * same fragment or holder again must keep its own reference.
 */
class BlueberryMainTemplate : AbstractMainTemplate() {

    /**
     * Gives a primary button the round background and the brand colour. setBackgroundResource
     * replaces the whole background drawable, so the resource is set before colorizeButtons runs;
     * swapping the two calls could discard whatever the colour call did to the old background.
     */
    override fun initButton(button: Button, menuController: MenuController) {
        button.setBackgroundResource(R.drawable.background_round_btn)
        colorizeButtons(menuController.brandColor, button)
    }

    // Stroke buttons keep their default look in this template
    override fun initStrokeButton(button: Button, menuController: MenuController) {
    }

    /**
     * Event screens come from their newInstance factories: the list and the calendar take no
     * arguments, and the details screen receives eventId as is, with no check here.
     */
    override fun createEventsFragment(): BlueberryEventsFragment
        = BlueberryEventsFragment.newInstance()

    override fun createEventDetailsFragment(eventId: Long): BlueberryEventDetailsFragment
        = BlueberryEventDetailsFragment.newInstance(eventId)

    override fun createEventCalendarFragment(): BlueberryEventCalendarFragment
        = BlueberryEventCalendarFragment.newInstance()


    /**
     * parent is used only to inflate the Blueberry calendar cell; the holder itself receives the
     * inflated view and the MenuController.
     */
    override fun createCalendarRecyclerViewHolder(menuController: MenuController, parent: ViewGroup):
            BlueberryEventCalendarItemViewHolder
            = BlueberryEventCalendarItemViewHolder(inflate(parent, R.layout.item_event_calendar_blueberry),
            menuController)

    override fun createEditProfileFragment(): BlueberryEditProfileFragment
            = BlueberryEditProfileFragment.newInstance()

    /**
     * Chat history and chat search take no arguments, while the chat room fragment is built from
     * the ChatConversationData it is handed.
     */
    override fun createChatHistoryFragment(): BlueberryChatHistoryFragment
            = BlueberryChatHistoryFragment.newInstance()

    override fun createChatSearchFragment(): BlueberryChatSearchFragment
        = BlueberryChatSearchFragment.newInstance()

    override fun createChatRoomFragment(conversationData: ChatConversationData):
            BlueberryChatRoomFragment
            = BlueberryChatRoomFragment.newInstance(conversationData)


    /**
     * When userPhoto is null the safe call skips it and nothing changes. Otherwise visibleIf sets
     * its visibility from isMineMsg, so a reused holder follows the sender of the message it is
     * bound to.
     */
    override fun setUserPhotoVisibility(isMineMsg: Boolean, userPhoto: CardView?) {
        userPhoto?.visibleIf(isMineMsg)
    }

    /**
     * The holder for the user's own text message. Every "My" holder in this class receives the
     * MessagesActionCallback, while every "Somebody" holder is built without one, so action
     * callbacks reach holders of the user's own messages only.
     */
    override fun getChatRoomMyMessageViewHolder(menuController: MenuController,
                                                parent: ViewGroup,
                                                onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback):
            BlueberryMyMessageViewHolder
            = BlueberryMyMessageViewHolder(inflate(parent, R.layout.item_my_message_blueberry),
            menuController, onMessageItemClicked)

    /**
     * Bubble drawables for the user's own messages, one per position name: top, middle, bottom and
     * single.
     */
    override fun getChatRoomMineTopBgDrawable():
            Int = R.drawable.chat_mine_top_msg_bg

    override fun getChatRoomMineMiddleBgDrawable():
            Int = R.drawable.chat_mine_middle_msg_bg

    override fun getChatRoomMineBottomBgDrawable():
            Int = R.drawable.chat_mine_bottom_msg_bg

    override fun getChatRoomMineSingleBgDrawable():
            Int = R.drawable.chat_mine_single_msg_bg

    /**
     * The matching position-named bubble drawables for messages from other senders.
     */
    override fun getChatRoomOtherTopBgDrawable():
            Int = R.drawable.chat_other_top_msg_bg

    override fun getChatRoomOtherMiddleBgDrawable():
            Int = R.drawable.chat_other_middle_msg_bg

    override fun getChatRoomOtherBottomBgDrawable():
            Int = R.drawable.chat_other_bottom_msg_bg

    override fun getChatRoomOtherSingleBgDrawable():
            Int = R.drawable.chat_mine_single_msg_bg

    /**
     * No drawable is supplied for the message input field; 0 is returned in place of a resource
     * id.
     */
    override fun getChatRoomMessageEditTextBackground(): Int = 0

    override fun getChatRoomAttachmentIcon(): Int = R.drawable.ic_plus_circle

    override fun getChatRoomMicroIcon(): Int = R.drawable.ic_record_mic

    override fun getChatRoomDateLayoutId(): Int = R.layout.item_chat_date_blueberry

    /**
     * Resources.getDimension returns the value already converted to pixels for the current display
     * metrics, so the Float is in pixels. For example, a 12dp dimension on a screen with density
     * 2.0 gives 24f.
     */
    override fun getChatRoomImgCornerRadiusDp(context: Context): Float
            = context.resources.getDimension(R.dimen.chat_room_message_corner_radius_blueberry)

    /**
     * Image, audio, location, video and file messages all follow one pattern. Each has its own
     * pair of Blueberry layouts: the "My" holder takes the action callback, and the "Somebody"
     * holder takes only the MenuController.
     */
    override fun getChatRoomMySingleImageViewHolder(menuController: MenuController,
                                                    parent: ViewGroup,
                                                    onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback):
            BlueberryMySingleImageMessageViewHolder
            = BlueberryMySingleImageMessageViewHolder(inflate(parent, R.layout.item_my_single_image_message_blueberry),
            menuController, onMessageItemClicked)

    override fun getChatRoomSomebodySingleImageViewHolder(menuController: MenuController,
                                                          parent: ViewGroup):
            BlueberrySomebodySingleImageMessageViewHolder
            = BlueberrySomebodySingleImageMessageViewHolder(inflate(parent, R.layout.item_somebody_single_image_message_blueberry),
            menuController)

    override fun getChatRoomMySingleAudioViewHolder(menuController: MenuController,
                                                    parent: ViewGroup,
                                                    onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback):
            BlueberryMySingleAudioMessageViewHolder
            = BlueberryMySingleAudioMessageViewHolder(inflate(parent, R.layout.item_my_single_audio_message_blueberry),
            menuController, onMessageItemClicked)

    override fun getChatRoomSomebodySingleAudioViewHolder(menuController: MenuController,
                                                          parent: ViewGroup):
            BlueberrySomebodySingleAudioMessageViewHolder
            = BlueberrySomebodySingleAudioMessageViewHolder(inflate(parent, R.layout.item_somebody_single_audio_message_blueberry),
            menuController)

    override fun getChatRoomMyLocationViewHolder(menuController: MenuController,
                                                 parent: ViewGroup,
                                                 onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback):
            BlueberryMyLocationMessageViewHolder
            = BlueberryMyLocationMessageViewHolder(inflate(parent, R.layout.item_my_location_message_blueberry),
            menuController, onMessageItemClicked)

    override fun getChatRoomSomebodyLocationViewHolder(menuController: MenuController,
                                                       parent: ViewGroup):
            BlueberrySomebodyLocationMessageViewHolder
            = BlueberrySomebodyLocationMessageViewHolder(inflate(parent, R.layout.item_somebody_location_message_blueberry),
            menuController)

    override fun getChatRoomMyVideoViewHolder(menuController: MenuController,
                                              parent: ViewGroup,
                                              onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback):
            BlueberryMySingleVideoMessageViewHolder
            = BlueberryMySingleVideoMessageViewHolder(inflate(parent, R.layout.item_my_single_video_message_blueberry),
            menuController, onMessageItemClicked)

    override fun getChatRoomSomebodyVideoViewHolder(menuController: MenuController, parent: ViewGroup):
            BlueberrySomebodySingleVideoMessageViewHolder
            = BlueberrySomebodySingleVideoMessageViewHolder(inflate(parent, R.layout.item_somebody_single_video_message_blueberry),
            menuController)

    override fun getChatRoomMySingleFileViewHolder(menuController: MenuController,
                                                   parent: ViewGroup,
                                                   onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback):
            BlueberryMySingleFileMessageViewHolder
            = BlueberryMySingleFileMessageViewHolder(inflate(parent, R.layout.item_my_single_file_message_blueberry),
            menuController, onMessageItemClicked)

    override fun getChatRoomSomebodySingleFileViewHolder(menuController: MenuController,
                                                         parent: ViewGroup):
            BlueberrySomebodySingleFileMessageViewHolder
            = BlueberrySomebodySingleFileMessageViewHolder(inflate(parent, R.layout.item_somebody_single_file_message_blueberry),
            menuController)

    /**
     * This returns the same resource as getChatSearchConversationItemLayoutId, so an edit to that
     * XML changes both lists that ask for these ids.
     */
    override fun getConversationItemLayoutId(): Int = R.layout.item_blueberry_search_conversation

    override fun getChatSearchDelimiterLayoutId(): Int = R.layout.item_chat_search_delimeter_blueberry

    override fun getChatSearchUserItemLayoutId(): Int = R.layout.item_search_user_blueberry

    override fun getChatSearchConversationItemLayoutId(): Int = R.layout.item_blueberry_search_conversation

    override fun getChatRoomSomebodyMessageLayoutId(): Int = R.layout.item_somebody_message_blueberry

    override fun getAppDataLayoutId(): Int = R.layout.item_blueberry_about_data

    /**
     * Bubbles from other senders are always Color.WHITE, whatever brand colour the MenuController
     * carries.
     */
    override fun getChatRoomSomebodyMessageBackgroundColor(menuController: MenuController): Int = Color.WHITE

    /**
     * The about-us and add-on fragments get appId and itemId as Int and forward them to
     * newInstance untouched.
     */
    override fun createAboutUsFragment(appId: Int): BlueberryAboutUsFragment
        = BlueberryAboutUsFragment.newInstance(appId)

    override fun createAddonFragment(itemId: Int): BlueberryAddonFragment
        = BlueberryAddonFragment.newInstance(itemId)

    override fun getItemSinglePageViewHolder(menuController: MenuController, parent: ViewGroup): BlueberryItemSinglePageViewHolder
        = BlueberryItemSinglePageViewHolder(inflate(parent, R.layout.item_single_page_section_blueberry), menuController)

    override fun getItemTextLinkLayoutId(): Int = R.layout.item_section_text_link_blueberry

    override fun getItemMultiSelectionLayoutId(): Int = R.layout.item_multi_section_layout_blueberry

    /**
     * Places a round checkbox drawable, built from the view's context and the brand colour, in the
     * third slot of the relative setter. The slots are start, top, end and bottom, so the box
     * shows on the right in left-to-right layouts and on the left in right-to-left ones. Intrinsic
     * bounds size the drawable from its own dimensions, and the null slots clear any drawable that
     * was set there earlier.
     */
    override fun initAddonSendByEmailCheckBox(checkedTextView: CheckedTextView, menuController: MenuController) {
        checkedTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                roundCheckbox(checkedTextView.context, menuController.brandColor),
                null
        )
    }

    override fun createUserNamePhonePopup(): BlueberryUserDataInputDialog
            = BlueberryUserDataInputDialog.newInstance()

    /**
     * Sign-up and web social login both receive the OnLoginCompletedListener, whereas
     * forgot-password takes nothing. The web social login screen is the shared
     * WebSocialLoginFragment, not a Blueberry subclass.
     */
    override fun getSignUpFragment(onLoginCompletedListener: OnLoginCompletedListener):
            BlueberrySignUpFragment
            = BlueberrySignUpFragment.newInstance(onLoginCompletedListener)

    override fun getForgotPasswordFragment(): BlueberryForgotPasswordFragment
            = BlueberryForgotPasswordFragment.newInstance()

    override fun getWebSocialLoginFragment(onLoginCompletedListener: OnLoginCompletedListener):
            WebSocialLoginFragment
            = WebSocialLoginFragment.newInstance(onLoginCompletedListener)

    override fun createLoginPopupFragment(): BlueberryLoginDialogFragment
        = BlueberryLoginDialogFragment.newInstance()

    /**
     * Colours the view's background shape from the brand colour. Unlike the other styling
     * overrides here, it reads that colour from a BaseContract instead of a MenuController.
     */
    override fun loadViewBackground(view: View, baseContract: BaseContract) {
        view.colorizeBackgroundShape(baseContract.brandColor)
    }

    /**
     * focusTab is forwarded to the profile fragment without any range check here.
     */
    override fun createMyProfileFragment(focusTab: Int): BlueberryMyProfileFragment
        = BlueberryMyProfileFragment.newInstance(focusTab)

    /**
     * Maps a profile category code to a tab icon: 0 to posts, 1 to purchases, 2 to appointments
     * and 3 to wishes. Any other value, for example 4 or -1, reaches the else branch and throws
     * IllegalArgumentException. A new category therefore needs its own branch here before it is
     * passed in.
     */
    override fun getTabIcon(categoryType: Int): Int {
        return when (categoryType) {
            0 -> R.drawable.ic_profile_my_posts
            1 -> R.drawable.ic_profile_purchases
            2 -> R.drawable.ic_profile_appointments
            3 -> R.drawable.ic_profile_wishes
            else -> throw IllegalArgumentException("CategoryType is not supported")
        }
    }

    override fun createUserProfileFragment(userId: Int): BlueberryUserProfileFragment
        = BlueberryUserProfileFragment.newInstance(userId)

    /**
     * Builds a new VerticalSpaceItemDecoration from context on every call, so a caller adding it
     * to a list should call this once per list.
     */
    override fun createMyFeedListItemDecoration(context: Context): VerticalSpaceItemDecoration =
            VerticalSpaceItemDecoration(context)

    /**
     * The purchase list holder is the only holder in this class built without a MenuController; it
     * receives just the inflated view.
     */
    override fun createPurchaseListAdapterViewHolder(parent: ViewGroup): BlueberryMyPurchaseListViewHolder =
            BlueberryMyPurchaseListViewHolder(inflate(parent, R.layout.item_purchase_history_blueberry))

    override fun createMyPurchaseInfoFragment(purchaseId: Int): BlueberryMyPurchaseInfoFragment =
            BlueberryMyPurchaseInfoFragment.newInstance(purchaseId)

    /**
     * Product rows of a purchase are inflated from their Blueberry layout. The ingredient rows
     * below are left to the caller, which inflates them from the layout id alone.
     */
    override fun createMyPurchaseInfoProductAdapterViewHolder(parent: ViewGroup,
                                                              menuController: MenuController):
            BlueberryMyPurchaseInfoProductViewHolder =
            BlueberryMyPurchaseInfoProductViewHolder(inflate(parent, R.layout.item_purchase_info_product_blueberry),
                    menuController)

    override fun getPurchaseInfoProductIngredientLayoutId(): Int =
            R.layout.item_purchase_info_ingredient_blueberry

    /**
     * The appointment and purchase lists share fragment_history_recycler_layout_blueberry, and the
     * feed and wish lists share fragment_swipable_layout_blueberry. Editing either XML changes
     * every screen that asks for it.
     */
    override fun getMyAppointmentsListFragmentLayoutId(): Int =
            R.layout.fragment_history_recycler_layout_blueberry

    override fun createMyAppointmentListAdapterViewHolder(parent: ViewGroup,
                                                          menuController: MenuController):
            BlueberryMyAppointmentListViewHolder =
            BlueberryMyAppointmentListViewHolder(inflate(parent, R.layout.item_my_appointment_blueberry), menuController)

    /**
     * appointmentId goes straight to newInstance. The staff and service rows of that screen come
     * from the two layout ids that follow.
     */
    override fun createMyAppointmentInfoFragment(appointmentId: Int): BlueberryMyAppointmentInfoFragment =
            BlueberryMyAppointmentInfoFragment.newInstance(appointmentId)

    override fun getMyAppointmentInfoStaffItemLayoutId(): Int =
            R.layout.item_my_appointment_info_staff_blueberry

    override fun getMyAppointmentInfoServiceItemLayoutId(): Int =
            R.layout.item_my_appointment_info_service_blueberry

    override fun createMyWishListAdapterViewHolder(parent: ViewGroup, menuController: MenuController): BlueberryMyWishListViewHolder =
            BlueberryMyWishListViewHolder(inflate(parent, R.layout.item_my_wish_blueberry), menuController)

    override fun getMyFeedListFragmentLayoutId(): Int =
            R.layout.fragment_swipable_layout_blueberry

    override fun getMyPurchaseListFragmentLayoutId(): Int =
            R.layout.fragment_history_recycler_layout_blueberry

    override fun getMyWishListFragmentLayoutId(): Int =
            R.layout.fragment_swipable_layout_blueberry

    override fun getPlaceholderImage(): Int = R.drawable.ic_blueberry_placeholder

    override fun getTabLayoutId(): Int = R.layout.item_my_tab_category_blueberry

    /**
     * The return type is declared as Nothing?, which an override may use in place of the base
     * type, so this can only ever return null. The wish list gets no item decoration from this
     * template.
     */
    override fun getMyWishListItemDecoration(context: Context): Nothing? =
            null

    override fun getScheduleLayoutId(): Int = R.layout.item_blueberry_schedule
}
