/*
 * Hosts the shared edit-profile screen that concrete subclasses customise through the abstract
 * layout, toolbar, gender, cover and request-state hooks. The presenter loads the account into
 * onAccountReceived, which fills the form; photo taps go through a permission check, an image
 * picker and a crop screen, and each crop is compressed to a file at the path held in
 * Configuration. On save, any pending profile or cover image is uploaded first, and the upload
 * callbacks trigger the account save once every pending upload has finished. Success and error
 * handling is wrapped in pendingRunnable so a pause can cancel it and the next resume can run it
 * again.
 */
package com.ralvevex.app13807.fragment.account.editprofile

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ViewFlipper

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13807.Configuration
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.ImageCropActivity
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.base.fragment.BaseFragment
import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.db.model.feed.REditOwnerModel
import com.ralvevex.app13807.model.account.AccountAddress
import com.ralvevex.app13807.model.account.acountmodel.Account
import com.ralvevex.app13807.model.account.acountmodel.Gender
import com.ralvevex.app13807.model.account.acountmodel.userName
import com.ralvevex.app13807.model.eventbus.profile.ProfileEditEvent
import com.ralvevex.app13807.util.getCountryName
import com.ralvevex.app13807.util.getPhotoCameraFileUri
import com.ralvevex.app13807.util.PendingUIExecutor
import com.ralvevex.app13807.util.extension.toUri
import com.ralvevex.app13807.util.extension.android.colorizeDrawable
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.hideKeyboard
import com.ralvevex.app13807.util.extension.android.isNetworkAvailable
import com.ralvevex.app13807.util.extension.android.isVisible
import com.ralvevex.app13807.util.extension.android.showSuccessToast
import com.ralvevex.app13807.util.extension.android.trimmedText
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.visible
import com.ralvevex.app13807.util.extension.view.destroy
import com.ralvevex.app13807.util.permission.OnPermissionGrantedListener
import com.ralvevex.app13807.util.permission.PermissionHelper
import com.ralvevex.app13807.util.picker.getCompressedImageFromResultEditProfile
import com.ralvevex.app13807.util.picker.getPickImageIntent
import com.ralvevex.app13807.util.toast.showErrorToast
import com.ralvevex.app13807.util.validation.BaseValidator
import com.ralvevex.app13807.view.deliveryaddress.BaseAddressContainer

import java.io.File

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

abstract class BaseEditProfileFragment : BaseFragment(), BaseEditProfileContract.View {
    companion object {
        val TAG = BaseEditProfileFragment::class.java.simpleName
        
        /**
         * Index of the form's child in the view flipper; initViews and showErrorToast both switch
         * to it.
         */
        protected const val CONTENT_CHILD = 1
        /**
         * REQUEST_IMAGE_PICKER and REQUEST_IMAGE_CROP are the two codes onActivityResult
         * recognises; results with any other code are ignored.
         */
        protected const val REQUEST_IMAGE_PICKER = 1
        private const val REQUEST_IMAGE_CROP = 10
        protected const val ACCOUNT_EXTRA = "ACCOUNT_EXTRA"
        protected const val PENDING_PHOTO_URI_EXTRA = "PENDING_PHOTO_URI_EXTRA"
        protected const val PENDING_COVER_PHOTO_URI_EXTRA = "PENDING_COVER_PHOTO_URI_EXTRA"
        
        /**
         * Size passed when compressing a cropped profile photo; a cover photo is compressed with a
         * null size instead.
         */
        protected val USER_LOGO_SIZE = Point(400, 400)
    }
    
    /**
     * Created in onViewCreated, so it cannot be used before the view exists.
     */
    protected lateinit var presenter: BaseEditProfileContract.Presenter
    override fun getPresenter(): BasePresenter = presenter
    
    protected lateinit var menuController: MenuController
    protected lateinit var account: Account
    
    protected lateinit var userInfoValidator: BaseValidator
    
    // updated after successful sync with server
    private lateinit var userName: String
    /**
     * photoUrl and coverPhotoUrl keep the server values from the last onAccountReceived;
     * checkFieldsForUpdate compares the saved account against them, together with userName.
     */
    private var photoUrl: String? = null
    private var coverPhotoUrl: String? = null
    
    // Views
    private val contentContainer by view<View>(R.id.content_container)
    protected val toolbar by view<Toolbar>(R.id.toolbar)
    protected val refreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)
    private val viewFlipper by view<ViewFlipper>(R.id.edit_profile_view_flipper)
    protected val photoIv by view<ImageView>(R.id.photo)
    private val removePhotoBtn by view<ImageView>(R.id.photo_button_remove)
    protected val addressContainer by view<BaseAddressContainer>(R.id.address_container)
    protected val firstNameEt by view<EditText>(R.id.first_name)
    protected val lastNameEt by view<EditText>(R.id.last_name)
    protected val emailEt by view<EditText>(R.id.email)
    protected val phoneNumberEt by view<EditText>(R.id.phone_number)
    protected val maleBtn by view<View>(R.id.male_button)
    protected val femaleBtn by view<View>(R.id.female_button)
    private val photoHolderView by view<View>(R.id.photo_holder)
    protected val saveAccountBtn by view<View>(R.id.save_account)
    
    /**
     * A non-null pendingProfilePhoto or pendingCoverPhoto means that image must be uploaded on the
     * next save; each one is set to a camera file URI when the picker opens and cleared on cancel,
     * on removal or after upload.
     */
    protected var pendingCoverPhoto: Uri? = null
    private var pendingProfilePhoto: Uri? = null
    /**
     * Records which slot the open picker and crop flow belong to, because the activity results
     * carry only the request code.
     */
    private var isLastChangedProfilePhoto = false
    private lateinit var permissionHelper: PermissionHelper
    
    /**
     * Holds deferred success or error work; each runnable sets this back to null when it runs, so
     * onResume re-runs only work that has not finished.
     */
    private var pendingRunnable: (() -> Unit)? = null
    private val afterMorphingExecutor = PendingUIExecutor(1100)
    
    /**
     * Set by the upload callbacks and reset at the start of each save, so that whichever upload
     * finishes second can tell that the other one is done.
     */
    private var isProfilePhotoSaved = false
    private var isCoverPhotoSaved = false
    
    protected var selectedGender = Gender.MALE
        
    override fun isDrawerEnabled(): Boolean
        = false
    
    @LayoutRes
    abstract fun getLayoutRes(): Int
    
    abstract fun setToolbarTitle(title: String)
    abstract fun setGender(gender: Gender)
    abstract fun hideEmailLayout()
    abstract fun setCoverPhoto(b: Bitmap)
    abstract fun initToolbar()
    abstract fun successRequestAction()
    abstract fun startRequestAction()
    abstract fun errorRequestAction()
    
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context does not implement MenuController; the
        // presenter, image loading and navigation all depend on it.
        menuController = context as MenuController
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            = inflater.inflate(getLayoutRes(), container, false)!!
    
    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        initToolbar()
        // The toolbar is set up before the presenter exists; everything after this line may call
        // the presenter.
        presenter = BaseEditProfilePresenter(this, menuController)
        
        refreshLayout.apply {
            setColorSchemeColors(menuController.brandColor)
            setOnRefreshListener { presenter.requestGetAccount() }
        }
    
        maleBtn.setOnClickListener { setGender(Gender.MALE) }
        femaleBtn.setOnClickListener { setGender(Gender.FEMALE) }
    
        // The remove handler is attached only if a network is available while the view is being
        // created. When attached, it clears both the server image name and any pending pick, so
        // the next save sends no profile image.
        if (removePhotoBtn.context.isNetworkAvailable()) {
            removePhotoBtn.setOnClickListener {
                account.imageName = null
                pendingProfilePhoto = null
                showPhotoPlaceholder()
            }
        }
        removePhotoBtn.background.colorizeDrawable(menuController.brandColor)
        photoHolderView.setOnClickListener { attemptMakingPhoto(isProfilePhoto = true) }
        
        saveAccountBtn.setOnClickListener{ saveChanges() }
        
        // After recreation the form is rebuilt from the saved bundle instead of refetching, which
        // keeps unsaved picks.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState)
        } else {
            presenter.requestGetAccount()
        }
    }
    
    private fun restoreState(savedInstanceState: Bundle) {
        // Without a saved account there is nothing to restore, so the account is loaded again from
        // the server and the pending photo URIs are ignored.
        if (!savedInstanceState.containsKey(ACCOUNT_EXTRA)) {
            presenter.requestGetAccount()
            return
        }
        val loadedAccount = savedInstanceState.getParcelable<Account>(ACCOUNT_EXTRA)
        if (loadedAccount != null) {
            account = loadedAccount
            // This also resets userName, photoUrl and coverPhotoUrl from the restored account,
            // which has not been saved to the server yet.
            onAccountReceived(loadedAccount)
        }
        
        val photoUri = savedInstanceState.getParcelable<Uri?>(PENDING_PHOTO_URI_EXTRA)
        if (photoUri != null) {
            pendingProfilePhoto = photoUri
            // The restored URI only marks the pick as pending; the preview comes from the
            // compressed file, and only if that file still exists on disk.
            Configuration.PICKED_USER_PIC_PATH?.apply {
                if (isNotEmpty() && File(this).exists()) {
                    val bitmap = BitmapFactory.decodeFile(this)
                    photoIv.setImageBitmap(bitmap)
                    showProfilePhoto()
                }
            }
        }
    
        val coverPhotoUri = savedInstanceState.getParcelable<Uri?>(PENDING_COVER_PHOTO_URI_EXTRA)
        if (coverPhotoUri != null) {
            pendingCoverPhoto = coverPhotoUri
            Configuration.PICKED_USER_COVER_PATH?.apply {
                if (isNotEmpty() && File(this).exists()) {
                    val bitmap = BitmapFactory.decodeFile(this)
                    setCoverPhoto(bitmap)
                }
            }
        }
    }
    
    override fun onAccountReceived(serverAccount: Account) {
        Timber.d("onAccountReceived, $serverAccount")
        account = serverAccount
        userName = serverAccount.userName()
        photoUrl = serverAccount.imageName
        coverPhotoUrl = serverAccount.coverImageName
        // This also stops the refresh spinner and shows the form, so a pull-to-refresh ends here
        // when the load succeeds.
        initViews()
    }
    
    private fun initViews() {
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = CONTENT_CHILD
        contentContainer.visible()
        
        val imageUrl = account.imageName
        if (!imageUrl.isNullOrEmpty()) {
            // Only a non-empty server image name is downloaded and shows the remove button; null
            // or empty shows the placeholder and hides the button.
            menuController.imageDownloader.downloadArtyGeekImage(
                    photoIv, imageUrl, R.drawable.image_placeholder
            )
            showProfilePhoto()
        } else {
            showPhotoPlaceholder()
        }
        firstNameEt.setText(account.firstName)
        lastNameEt.setText(account.lastName)
        
        val email = account.email
        // When the account has no email, the subclass hook runs instead; updateAccountObject later
        // sends an empty email if the field is not visible.
        if (!email.isNullOrEmpty()) {
            emailEt.setText(email)
        } else {
            hideEmailLayout()
        }
        
        phoneNumberEt.setText(account.phoneNumber)
        setGender(account.gender)
        
        // Without a stored address the address fields are left as they are; when an address
        // exists, the stored country value is passed through getCountryName before it is shown.
        account.accountAddress?.let {
            addressContainer.country = getCountryName(it.country)
            addressContainer.city = it.city
            addressContainer.address = it.address
            addressContainer.zipCode = it.zipCode
        }
    }
    
    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        setToolbarTitle(getString(R.string.EDIT_PROFILE))
        
        // Re-runs success or error work that onPause cancelled before it completed.
        pendingRunnable?.let { afterMorphingExecutor.runPending(it) }
    }
    
    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        
        // Work is cancelled only if some is pending; pendingRunnable is kept, so onResume can
        // schedule it again.
        pendingRunnable?.let { afterMorphingExecutor.cancel() }
        
        refreshLayout.destroy()
        
        activity?.hideKeyboard()
    }
    
    protected open fun showProfilePhoto() {
        removePhotoBtn.visible()
    }
    
    protected open fun showPhotoPlaceholder() {
        removePhotoBtn.gone()
    }
    
    private fun openImagePicker(isProfilePhoto: Boolean) {
        isLastChangedProfilePhoto = isProfilePhoto
        if (isProfilePhoto) {
            // A fresh camera file URI is stored before the picker starts, so a camera result that
            // returns no data URI can still be found. If getPickImageIntent returns null, nothing
            // is launched and the URI stays pending.
            pendingProfilePhoto = getPhotoCameraFileUri()

            (context!!.getPickImageIntent(pendingProfilePhoto!!))?.let {
                startActivityForResult(it, REQUEST_IMAGE_PICKER)
            }
        } else {
            pendingCoverPhoto = getPhotoCameraFileUri()

            (context!!.getPickImageIntent(pendingCoverPhoto!!))?.let {
                startActivityForResult(it, REQUEST_IMAGE_PICKER)
            }
        }
    }
    
    protected fun attemptMakingPhoto(isProfilePhoto: Boolean) {
        Timber.d("attemptMakingPhoto")
        // A new helper is built on every tap and stored in permissionHelper, because
        // onRequestPermissionsResult forwards to whichever helper was created last. The picker
        // opens only after both storage and camera permissions are granted.
        permissionHelper = PermissionHelper(arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            ), object : OnPermissionGrantedListener {
            override fun onPermissionGranted() {
                openImagePicker(isProfilePhoto)
            }
        }, PermissionHelper.createToastOnDeniedListener(context!!, R.string.PERMISSION_STORAGE_TO_IMAGE_PICK))
        
        permissionHelper.attemptRequestPermissions(this@BaseEditProfileFragment)
    }
    
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        Timber.d("onRequestPermissionsResult")
        // permissionHelper is lateinit, so this relies on attemptMakingPhoto having run first in
        // this fragment instance.
        permissionHelper.onRequestPermissionsResult(requestCode, grantResults)
    }
    
    override fun onSaveInstanceState(outState: Bundle) {
        // The account is still unset if the view is torn down before the first load, and reading a
        // lateinit property then throws this exception.
        try {
            outState.putParcelable(ACCOUNT_EXTRA, account)
        } catch (e: UninitializedPropertyAccessException) {
            // account is not initialized and therefore shouldn't be saved
        }
        // Null URIs are written as well, so restoreState reads null and skips restoring that
        // preview.
        outState.putParcelable(PENDING_PHOTO_URI_EXTRA, pendingProfilePhoto)
        outState.putParcelable(PENDING_COVER_PHOTO_URI_EXTRA, pendingCoverPhoto)
    }
    
    protected open fun updateAccountObject() {
        Timber.d("updateAccountObject")
        account.firstName = firstNameEt.trimmedText()
        account.lastName = lastNameEt.trimmedText()
        // This field is not trimmed, while the other text fields are read with trimmedText.
        account.email = if (emailEt.isVisible()) emailEt.text.toString() else ""
        account.phoneNumber = phoneNumberEt.trimmedText()
        account.gender = selectedGender
        
        val accountAddress = AccountAddress()
        accountAddress.country = addressContainer.country
        accountAddress.city = addressContainer.city
        accountAddress.address = addressContainer.address
        accountAddress.zipCode = addressContainer.zipCode
        // A new address object replaces the old one on every save, built entirely from the address
        // container's current values.
        account.accountAddress = accountAddress

        updateAccountSettings()
    }
    
    private fun updateAccountSettings() {
        val accountSettings = account.accountSettings
        val currencies = menuController.appConfigStorage.availableCurrencies
        val defaultCurrencyId = accountSettings?.currencyId
        // If the account's currency id is null or not among the available currencies, the first
        // available id is used. For example, with currencies [5, 7] and stored id 9, the id
        // becomes 5. With null settings the safe call does nothing and null is assigned back.
        if (!currencies.any { it.id == defaultCurrencyId }) {
            accountSettings?.currencyId = currencies[0].id
            account.accountSettings = accountSettings
        }
    }
    
    private fun requestSaveAccount() {
        Timber.d("requestSaveAccount")
        // The form is copied into the account first, so the request carries current values and the
        // image names set by the upload callbacks.
        updateAccountObject()
        presenter.requestSaveAccount(account)
    }
    
    private fun shouldChangeProfileImage() = pendingProfilePhoto != null
    private fun shouldChangeCoverImage() = pendingCoverPhoto != null
    
    protected open fun saveChanges() {
        Timber.d("saveChanges")
        // An invalid form starts no request and leaves the pending images untouched.
        if (userInfoValidator.isValid()) {
            isProfilePhotoSaved = false
            isCoverPhotoSaved = false
            startRequestAction()
            // Each upload reads the compressed file at the fixed Configuration path, not the
            // pending URI; the URI only marks that an upload is needed.
            if (shouldChangeProfileImage()) {
                Timber.d("requestChangeImage profile image")
                presenter.requestChangeImage(true, Configuration.PICKED_USER_PIC_PATH.toUri())
            }
            if (shouldChangeCoverImage()) {
                Timber.d("requestChangeImage cover image")
                presenter.requestChangeImage(false, Configuration.PICKED_USER_COVER_PATH.toUri())
            }
            // With no pending images, the account is saved right away; otherwise the save waits
            // for the upload callbacks.
            if (!shouldChangeProfileImage() && !shouldChangeCoverImage()) {
                requestSaveAccount()
            }
        }
    }
    
    override fun onProfileImageChanged(imageName: String) {
        Timber.d("onImageChanged, imageName $imageName")
        // The compressed temporary file is deleted once the server has accepted it.
        File(Configuration.PICKED_USER_PIC_PATH).let {
            if (it.exists()) {
                it.delete()
            }
        }
        isProfilePhotoSaved = true
        account.imageName = imageName
        // The account is saved only once every requested image upload has finished. With both
        // images pending, whichever callback arrives second finds the other upload finished and
        // triggers the save, so it runs exactly once.
        if (shouldChangeCoverImage() && isCoverPhotoSaved) {
            requestSaveAccount()
        } else if (!shouldChangeCoverImage()) {
            requestSaveAccount()
        }
        // Clearing this after the check lets a later cover callback take its "no profile upload"
        // branch and run the save.
        pendingProfilePhoto = null
    }
    
    /**
     * Mirrors onProfileImageChanged for the cover slot.
     */
    override fun onCoverImageChanged(imageName: String) {
        Timber.d("onCoverImageChanged, imageName $imageName")
        File(Configuration.PICKED_USER_COVER_PATH).let {
            if (it.exists()) {
                it.delete()
            }
        }
        isCoverPhotoSaved = true
        account.coverImageName = imageName
        // If the profile upload finished first, it has already cleared pendingProfilePhoto, so the
        // else branch is the one that saves here.
        if (shouldChangeProfileImage() && isProfilePhotoSaved) {
            requestSaveAccount()
        } else if (!shouldChangeProfileImage()) {
            requestSaveAccount()
        }
        pendingCoverPhoto = null
    }
    
    protected open fun onSaveAccountSuccess(savedAccount: Account?) {
        Timber.d("onSaveAccountSuccess")

        if (savedAccount != null) {
            checkFieldsForUpdate(savedAccount)
        }

        // Going back and posting ProfileEditEvent are deferred through the executor, so a pause
        // can cancel them and onResume can run them.
        pendingRunnable = {
            showSuccessToast(R.string.YOUR_SETTINGS_ARE_SAVED)
            EventBus.getDefault().post(ProfileEditEvent())
            menuController.navigationController.goBack()
            pendingRunnable = null
        }
        pendingRunnable?.let { afterMorphingExecutor.runPending(it) }
        successRequestAction()
    }
    
    private fun checkFieldsForUpdate(savedAccount: Account) {
        // A changed value is kept only if it differs from the last server value. For example, with
        // userName "Ann Lee" and a saved account of "Ann" "Li", newName becomes "Ann Li", while an
        // unchanged imageName becomes null.
        var newName: String? = "${savedAccount.firstName} ${savedAccount.lastName}"
        newName = if (userName != newName) newName else null
        
        var newImageName: String? = savedAccount.imageName
        newImageName = if (photoUrl != newImageName) newImageName else null
        
        var newCoverImageName: String? = savedAccount.coverImageName
        newCoverImageName = if (coverPhotoUrl != newCoverImageName) newCoverImageName else null
        
        
        // A model is stored only if at least one of name, image or cover changed; unchanged fields
        // are passed as null.
        if (newName != null || newImageName != null || newCoverImageName != null) {
            val model = REditOwnerModel(savedAccount.id, newName, newImageName, newCoverImageName)
            presenter.addEditedOwnerModel(model)
        }
    }
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val isResultOk = resultCode == Activity.RESULT_OK
        Timber.d("onActivityResult, isResultOk $isResultOk, requestCode $requestCode")
        if (isResultOk) {
            when (requestCode) {
                REQUEST_IMAGE_PICKER -> onRequestImagePickerSuccess(data)
                REQUEST_IMAGE_CROP -> onRequestImageCropSuccess(data)
            }
        } else if (requestCode == REQUEST_IMAGE_PICKER || requestCode == REQUEST_IMAGE_CROP) {
            onRequestImagePickerFailed()
        }
    }
    
    private fun onRequestImagePickerSuccess(data: Intent?) {
        // The data URI is used when it is present, or when neither slot has a pending camera URI.
        // Otherwise the camera file of the active slot is used; for example, a camera result with
        // no data and a set pendingProfilePhoto uses that file's path.
        val isResultUriNull = pendingProfilePhoto == null && pendingCoverPhoto == null
        val isDataUriNull = data == null || data.data == null
        val srcUri = if (isResultUriNull || !isDataUriNull) {
            data!!.data
        } else {
            if (isLastChangedProfilePhoto) {
                pendingProfilePhoto!!.path?.toUri()
            } else {
                pendingCoverPhoto!!.path?.toUri()
            }
        }

        ImageCropActivity.startForResult(this, srcUri!! , REQUEST_IMAGE_CROP)
    }
    
    private fun onRequestImagePickerFailed() {
        if (isLastChangedProfilePhoto) {
            pendingProfilePhoto = null
        } else {
            pendingCoverPhoto = null
        }
    }
    
    private fun onRequestImageCropSuccess(data: Intent?) {
        val croppedImage = ImageCropActivity.getResult(data!!).croppedImage
        if (isLastChangedProfilePhoto) {
            // The cropped image is compressed to the fixed path that saveChanges uploads from; a
            // profile photo is limited by USER_LOGO_SIZE and a cover photo is given a null size.
            val profilePhotoPath = context!!.getCompressedImageFromResultEditProfile(croppedImage, Configuration.PICKED_USER_PIC_PATH,
                    USER_LOGO_SIZE
            )
            // The preview changes only if compression produced a file that exists; the pending URI
            // stays set either way.
            if (!profilePhotoPath.isNullOrEmpty() && File(profilePhotoPath).exists()) {
                photoIv.setImageBitmap(BitmapFactory.decodeFile(profilePhotoPath))
                showProfilePhoto()
            }
        } else {
            val coverPhotoPath = context!!.getCompressedImageFromResultEditProfile(croppedImage, Configuration.PICKED_USER_COVER_PATH, null)
            if (!coverPhotoPath.isNullOrEmpty() && File(coverPhotoPath).exists()) {
                setCoverPhoto(BitmapFactory.decodeFile(coverPhotoPath))
            }
        }
    }
    
    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        // The form is shown right away, while the subclass error hook, stopping the spinner and
        // the toast are deferred like the success path.
        viewFlipper.displayedChild = CONTENT_CHILD
        pendingRunnable = {
            errorRequestAction()
            refreshLayout.isRefreshing = false
            showErrorToast(context!!, errorId, errorMsg)
            pendingRunnable = null
        }
        pendingRunnable?.let { afterMorphingExecutor.runPending(it) }
    }
}
