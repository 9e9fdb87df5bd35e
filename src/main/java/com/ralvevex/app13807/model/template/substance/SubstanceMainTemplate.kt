/*
 * Supplies the Substance look for screens whose layout and behaviour are shared, by overriding the
 * hooks of AbstractMainTemplate. Most overrides return a layout or drawable resource id, a new
 * fragment from that fragment's newInstance factory, or a view holder built on a view inflated
 * from the parent it is given. The class keeps no state: colours and gradients come from the
 * MenuController or BaseContract passed into each call, so the result follows the current brand
 * rather than anything cached here. Where no Substance-specific resource or class is used, shared
 * ones are returned instead, such as the Blueberry chat date row and WebSocialLoginFragment.
 */
package com.ralvevex.app13807.model.template.substance

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.base.BaseContract
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.about.aboutus.SubstanceAboutUsFragment
import com.ralvevex.app13807.fragment.account.OnLoginCompletedListener
import com.ralvevex.app13807.fragment.account.editprofile.SubstanceEditProfileFragment
import com.ralvevex.app13807.fragment.account.forgotpassword.SubstanceForgotPasswordFragment
import com.ralvevex.app13807.fragment.account.logindialog.SubstanceLoginDialogFragment
import com.ralvevex.app13807.fragment.account.signup.SubstanceSignUpFragment
import com.ralvevex.app13807.fragment.account.usernamephonesetter.SubstanceUserDataInputDialog
import com.ralvevex.app13807.fragment.account.websociallogin.WebSocialLoginFragment
import com.ralvevex.app13807.fragment.addon.SubstanceAddonFragment
import com.ralvevex.app13807.fragment.chat.history.SubstanceChatHistoryFragment
import com.ralvevex.app13807.fragment.chat.room.SubstanceChatRoomFragment
import com.ralvevex.app13807.fragment.chat.search.SubstanceChatSearchFragment
import com.ralvevex.app13807.fragment.events.calendar.SubstanceEventCalendarFragment
import com.ralvevex.app13807.fragment.events.details.SubstanceEventDetailsFragment
import com.ralvevex.app13807.fragment.events.list.SubstanceEventsFragment
import com.ralvevex.app13807.fragment.history.myappointmentinfo.SubstanceMyAppointmentInfoFragment
import com.ralvevex.app13807.fragment.history.mypurchaseinfo.SubstanceMyPurchaseInfoFragment
import com.ralvevex.app13807.fragment.profile.myprofile.substance.SubstanceMyProfileFragment
import com.ralvevex.app13807.fragment.profile.userprofile.SubstanceUserProfileFragment
import com.ralvevex.app13807.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractMainTemplate
import com.ralvevex.app13807.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app13807.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app13807.recycler.holder.chat.message.myfile.SubstanceMySingleFileMessageViewHolder
import com.ralvevex.app13807.recycler.holder.chat.message.mylocation.SubstanceMyLocationMessageViewHolder
import com.ralvevex.app13807.recycler.holder.chat.message.mymessage.SubstanceMyMessageViewHolder
import com.ralvevex.app13807.recycler.holder.chat.message.mysingleaudio.SubstanceMySingleAudioMessageViewHolder
import com.ralvevex.app13807.recycler.holder.chat.message.mysingleimage.SubstanceMySingleImageMessageViewHolder
import com.ralvevex.app13807.recycler.holder.chat.message.mysinglevideo.SubstanceMySingleVideoMessageViewHolder
import com.ralvevex.app13807.recycler.holder.chat.message.somebodyfile.SubstanceSomebodySingleFileMessageViewHolder
import com.ralvevex.app13807.recycler.holder.chat.message.somebodylocation.SubstanceSomebodyLocationMessageViewHolder
import com.ralvevex.app13807.recycler.holder.chat.message.somebodysingleaudio.SubstanceSomebodySingleAudioMessageViewHolder
import com.ralvevex.app13807.recycler.holder.chat.message.somebodysingleimage.SubstanceSomebodySingleImageMessageViewHolder
import com.ralvevex.app13807.recycler.holder.chat.message.somebodysinglevideo.SubstanceSomebodySingleVideoMessageViewHolder
import com.ralvevex.app13807.recycler.holder.event.calendar.SubstanceEventCalendarItemViewHolder
import com.ralvevex.app13807.recycler.holder.history.appointment.SubstanceMyAppointmentListViewHolder
import com.ralvevex.app13807.recycler.holder.history.purchase.purchaseinfoproduct.SubstanceMyPurchaseInfoProductViewHolder
import com.ralvevex.app13807.recycler.holder.history.purchase.purchaselist.SubstanceMyPurchaseListViewHolder
import com.ralvevex.app13807.recycler.holder.history.wish.SubstanceMyWishListViewHolder
import com.ralvevex.app13807.recycler.holder.page.itemsingle.SubstanceItemSinglePageViewHolder
import com.ralvevex.app13807.util.extension.android.inflate
import com.ralvevex.app13807.util.extension.android.visible
import com.ralvevex.app13807.util.stylefactory.substanceButtonBg
import com.ralvevex.app13807.util.stylefactory.substanceButtonStrokeBg

/**
 * Constructed with no arguments, and every method below is an override, so the set of hooks and
 * their signatures are fixed by AbstractMainTemplate.
 */
class SubstanceMainTemplate : AbstractMainTemplate() {

    /**
     * Overwrites whatever background the button had with a gradient drawable built from the brand
     * gradient. The text colour is left unchanged here, unlike initStrokeButton.
     */
    override fun initButton(button: Button, menuController: MenuController) {
        val resources = button.resources
        // The drawable is rebuilt on every call from menuController.brandGradient. Calling this
        // again after the brand changes is how a button picks up the new gradient.
        val buttonBackgroundDrawable = substanceButtonBg(resources, menuController.brandGradient)
        button.background = buttonBackgroundDrawable
    }

    /**
     * Outlined variant: the stroke drawable takes the brand gradient, while the text keeps a fixed
     * Substance primary colour instead of a brand colour.
     */
    override fun initStrokeButton(button: Button, menuController: MenuController) {
        val resources = button.resources
        val buttonBackgroundDrawable = substanceButtonStrokeBg(resources, menuController.brandGradient)
        button.background = buttonBackgroundDrawable
        // ContextCompat.getColor resolves the colour resource against the button's own context, so
        // the value can follow that context's theme.
        button.setTextColor(ContextCompat.getColor(button.context, R.color.text_color_primary_substance))
    }

    override fun getPlaceholderImage(): Int {
        return R.drawable.ic_substance_placeholder
    }

    // This template shows no tab icons
    override fun getTabIcon(categoryType: Int): Int {
        // categoryType is not read, so every category gets the same -1 result.
        return -1
    }

    override fun getTabLayoutId(): Int {
        return R.layout.item_my_tab_category_substance
    }

    override fun createAddonFragment(itemId: Int): SubstanceAddonFragment {
        return SubstanceAddonFragment.newInstance(itemId)
    }

    override fun getItemSinglePageViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceItemSinglePageViewHolder {
        // The holder receives both the freshly inflated Substance single-page section view and the
        // menuController. The parent is used only to inflate the view.
        return SubstanceItemSinglePageViewHolder(parent.inflate(R.layout.item_single_page_section_substance), menuController)
    }

    override fun getItemMultiSelectionLayoutId(): Int {
        return R.layout.item_multi_section_layout_substance
    }

    override fun initAddonSendByEmailCheckBox(checkedTextView: CheckedTextView, menuController: MenuController) {
        // The four arguments are the left, top, right and bottom drawables; 0 means none. Only the
        // end (right) slot gets the share selector, which replaces any compound drawables set
        // before.
        checkedTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selector_share_button, 0)
    }

    override fun createEventsFragment(): SubstanceEventsFragment {
        return SubstanceEventsFragment.newInstance()
    }

    override fun createEventDetailsFragment(eventId: Long): SubstanceEventDetailsFragment {
        return SubstanceEventDetailsFragment.newInstance(eventId)
    }

    override fun getScheduleLayoutId(): Int {
        return R.layout.item_substance_schedule
    }

    override fun createEventCalendarFragment(): SubstanceEventCalendarFragment {
        return SubstanceEventCalendarFragment.newInstance()
    }

    override fun createCalendarRecyclerViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceEventCalendarItemViewHolder {
        // Each call inflates a new calendar item view, so this belongs in a RecyclerView
        // onCreateViewHolder path and not in bind.
        return SubstanceEventCalendarItemViewHolder(parent.inflate(R.layout.item_event_calendar_substance), menuController)
    }

    override fun createEditProfileFragment(): SubstanceEditProfileFragment {
        return SubstanceEditProfileFragment.newInstance()
    }

    override fun createChatHistoryFragment(): SubstanceChatHistoryFragment {
        return SubstanceChatHistoryFragment.newInstance()
    }

    override fun createChatSearchFragment(): SubstanceChatSearchFragment {
        return SubstanceChatSearchFragment.newInstance()
    }

    /**
     * The conversation data is handed to the fragment factory, which means the room to open is
     * fixed when the fragment is created.
     */
    override fun createChatRoomFragment(conversationData: ChatConversationData): SubstanceChatRoomFragment {
        return SubstanceChatRoomFragment.newInstance(conversationData)
    }

    /**
     * The other person's top, middle, bottom and single bubble getters all return the same
     * drawable. A message's place in a run of messages therefore does not change its bubble shape
     * in this template.
     */
    override fun getChatRoomOtherTopBgDrawable(): Int {
        return R.drawable.chat_other_msg_bg_substance
    }

    override fun getChatRoomOtherMiddleBgDrawable(): Int {
        return R.drawable.chat_other_msg_bg_substance
    }

    override fun getChatRoomOtherBottomBgDrawable(): Int {
        return R.drawable.chat_other_msg_bg_substance
    }

    override fun getChatRoomOtherSingleBgDrawable(): Int {
        return R.drawable.chat_other_msg_bg_substance
    }

    /**
     * The same holds for the user's own bubbles: the top, middle, bottom and single getters share
     * one drawable. Giving each position its own shape only needs a different id in each getter.
     */
    override fun getChatRoomMineTopBgDrawable(): Int {
        return R.drawable.chat_mine_msg_bg_substance;
    }

    override fun getChatRoomMineMiddleBgDrawable(): Int {
        return R.drawable.chat_mine_msg_bg_substance;
    }

    override fun getChatRoomMineBottomBgDrawable(): Int {
        return R.drawable.chat_mine_msg_bg_substance;
    }

    override fun getChatRoomMineSingleBgDrawable(): Int {
        return R.drawable.chat_mine_msg_bg_substance
    }

    override fun getChatRoomMessageEditTextBackground(): Int {
        return R.drawable.background_profile_edit_edittext_substance
    }

    override fun getChatRoomAttachmentIcon(): Int {
        return R.drawable.ic_attachment_subsance
    }

    override fun getChatRoomMicroIcon(): Int {
        return R.drawable.ic_microphone_substance
    }

    /**
     * The chat date row has no Substance variant; it is the Blueberry one.
     */
    override fun getChatRoomDateLayoutId(): Int = R.layout.item_chat_date_blueberry

    /**
     * Unlike the getters above, this returns a colour value taken straight from
     * menuController.brandColor, not a resource id. Callers must not pass it to anything that
     * expects a drawable or colour resource.
     */
    override fun getChatRoomSomebodyMessageBackgroundColor(menuController: MenuController): Int {
        return menuController.brandColor
    }

    /**
     * isMineMsg is not read, so the photo is shown for the user's own messages and for others'
     * messages alike. When userPhoto is null, the safe call skips visible() and nothing happens.
     */
    override fun setUserPhotoVisibility(isMineMsg: Boolean, userPhoto: CardView?) {
        userPhoto?.visible()
    }

    /**
     * The "my" holders receive the MessagesActionCallback, while the matching "somebody" holders
     * below are built without it. Only the user's own message kinds get the callback through this
     * template.
     */
    override fun getChatRoomMyMessageViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): SubstanceMyMessageViewHolder {
        return SubstanceMyMessageViewHolder(parent.inflate(R.layout.item_my_message_substance), menuController, onMessageItemClicked)
    }

    override fun getChatRoomSomebodyMessageLayoutId(): Int {
        return R.layout.item_somebody_message_substance
    }

    /**
     * Resources.getDimension returns the dimension already scaled to pixels for the current
     * display, as a float. Callers therefore get pixels even though the method name says Dp. For
     * example, a 12dp value on a density-2.0 screen comes back as 24.0.
     */
    override fun getChatRoomImgCornerRadiusDp(context: Context): Float {
        return context.resources.getDimension(R.dimen.chat_room_message_corner_radius_substance)
    }

    /**
     * Each media kind (image, audio, location, video, file) follows the same pattern for both
     * sides. It inflates the side-specific Substance layout and passes the menuController, and on
     * the user's side it also passes the click callback.
     */
    override fun getChatRoomMySingleImageViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): SubstanceMySingleImageMessageViewHolder {
        return SubstanceMySingleImageMessageViewHolder(parent.inflate(R.layout.item_my_single_image_message_substance),
                menuController, onMessageItemClicked)
    }

    override fun getChatRoomSomebodySingleImageViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceSomebodySingleImageMessageViewHolder {
        return SubstanceSomebodySingleImageMessageViewHolder(
                parent.inflate(R.layout.item_somebody_single_image_message_substance), menuController)
    }

    override fun getChatRoomMySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): SubstanceMySingleAudioMessageViewHolder {
        return SubstanceMySingleAudioMessageViewHolder(parent.inflate(R.layout.item_my_single_audio_message_substance),
                menuController, onMessageItemClicked)
    }

    override fun getChatRoomSomebodySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceSomebodySingleAudioMessageViewHolder {
        return SubstanceSomebodySingleAudioMessageViewHolder(
                parent.inflate(R.layout.item_somebody_single_audio_message_substance), menuController)
    }

    override fun getChatRoomMyLocationViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): SubstanceMyLocationMessageViewHolder {
        return SubstanceMyLocationMessageViewHolder(parent.inflate(R.layout.item_my_location_message_substance),
                menuController, onMessageItemClicked)
    }

    override fun getChatRoomSomebodyLocationViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceSomebodyLocationMessageViewHolder {
        return SubstanceSomebodyLocationMessageViewHolder(parent.inflate(R.layout.item_somebody_location_message_substance), menuController)
    }

    override fun getChatRoomMyVideoViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): SubstanceMySingleVideoMessageViewHolder {
        return SubstanceMySingleVideoMessageViewHolder(parent.inflate(R.layout.item_my_single_video_message_substance),
                menuController, onMessageItemClicked)
    }

    override fun getChatRoomSomebodyVideoViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceSomebodySingleVideoMessageViewHolder {
        return SubstanceSomebodySingleVideoMessageViewHolder(parent.inflate(R.layout.item_somebody_single_video_message_substance), menuController)
    }

    override fun getChatRoomMySingleFileViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): SubstanceMySingleFileMessageViewHolder {
        return SubstanceMySingleFileMessageViewHolder(parent.inflate(R.layout.item_my_single_file_message_substance),
                menuController, onMessageItemClicked)
    }

    override fun getChatRoomSomebodySingleFileViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceSomebodySingleFileMessageViewHolder {
        return SubstanceSomebodySingleFileMessageViewHolder(parent.inflate(R.layout.item_somebody_single_file_message_substance), menuController)
    }

    override fun getAppDataLayoutId(): Int {
        return R.layout.item_substance_about_data
    }

    override fun createAboutUsFragment(appId: Int): SubstanceAboutUsFragment {
        return SubstanceAboutUsFragment.newInstance(appId)
    }

    /**
     * Conversation list items and chat-search conversation items both use the same Substance
     * search layout. Changing that layout affects both lists.
     */
    override fun getConversationItemLayoutId(): Int {
        return R.layout.item_substance_search_conversation
    }

    override fun getChatSearchConversationItemLayoutId(): Int {
        return R.layout.item_substance_search_conversation
    }

    override fun getChatSearchDelimiterLayoutId(): Int {
        return R.layout.item_chat_search_delimeter_substance
    }

    override fun getChatSearchUserItemLayoutId(): Int {
        return R.layout.item_search_user_substance
    }

    override fun createUserNamePhonePopup(): SubstanceUserDataInputDialog {
        return SubstanceUserDataInputDialog.newInstance()
    }

    /**
     * The login-completed listener goes into the factory rather than being set later, so the
     * fragment has it from creation.
     */
    override fun getSignUpFragment(onLoginCompletedListener: OnLoginCompletedListener): SubstanceSignUpFragment {
        return SubstanceSignUpFragment.newInstance(onLoginCompletedListener)
    }

    override fun getForgotPasswordFragment(): SubstanceForgotPasswordFragment {
        return SubstanceForgotPasswordFragment.newInstance()
    }

    /**
     * There is no Substance-specific class here: the shared WebSocialLoginFragment is returned,
     * and its look is not changed by this template.
     */
    override fun getWebSocialLoginFragment(onLoginCompletedListener: OnLoginCompletedListener): WebSocialLoginFragment {
        return WebSocialLoginFragment.newInstance(onLoginCompletedListener)
    }

    override fun createLoginPopupFragment(): SubstanceLoginDialogFragment {
        return SubstanceLoginDialogFragment.newInstance()
    }

    /**
     * Works on any View, not only buttons, and reads the gradient from a BaseContract instead of a
     * MenuController. An extra drawable resource is passed to the same substanceButtonBg builder
     * used by initButton.
     */
    override fun loadViewBackground(view: View, baseContract: BaseContract) {
        val buttonBackgroundDrawable = substanceButtonBg(view.resources, baseContract.brandGradient, R.drawable.background_social_login)
        view.background = buttonBackgroundDrawable
    }

    /**
     * focusTab is forwarded unchanged, so any check on its range is left to
     * SubstanceMyProfileFragment.
     */
    override fun createMyProfileFragment(focusTab: Int): SubstanceMyProfileFragment {
        return SubstanceMyProfileFragment.newInstance(focusTab)
    }

    override fun createUserProfileFragment(userId: Int): SubstanceUserProfileFragment {
        return SubstanceUserProfileFragment.newInstance(userId)
    }

    override fun getItemTextLinkLayoutId(): Int {
        return R.layout.item_section_text_link_substance
    }

    override fun createMyFeedListItemDecoration(context: Context): LineDividerItemDecorator {
        // The divider drawable is resolved against the given context and wrapped in a new
        // decorator on each call. Adding the result to a RecyclerView more than once would draw
        // the dividers more than once.
        return LineDividerItemDecorator(ContextCompat.getDrawable(context, R.drawable.recycler_substance_feed_line_divider))
    }

    /**
     * The purchase list and the appointment list both use this same history recycler layout, so
     * the view ids in that layout must suit both fragments.
     */
    override fun getMyPurchaseListFragmentLayoutId(): Int {
        return R.layout.fragment_history_recycler_layout_substance
    }

    override fun createPurchaseListAdapterViewHolder(parent: ViewGroup): SubstanceMyPurchaseListViewHolder {
        // Unlike the other list holders in this class, the purchase list holder is built from the
        // inflated view alone, with no MenuController.
        return SubstanceMyPurchaseListViewHolder(parent.inflate(R.layout.item_purchase_history_substance))
    }

    override fun createMyPurchaseInfoFragment(purchaseId: Int): SubstanceMyPurchaseInfoFragment {
        return SubstanceMyPurchaseInfoFragment.newInstance(purchaseId)
    }

    /**
     * Product rows inside one purchase's details get their own holder and layout, separate from
     * the purchase list rows above.
     */
    override fun createMyPurchaseInfoProductAdapterViewHolder(parent: ViewGroup, menuController: MenuController): SubstanceMyPurchaseInfoProductViewHolder {
        return SubstanceMyPurchaseInfoProductViewHolder(parent.inflate(R.layout.item_purchase_info_product_substance), menuController)
    }

    override fun getPurchaseInfoProductIngredientLayoutId(): Int {
        return R.layout.item_purchase_info_ingredient_substance
    }

    override fun getMyAppointmentsListFragmentLayoutId(): Int {
        return R.layout.fragment_history_recycler_layout_substance
    }

    override fun createMyAppointmentListAdapterViewHolder(parent: ViewGroup, menuController: MenuController): SubstanceMyAppointmentListViewHolder {
        return SubstanceMyAppointmentListViewHolder(parent.inflate(R.layout.item_my_appointment_substance), menuController)
    }

    override fun createMyAppointmentInfoFragment(appointmentId: Int): SubstanceMyAppointmentInfoFragment {
        return SubstanceMyAppointmentInfoFragment.newInstance(appointmentId)
    }

    override fun getMyAppointmentInfoServiceItemLayoutId(): Int {
        return R.layout.item_my_appointment_info_service_substance
    }

    override fun getMyAppointmentInfoStaffItemLayoutId(): Int {
        return R.layout.item_my_appointment_info_staff_substance
    }

    override fun getMyFeedListFragmentLayoutId(): Int {
        return R.layout.fragment_profile_feed_layout_substance
    }

    /**
     * Uses the profile line divider, not the feed divider from createMyFeedListItemDecoration. The
     * return type is the general RecyclerView.ItemDecoration, although a LineDividerItemDecorator
     * is built.
     */
    override fun getMyWishListItemDecoration(context: Context): RecyclerView.ItemDecoration {
        return LineDividerItemDecorator(ContextCompat.getDrawable(context, R.drawable.recycler_profile_line_divider))
    }

    override fun getMyWishListFragmentLayoutId(): Int {
        return R.layout.fragment_my_wish_substance
    }

    /**
     * Like the other list holders, each call inflates a new wish-list row from the parent and
     * passes the menuController through to the holder.
     */
    override fun createMyWishListAdapterViewHolder(parent: ViewGroup, menuController: MenuController): SubstanceMyWishListViewHolder {
        return SubstanceMyWishListViewHolder(parent.inflate(R.layout.item_my_wish_substance), menuController)
    }
}
