/*
 * Declares the screen transitions the menu host offers to helpers and presenters;
 * PaymentCompletionHelper, for one, calls goHomePage and then attemptShowRateDialog. Most methods
 * take only ids or models, a few also take an ImageView, and getDrawerRunnables returns a Runnable
 * instead of navigating at once.
 */
package com.ralvevex.app13807.activity.menu

import android.widget.ImageView
import com.ralvevex.app13807.model.account.usermodel.User
import com.ralvevex.app13807.model.booking.CalendarItem
import com.ralvevex.app13807.model.booking.bookingservice.BookingService
import com.ralvevex.app13807.model.chat.ChatInitialMessage
import com.ralvevex.app13807.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app13807.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.model.file.geekFile.GeekFile
import com.ralvevex.app13807.model.gallery.Album
import com.ralvevex.app13807.model.gallery.albumfile.AlbumFile
import com.ralvevex.app13807.model.settings.NavigationItem
import com.ralvevex.app13807.model.shop.ShopCategoryModel
import com.ralvevex.app13807.model.shop.productdetails.Description
import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel

interface NavigationController {

	fun goHomePage()

	fun goLogOut()

	fun goLoginSignIn()

	fun goShopCategory()

	fun goPurchaseInfo(id: Int)

	fun goAppointmentInfo(id: Int)

	fun goMySettings()

	fun goMySettingsAfterLogin()

	fun goEditProfile()

	fun goEditProfileAfterLogin()

	fun goMyCart()

	fun goProductDetails(id: Int)

	/**
	 * Takes the payment url and a fromShop flag; goWebPaymentApproved takes the same flag.
	 */
	fun goWebPayment(url: String, fromShop: Boolean)

	fun goWebPaymentApproved(fromShop: Boolean)

	/**
	 * description may be null, and additionalServiceIds may be an empty list.
	 */
	fun goBookingCalendar(serviceId: Int, categoryName: String, description: String?, additionalServiceIds: List<Int>)

	fun goBookingServices(categoryId: Int, categoryName: String)

	fun goBookingAdditionalServices(bookingService: BookingService)

	fun goBookingConfirm(calendarItem: CalendarItem, selectedStaffId: Int)

	fun goFinalize()

	fun goNewPost()

	fun goEditPost(feedModel: FeedModel)

	fun goFeedReport(feedId: Int)

	fun goFeedLikes(feedId: Int)

	fun goComments(galleryItem: AlbumFile)

	fun goChangePassword()

	fun goProfile(id: Int)

	fun goProfileWithTransition(userPhoto: ImageView, id: Int)

	fun goShopCategory(shopCategoryModel: ShopCategoryModel)

	fun goSubProducts(productModel: ProductModel)

	fun goAboutProduct(aboutProductModelList: List<Description>)

	fun goChatSearch()

	/**
	 * initialMessage is nullable; goAdminChatRoom() further down is the overload without one.
	 */
	fun goAdminChatRoom(initialMessage: ChatInitialMessage?)

	fun goExistedChatRoom(conversationModel: ChatConversationModel)

	/**
	 * Overloaded to accept either a User or a NewUserConversationModel.
	 */
	fun goInitialChatRoom(user: User)

	fun goInitialChatRoom(user: NewUserConversationModel)

	/**
	 * Navigates nothing itself. It returns the action for the drawer item chosen by type and
	 * itemId as a Runnable, and the caller decides when to run it.
	 */
	fun getDrawerRunnables(type: NavigationItem.MenuType, itemId: Int, addToBackStack: Boolean): Runnable

	fun goAdminChatRoom()

	fun goImageFullScreen(listingImage: ImageView, imageUrl: String)

	fun goVideoFullScreen(listingImage: ImageView, image: String?, video: String)

	fun goBack()

	fun goEventsCalendar()

	/**
	 * eventId is a nullable Long, unlike the Int ids taken by the other methods.
	 */
	fun goEventDetails(eventId: Long?)

	fun goGalleryAlbum(galleryAlbum: Album)

	fun goComments(feedModel: FeedModel)

	/**
	 * selectedIndex is the position in allFiles to open first; listingImage may be null.
	 */
	fun goFullScreenGallery(listingImage: ImageView?, allFiles: List<GeekFile>, selectedIndex: Int)

	fun goPdfView(pdfFilePath: String, title: String)

	/**
	 * PaymentCompletionHelper calls this right after goHomePage when a purchase or booking
	 * completes.
	 */
	fun attemptShowRateDialog()

	/**
	 * Like goFullScreenGallery, but it takes a MutableList of AlbumFile and a non-null view, with
	 * index pointing into albumFiles.
	 */
	fun goGalleryItem(view: ImageView, albumFiles: MutableList<AlbumFile>, index: Int)
}
