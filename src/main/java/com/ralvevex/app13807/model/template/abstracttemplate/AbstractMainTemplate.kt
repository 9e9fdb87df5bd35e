/*
 * Declares what a template must supply for the main app screens. Every member is abstract, so a
 * concrete template has to implement all of them before it can be instantiated. Members take three
 * shapes: Int getters, factories that return a Base fragment or view holder for the caller to
 * show, and Unit-returning methods that receive a view. View holder factories take the parent
 * ViewGroup and usually a MenuController, while fragment factories take only the ids or data the
 * screen needs. The class holds no fields or shared state, and nothing here requires any order of
 * calls.
 */
package com.ralvevex.app13807.model.template.abstracttemplate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.activity.base.BaseContract
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.about.aboutus.BaseAboutUsFragment
import com.ralvevex.app13807.fragment.account.OnLoginCompletedListener
import com.ralvevex.app13807.fragment.account.editprofile.BaseEditProfileFragment
import com.ralvevex.app13807.fragment.account.forgotpassword.BaseForgotPasswordFragment
import com.ralvevex.app13807.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app13807.fragment.account.signup.BaseSignUpFragment
import com.ralvevex.app13807.fragment.account.usernamephonesetter.BaseUserDataInputDialog
import com.ralvevex.app13807.fragment.account.websociallogin.WebSocialLoginFragment
import com.ralvevex.app13807.fragment.addon.BaseAddonFragment
import com.ralvevex.app13807.fragment.chat.history.BaseChatHistoryFragment
import com.ralvevex.app13807.fragment.chat.room.BaseChatRoomFragment
import com.ralvevex.app13807.fragment.chat.search.BaseChatSearchFragment
import com.ralvevex.app13807.fragment.events.calendar.BaseEventCalendarFragment
import com.ralvevex.app13807.fragment.events.details.BaseEventDetailsFragment
import com.ralvevex.app13807.fragment.events.list.BaseEventsFragment
import com.ralvevex.app13807.fragment.history.myappointmentinfo.BaseMyAppointmentInfoFragment
import com.ralvevex.app13807.fragment.history.mypurchaseinfo.BaseMyPurchaseInfoFragment
import com.ralvevex.app13807.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app13807.fragment.profile.userprofile.BaseUserProfileFragment
import com.ralvevex.app13807.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app13807.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app13807.recycler.holder.chat.message.myfile.BaseMySingleFileMessageViewHolder
import com.ralvevex.app13807.recycler.holder.chat.message.mylocation.BaseMyLocationMessageViewHolder
import com.ralvevex.app13807.recycler.holder.chat.message.mymessage.BaseMyMessageViewHolder
import com.ralvevex.app13807.recycler.holder.chat.message.mysingleaudio.BaseMySingleAudioMessageViewHolder
import com.ralvevex.app13807.recycler.holder.chat.message.mysingleimage.BaseMySingleImageMessageViewHolder
import com.ralvevex.app13807.recycler.holder.chat.message.mysinglevideo.BaseMySingleVideoMessageViewHolder
import com.ralvevex.app13807.recycler.holder.chat.message.somebodyfile.BaseSomebodySingleFileMessageViewHolder
import com.ralvevex.app13807.recycler.holder.chat.message.somebodylocation.BaseSomebodyLocationMessageViewHolder
import com.ralvevex.app13807.recycler.holder.chat.message.somebodysingleaudio.BaseSomebodySingleAudioMessageViewHolder
import com.ralvevex.app13807.recycler.holder.chat.message.somebodysingleimage.BaseSomebodySingleImageMessageViewHolder
import com.ralvevex.app13807.recycler.holder.chat.message.somebodysinglevideo.BaseSomebodySingleVideoMessageViewHolder
import com.ralvevex.app13807.recycler.holder.event.calendar.BaseEventCalendarItemViewHolder
import com.ralvevex.app13807.recycler.holder.history.appointment.BaseMyAppointmentListViewHolder
import com.ralvevex.app13807.recycler.holder.history.purchase.purchaseinfoproduct.BaseMyPurchaseInfoProductViewHolder
import com.ralvevex.app13807.recycler.holder.history.purchase.purchaselist.BaseMyPurchaseListViewHolder
import com.ralvevex.app13807.recycler.holder.history.wish.BaseMyWishListViewHolder
import com.ralvevex.app13807.recycler.holder.page.itemsingle.BaseItemSinglePageViewHolder

abstract class AbstractMainTemplate {

    /**
     * Returns Unit, so an implementation can act only on the passed view or through the
     * BaseContract; nothing comes back to the caller.
     */
    abstract fun loadViewBackground(view: View, baseContract: BaseContract)
    abstract fun getTabLayoutId(): Int
    /**
     * Unlike the other Int getters, this one takes an argument, so the result can differ per
     * categoryType; what comes back for a value an implementation does not handle is up to that
     * implementation.
     */
    abstract fun getTabIcon(categoryType: Int): Int
    abstract fun getScheduleLayoutId(): Int
    abstract fun getAppDataLayoutId(): Int
    /**
     * Both login-related factories here receive the OnLoginCompletedListener when they create the
     * fragment; getForgotPasswordFragment takes none, so that screen gets no completion callback
     * through this contract.
     */
    abstract fun getSignUpFragment(onLoginCompletedListener: OnLoginCompletedListener): BaseSignUpFragment
    abstract fun getWebSocialLoginFragment(onLoginCompletedListener: OnLoginCompletedListener): WebSocialLoginFragment
    abstract fun getForgotPasswordFragment(): BaseForgotPasswordFragment
    /**
     * The return type is nullable, so callers have to check it before
     * RecyclerView.addItemDecoration, which takes a non-null decoration.
     */
    abstract fun createMyFeedListItemDecoration(context: Context): RecyclerView.ItemDecoration?
    abstract fun getItemTextLinkLayoutId(): Int
    /**
     * Here and in the appointment and purchase-product holder factories, parent comes first and
     * MenuController second, while the single-page, calendar and chat holder factories take
     * MenuController first; the two types differ, so a swap fails to compile.
     */
    abstract fun createMyWishListAdapterViewHolder(parent: ViewGroup, menuController: MenuController): BaseMyWishListViewHolder
    /**
     * The default sits on the abstract declaration, and Kotlin does not let an override restate
     * it, so every implementation inherits it and a call without an argument passes focusTab = 0.
     */
    abstract fun createMyProfileFragment(focusTab: Int = 0): BaseMyProfileFragment
    abstract fun getItemSinglePageViewHolder(menuController: MenuController, parent: ViewGroup): BaseItemSinglePageViewHolder
    /**
     * Returns the same type as AbstractShopTemplate.createLoginDialogFragment, but the two are
     * separate abstract members, so each template class implements its own.
     */
    abstract fun createLoginPopupFragment(): BaseLoginDialogFragment
    abstract fun getMyWishListFragmentLayoutId(): Int
    /**
     * initStrokeButton and initButton share one signature and return Unit; neither refers to the
     * other, so the caller's choice alone decides which implementation runs.
     */
    abstract fun initStrokeButton(button: Button, menuController: MenuController)
    abstract fun initButton(button: Button, menuController: MenuController)
    abstract fun createAddonFragment(itemId: Int): BaseAddonFragment
    abstract fun getItemMultiSelectionLayoutId(): Int
    /**
     * CheckedTextView is not a CompoundButton, so its state is read and changed through isChecked,
     * setChecked and toggle rather than through an OnCheckedChangeListener.
     */
    abstract fun initAddonSendByEmailCheckBox(checkedTextView: CheckedTextView, menuController: MenuController)
    abstract fun getMyFeedListFragmentLayoutId(): Int
    abstract fun getMyAppointmentsListFragmentLayoutId(): Int
    abstract fun getMyPurchaseListFragmentLayoutId(): Int
    abstract fun createMyAppointmentListAdapterViewHolder(parent: ViewGroup, menuController: MenuController): BaseMyAppointmentListViewHolder
    /**
     * Each of these two factories receives only an Int id, so no loaded record reaches the
     * fragment through this contract.
     */
    abstract fun createMyAppointmentInfoFragment(appointmentId: Int): BaseMyAppointmentInfoFragment
    abstract fun createMyPurchaseInfoFragment(purchaseId: Int): BaseMyPurchaseInfoFragment
    abstract fun createMyPurchaseInfoProductAdapterViewHolder(parent: ViewGroup, menuController: MenuController): BaseMyPurchaseInfoProductViewHolder
    abstract fun getPurchaseInfoProductIngredientLayoutId(): Int
    /**
     * This is the only holder factory in this class without a MenuController; it receives just the
     * parent ViewGroup.
     */
    abstract fun createPurchaseListAdapterViewHolder(parent: ViewGroup): BaseMyPurchaseListViewHolder
    /**
     * Null when the template puts no decoration on the wish list.
     */
    abstract fun getMyWishListItemDecoration(context: Context): RecyclerView.ItemDecoration?
    abstract fun getMyAppointmentInfoServiceItemLayoutId(): Int
    abstract fun getMyAppointmentInfoStaffItemLayoutId(): Int
    abstract fun getConversationItemLayoutId(): Int
    abstract fun getChatSearchDelimiterLayoutId(): Int
    abstract fun getChatSearchUserItemLayoutId(): Int
    abstract fun getChatSearchConversationItemLayoutId(): Int
    abstract fun createEditProfileFragment(): BaseEditProfileFragment
    abstract fun createUserNamePhonePopup(): BaseUserDataInputDialog
    abstract fun createEventCalendarFragment(): BaseEventCalendarFragment
    abstract fun createEventsFragment(): BaseEventsFragment
    /**
     * Event ids are Long here, while appointment, purchase, user, addon and app ids elsewhere in
     * this class are Int; a caller holding an Int must widen it with toLong().
     */
    abstract fun createEventDetailsFragment(eventId: Long): BaseEventDetailsFragment
    /**
     * Kotlin allows an internal member to be overridden only inside its own module, so a subclass
     * declared in another module cannot implement this and therefore cannot be a concrete
     * template.
     */
    internal abstract fun createCalendarRecyclerViewHolder(menuController: MenuController, parent: ViewGroup): BaseEventCalendarItemViewHolder
    abstract fun createChatSearchFragment(): BaseChatSearchFragment
    abstract fun createChatHistoryFragment(): BaseChatHistoryFragment
    abstract fun createChatRoomFragment(conversationData: ChatConversationData): BaseChatRoomFragment
    /**
     * Only the holders for the user's own messages receive a MessagesActionCallback; the Somebody
     * factories below take none, so those holders get no such callback from here.
     */
    abstract fun getChatRoomMyMessageViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMyMessageViewHolder
    abstract fun getChatRoomMySingleImageViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMySingleImageMessageViewHolder
    abstract fun getChatRoomMyVideoViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMySingleVideoMessageViewHolder
    abstract fun getChatRoomMySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMySingleAudioMessageViewHolder
    abstract fun getChatRoomMySingleFileViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMySingleFileMessageViewHolder
    abstract fun getChatRoomMyLocationViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMyLocationMessageViewHolder
    /**
     * Others' image, video, audio, file and location messages get holder factories, but others'
     * plain messages are covered only by getChatRoomSomebodyMessageLayoutId below.
     */
    abstract fun getChatRoomSomebodySingleImageViewHolder(menuController: MenuController, parent: ViewGroup): BaseSomebodySingleImageMessageViewHolder
    abstract fun getChatRoomSomebodyVideoViewHolder(menuController: MenuController, parent: ViewGroup): BaseSomebodySingleVideoMessageViewHolder
    abstract fun getChatRoomSomebodySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup): BaseSomebodySingleAudioMessageViewHolder
    abstract fun getChatRoomSomebodySingleFileViewHolder(menuController: MenuController, parent: ViewGroup): BaseSomebodySingleFileMessageViewHolder
    abstract fun getChatRoomSomebodyLocationViewHolder(menuController: MenuController, parent: ViewGroup): BaseSomebodyLocationMessageViewHolder
    abstract fun getChatRoomSomebodyMessageBackgroundColor(menuController: MenuController): Int
    abstract fun getChatRoomDateLayoutId(): Int
    abstract fun getChatRoomSomebodyMessageLayoutId(): Int
    abstract fun getChatRoomMessageEditTextBackground(): Int
    abstract fun getChatRoomMicroIcon(): Int
    abstract fun getChatRoomAttachmentIcon(): Int
    /**
     * Eight Int getters form two sets of four, Mine and Other, each with Top, Middle, Bottom and
     * Single variants.
     */
    abstract fun getChatRoomMineTopBgDrawable(): Int
    abstract fun getChatRoomMineMiddleBgDrawable(): Int
    abstract fun getChatRoomMineBottomBgDrawable(): Int
    abstract fun getChatRoomMineSingleBgDrawable(): Int
    abstract fun getChatRoomOtherTopBgDrawable(): Int
    abstract fun getChatRoomOtherMiddleBgDrawable(): Int
    abstract fun getChatRoomOtherBottomBgDrawable(): Int
    abstract fun getChatRoomOtherSingleBgDrawable(): Int
    /**
     * userPhoto is nullable, so an implementation has to handle a null CardView; isMineMsg is the
     * only other input.
     */
    abstract fun setUserPhotoVisibility(isMineMsg: Boolean, userPhoto: CardView?)
    abstract fun createUserProfileFragment(userId: Int): BaseUserProfileFragment
    abstract fun getPlaceholderImage(): Int
    abstract fun createAboutUsFragment(appId: Int): BaseAboutUsFragment
    abstract fun getChatRoomImgCornerRadiusDp(context: Context): Float
}
