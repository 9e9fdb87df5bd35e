/*
 * A chat input bar that combines typing a message, a slide-up attachment panel and hold-to-record
 * voice messages. The constructor finds every child view once. setMenuController styles the bar,
 * setOnPickerItemsClickListener builds the picker helper that sends picked Uris back to the
 * listener, and setFragment supplies the fragment that picker, location and permission calls need.
 * All three should be called before the user taps anything. The host must forward
 * onActivityResult, onRequestPermissionsResult, saveState and restoreState here. Voice recording
 * runs through the holding layout callbacks in this order: touch permission check, before-expand
 * animations, expand starting the recorder and a repeating timer, offset changes for
 * slide-to-cancel, then collapse, which stops everything and hands over the file if it is long
 * enough.
 */
package com.ralvevex.app13807.view

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.util.AttributeSet
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.airbnb.lottie.LottieAnimationView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.maps.MapActivity
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.Location
import com.ralvevex.app13807.model.file.ServerAttachmentType
import com.ralvevex.app13807.util.AudioRecorderHelper
import com.ralvevex.app13807.util.getAudioTimeFileName
import com.ralvevex.app13807.util.listener.SimpleTextWatcher
import com.ralvevex.app13807.util.permission.PermissionHelper
import com.ralvevex.app13807.util.picker.PickerOpenerHelper
import com.ralvevex.app13807.util.picker.ResourceUriListener
import com.dewarder.holdinglibrary.HoldingButtonLayout
import com.dewarder.holdinglibrary.HoldingButtonLayoutListener
import com.dewarder.holdinglibrary.HoldingButtonTouchListener

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.math.abs

import timber.log.Timber

/**
 * Registers itself with the holding layout as both its state listener and its touch listener in
 * initClickListeners.
 */
class ChatBottomPicker @JvmOverloads constructor(context: Context,
                                                 attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0):
        LinearLayout(context, attrs, defStyleAttr),
        HoldingButtonLayoutListener, HoldingButtonTouchListener {

    companion object {
        /**
         * Indices of the send button flipper's children: 0 shows the voice button and 1 the send
         * button, so they must match the child order in the layout.
         */
        private const val SEND_BUTTON_CHILD = 1
        private const val VOICE_BUTTON_CHILD = 0
        /**
         * The timer reposts itself every 50 ms, so the shown time updates about 20 times a second.
         */
        private const val TIME_INVALIDATION_FREQUENCY = 50L
        /**
         * End margin that centerPickerItems gives the video chooser button.
         */
        private const val LAST_ITEM_MARGIN_END = 0
        /**
         * Passed to MapActivity.pickLocation and matched again in onActivityResult to recognise
         * the location result.
         */
        private const val REQUEST_CODE = 105
        /**
         * 60 seconds; used both as the recorder's own limit and by the timer tick, which ends the
         * recording itself once it is reached.
         */
        private const val RECORDED_AUDIO_DURATION_MAX = 60 * 1000
        /**
         * onCollapse drops recordings shorter than 1000 ms.
         */
        private const val RECORDED_AUDIO_DURATION_MIN = 1000
        private const val ANIMATION_DURATION = 200
        /**
         * Hint alpha is 1 - offset * 2.5, so offset 0.2 gives 0.5 and the hint is fully
         * transparent from offset 0.4 onward.
         */
        private const val SLIDE_TO_CANCEL_ALPHA_MULTIPLIER = 2.5f
        /**
         * Minutes, seconds and hundredths of the elapsed time. The Date is built from a
         * millisecond count, so it is formatted in UTC to keep zone offsets from shifting the
         * minutes. Shared and not thread-safe, so only use it on the main thread.
         */
        private val TIME_FORMATTER: SimpleDateFormat = SimpleDateFormat("mm:ss:SS", Locale.getDefault())
                .apply { timeZone = TimeZone.getTimeZone("UTC") }
        /**
         * Wraps the listener so each picker reports its Uri tagged with the fixed attachment type
         * it was built for.
         */
        private fun createUriListener(listener: OnPickerItemsClickListener,
                                      attachmentType: ServerAttachmentType): ResourceUriListener {
            return object : ResourceUriListener {
                override fun onUriReceived(uri: Uri) {
                    listener.onUriReceived(uri, attachmentType)
                }
            }
        }
    }

    private var mMenuController: MenuController? = null
    private var mPickerOpenerHelper: PickerOpenerHelper? = null
    private var mOnPickerItemsClickListener: OnPickerItemsClickListener? = null
    private var mFragment: Fragment? = null

    private var mAudioRecordPermissionHelper: PermissionHelper? = null
    private var mVoiceRecordTimeAnimator: ViewPropertyAnimator? = null
    private var mSlideToCancelAnimator: ViewPropertyAnimator? = null
    private var mVoiceRecordStartTime: Long = 0L
    /**
     * Output path of the current recording, cleared once handed to the listener so the same file
     * is never delivered twice.
     */
    private var mRecordedAudioFilePath: String? = null
    /**
     * Last posted timer tick, kept so stopTimer can remove it before it runs.
     */
    private var mVoiceRecordTimerRunnable: Runnable? = null

    private val mAudioRecorder: AudioRecorderHelper = AudioRecorderHelper()

    private var mAttachOptionsView: HoldingButtonLayout? = null
    private var mPickerLayout: ConstraintLayout? = null
    private var mCloseBtn: ImageView? = null
    private var mTakePhotoBtn: ImageButton? = null
    private var mTakeVideoBtn: ImageButton? = null
    private var mChooseImageBtn: ImageButton? = null
    private var mChooseVideoBtn: ImageButton? = null
    private var mChooseLocationBtn: ImageButton? = null
    private var mRecordBtn: ImageView? = null
    private var mAddAttachmentBtn: ImageView? = null
    private var mSendBtn: ImageView? = null
    private var mMessageEt: EditText? = null
    private var mViewFlipper: ViewFlipper? = null
    private var mVoiceRecordingTimeView: TextView? = null
    private var mSendButtonFlipper: ViewFlipper? = null
    private var mSwipeToDeleteTv: TextView? = null
    private var mDeleteAnimationView: LottieAnimationView? = null
    /**
     * True while the reverse delete animation runs, so onOffsetChanged does not start a second one
     * on each move.
     */
    private var isReverseAnimationStarted = false

    /**
     * The picker and location branches dereference mFragment with !!, so setFragment must have
     * been called before these buttons are tapped. Taps on the record button match no branch;
     * recording is driven by the holding layout callbacks instead.
     */
    private val mOnClickListener: OnClickListener = OnClickListener { v ->
        when (v.id) {
            R.id.take_photo_btn -> {
                mPickerOpenerHelper?.openPhotoCamera(mFragment!!)
            }
            R.id.take_video_btn -> {
                mPickerOpenerHelper?.openVideoCamera(mFragment!!)
            }
            R.id.choose_gallery_image_btn -> {
                mPickerOpenerHelper?.openGalleryPhotoPicker(mFragment!!)
            }
            R.id.choose_gallery_video_btn -> {
                mPickerOpenerHelper?.openGalleryVideoPicker(mFragment!!)
            }
            R.id.send_button -> {
                // trim drops every character up to the space on both ends, so "  hi\n" is sent as
                // "hi".
                mOnPickerItemsClickListener?.onSendMessageClicked(mMessageEt?.text.toString().trim { it <= ' ' })
            }
            R.id.add_attachments_btn -> {
                // Passes whether the panel is currently visible, so the listener can choose
                // between opening and closing it.
                mOnPickerItemsClickListener?.onAddAttachmentsClicked(mPickerLayout?.visibility == View.VISIBLE)
            }
            R.id.choose_location_btn -> {
                MapActivity.pickLocation(mFragment!!, REQUEST_CODE)
            }
            R.id.close_btn -> {
                closePicker()
            }
        }
    }
    /**
     * Keeps the voice and send buttons in step with the text. Non-empty text shows send and
     * disables the holding button so recording cannot start. Empty text brings the voice button
     * back. The flipper is only switched when its child actually changes.
     */
    private val mTextWatcher: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            if (s.length > 0
                    && mSendButtonFlipper?.displayedChild != SEND_BUTTON_CHILD) {
                mSendButtonFlipper?.displayedChild = SEND_BUTTON_CHILD
                mAttachOptionsView?.setButtonEnabled(false)
            } else if (s.length <= 0) {
                mSendButtonFlipper?.displayedChild = VOICE_BUTTON_CHILD
                mAttachOptionsView?.setButtonEnabled(true)
            }
        }
    }

    /**
     * The layout is inflated into this view itself, so the lookups below find its children.
     * Listeners are wired last, after every reference is assigned.
     */
    init {
        orientation = VERTICAL
        val view = View.inflate(context, R.layout.layout_chat_attachment_picker, this)
        mAttachOptionsView = view.findViewById(R.id.recording_container)
        mPickerLayout = view.findViewById(R.id.picker_container)
        mCloseBtn = view.findViewById(R.id.close_btn)
        mTakePhotoBtn = view.findViewById(R.id.take_photo_btn)
        mTakeVideoBtn = view.findViewById(R.id.take_video_btn)
        mChooseImageBtn = view.findViewById(R.id.choose_gallery_image_btn)
        mChooseVideoBtn = view.findViewById(R.id.choose_gallery_video_btn)
        mChooseLocationBtn = view.findViewById(R.id.choose_location_btn)
        mRecordBtn = view.findViewById(R.id.record_btn)
        mAddAttachmentBtn = view.findViewById(R.id.add_attachments_btn)
        mSendBtn = view.findViewById(R.id.send_button)
        mMessageEt = view.findViewById(R.id.message_et)
        mViewFlipper = view.findViewById(R.id.chat_flipper)
        mVoiceRecordingTimeView = view.findViewById(R.id.voice_recording_time)
        mSendButtonFlipper = view.findViewById(R.id.send_button_flipper)
        mSwipeToDeleteTv = view.findViewById(R.id.swipe_to_delete_tv)
        mDeleteAnimationView = view.findViewById(R.id.delete_record_animation)
        initClickListeners()
    }

    /**
     * Elapsed recording time as text; for example 65,000 ms formats as "01:05:00".
     */
    private val formattedTime: String
        get() {
            val time = Date(recordingTime)
            return TIME_FORMATTER.format(time)
        }

    /**
     * Replaces the video button's params with fresh wrap-content ones, so any weight or other
     * margins it had are dropped.
     */
    private fun centerPickerItems() {
        val layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.marginEnd = LAST_ITEM_MARGIN_END
        mChooseVideoBtn?.layoutParams = layoutParams
    }

    fun setFragment(fragment: Fragment) {
        mFragment = fragment
    }

    /**
     * Applies the styling at once. When mainTemplate is null, only the brand colour of the holding
     * layout is set.
     */
    fun setMenuController(menuController: MenuController) {
        mMenuController = menuController
        initViews()
    }

    private fun initViews() {
        mMenuController?.let {
            it.mainTemplate?.let { mainTemplate ->
                mAddAttachmentBtn?.setImageResource(mainTemplate.getChatRoomAttachmentIcon())
                mRecordBtn?.setImageResource(mainTemplate.getChatRoomMicroIcon())
                mMessageEt?.setBackgroundResource(mainTemplate.getChatRoomMessageEditTextBackground())
            }
            mAttachOptionsView?.setColor(it.brandColor)
        }
    }

    /**
     * Does nothing until setOnPickerItemsClickListener has created the helper. The same holds for
     * restoreState, so the listener must be set before restoring.
     */
    fun saveState(outState: Bundle) {
        mPickerOpenerHelper?.saveState(outState)
    }

    fun restoreState(savedInstanceState: Bundle) {
        mPickerOpenerHelper?.restoreState(savedInstanceState)
    }

    /**
     * Each call builds a new helper, so any state the previous one held is lost.
     */
    fun setOnPickerItemsClickListener(listener: OnPickerItemsClickListener) {
        mOnPickerItemsClickListener = listener
        mPickerOpenerHelper = PickerOpenerHelper()
                .addImagePicker(createUriListener(listener, ServerAttachmentType.IMAGE))
                .addVideoPicker(createUriListener(listener, ServerAttachmentType.VIDEO))
                .addFilePicker(createUriListener(listener, ServerAttachmentType.FILE))
    }

    private fun initClickListeners() {
        mAddAttachmentBtn?.setOnClickListener(mOnClickListener)
        mSendBtn?.setOnClickListener(mOnClickListener)
        mTakePhotoBtn?.setOnClickListener(mOnClickListener)
        mTakeVideoBtn?.setOnClickListener(mOnClickListener)
        mChooseImageBtn?.setOnClickListener(mOnClickListener)
        mChooseVideoBtn?.setOnClickListener(mOnClickListener)
        mChooseLocationBtn?.setOnClickListener(mOnClickListener)
        mRecordBtn?.setOnClickListener(mOnClickListener)
        mCloseBtn?.setOnClickListener(mOnClickListener)
        mMessageEt?.addTextChangedListener(mTextWatcher)
        mAttachOptionsView?.addListener(this)
        mAttachOptionsView?.setTouchListener(this)
    }

    fun openPicker() {
        // The panel is made visible before the animation starts so the slide-in can be seen.
        mPickerLayout?.visibility = View.VISIBLE
        mPickerLayout?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_up))
    }

    /**
     * Visibility switches to GONE only when the slide-out ends, so the panel stays visible while
     * it moves. showRecordView calls this even when the panel is already hidden.
     */
    fun closePicker() {
        val slideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_down)
        slideOutAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                mPickerLayout?.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        mPickerLayout?.startAnimation(slideOutAnimation)
    }

    /**
     * Both helpers receive every result. The audio helper exists only after the holding button has
     * been touched once.
     */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        mPickerOpenerHelper?.onRequestPermissionsResult(requestCode, grantResults)
        mAudioRecordPermissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * The picker helper sees every result first; the location is parsed only for this class's
     * request code with an OK result and data.
     */
    fun onActivityResult(fragment: Fragment, requestCode: Int, resultCode: Int, data: Intent?) {
        mPickerOpenerHelper?.onActivityResult(fragment, requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE
                && resultCode == Activity.RESULT_OK
                && data != null) {
            parseLocationResultBundle(data)
        }
    }

    /**
     * A missing location, or one with a null or empty address, is ignored.
     */
    private fun parseLocationResultBundle(data: Intent) {
        val location: Location? = MapActivity.getLocation(data)
        if (!location?.address.isNullOrEmpty()) {
            location?.let {
                mOnPickerItemsClickListener?.onLocationReceived(it)
            }
        }
    }

    /**
     * A new permission helper is built on every touch and asks through the fragment. The return
     * value is the grant state at this moment, so a first touch before permission is granted
     * reports false.
     */
    override fun onHoldingViewTouched(): Boolean {
        mAudioRecordPermissionHelper = PermissionHelper(
                Manifest.permission.RECORD_AUDIO,
                null,
                PermissionHelper.createToastOnDeniedListener(context, R.string.PERMISSION_AUDIO_RECORD))
        mAudioRecordPermissionHelper!!.attemptRequestPermissions(mFragment!!)
        return PermissionHelper.isPermissionGranted(context, Manifest.permission.RECORD_AUDIO)
    }

    /**
     * Resets the overlay views to their start state before showing them. The hint fades in in
     * place. The time view starts one view height lower and slides up while fading in.
     */
    override fun onBeforeExpand() {
        cancelAllAnimations()

        mDeleteAnimationView?.progress = 0f

        with (mVoiceRecordingTimeView) {
            this?.translationX = 0f
            this?.alpha = 0f
        }

        with(mSwipeToDeleteTv) {
            this?.translationX = 0f
            this?.alpha = 0f
            this?.visibility = View.VISIBLE
        }

        mSlideToCancelAnimator = mSwipeToDeleteTv?.animate()?.alpha(1f)?.setDuration(ANIMATION_DURATION.toLong())
        mSlideToCancelAnimator?.start()

        with(mVoiceRecordingTimeView) {
            this?.translationY = this?.height?.toFloat() ?: 0f
            this?.alpha = 0f
            this?.visibility = View.VISIBLE
        }

        mVoiceRecordTimeAnimator = mVoiceRecordingTimeView?.animate()?.translationY(0f)?.alpha(1f)?.setDuration(ANIMATION_DURATION.toLong())
        mVoiceRecordTimeAnimator?.start()
    }

    /**
     * The start time is set before the first tick is scheduled so elapsed time counts from here.
     * The generated file name is both the recorder output path and the remembered path for
     * delivery.
     */
    override fun onExpand() {
        Timber.d("onExpand")
        showRecordView()
        mVoiceRecordStartTime = System.currentTimeMillis()
        invalidateTimer()
        val audioTimeFileName = getAudioTimeFileName()
        mAudioRecorder.setOutputFilePath(audioTimeFileName)
                .setMaxDuration(RECORDED_AUDIO_DURATION_MAX)
                .startRecording()
        mRecordedAudioFilePath = audioTimeFileName
    }

    /**
     * Slides the time view down and fades both overlays out, then hides them. ViewPropertyAnimator
     * is reused per view and keeps its listener, so each listener removes itself. Otherwise the
     * next show animation would hide the view when it ends.
     */
    override fun onBeforeCollapse() {
        Timber.d("onBeforeCollapse")
        cancelAllAnimations()

        mVoiceRecordTimeAnimator = mVoiceRecordingTimeView?.animate()
                ?.translationY(mVoiceRecordingTimeView?.height?.toFloat() ?: 0f)
                ?.alpha(0f)
                ?.setDuration(ANIMATION_DURATION.toLong())

        mSlideToCancelAnimator = mSwipeToDeleteTv?.animate()?.alpha(0f)?.setDuration(ANIMATION_DURATION.toLong())

        mSlideToCancelAnimator?.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                mSwipeToDeleteTv?.visibility = View.INVISIBLE
                mSlideToCancelAnimator?.setListener(null)
            }
        })
        mSlideToCancelAnimator?.start()

        mVoiceRecordTimeAnimator?.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                mVoiceRecordingTimeView?.visibility = View.INVISIBLE
                mVoiceRecordTimeAnimator?.setListener(null)
            }
        })
        mVoiceRecordTimeAnimator?.start()
    }

    /**
     * The length is read before the timer stops. A release after 800 ms, or any cancel, discards
     * the audio. If the timer already delivered the file at the maximum, the path is null and
     * nothing is sent again.
     */
    override fun onCollapse(isCancel: Boolean) {
        Timber.d("onCollapse")
        val isAudioLongEnough = recordingTime >= RECORDED_AUDIO_DURATION_MIN
        stopTimer()
        mAudioRecorder.stopRecording()
        if (!isCancel && isAudioLongEnough) {
            addAudioAttachment()
        }
        hideRecordView()
    }

    /**
     * offset is the slide fraction. With a holding layout 1000 px wide and offset 0.3, the hint
     * moves 300 px left with alpha 0.25. The delete animation plays once on entering the cancel
     * zone from progress 0. Leaving the zone rewinds it.
     */
    override fun onOffsetChanged(offset: Float, isCancel: Boolean) {
        Timber.d("onOffsetChanged")
        mAttachOptionsView?.let {
            val width = it.width
            mSwipeToDeleteTv?.translationX = -(width * offset)
        }
        mSwipeToDeleteTv?.alpha = 1f - (offset * SLIDE_TO_CANCEL_ALPHA_MULTIPLIER)

        if (isCancel &&
                !mDeleteAnimationView!!.isAnimating &&
                mDeleteAnimationView?.progress == 0f) {
            mDeleteAnimationView?.playAnimation()
            return
        }

        if (!isCancel && !isReverseAnimationStarted) {
            startReverseDeleteAnimation()
        }
    }

    /**
     * Animates from -progress up to 0 and applies the absolute value, so progress runs back to 0.
     * The duration scales with it: progress 0.5 of a 1000 ms animation rewinds in 500 ms. The flag
     * clears when the value reaches 0.
     */
    private fun startReverseDeleteAnimation() {
        isReverseAnimationStarted = true
        val currentProgress = mDeleteAnimationView?.progress ?: 0f
        val animator = ValueAnimator.ofFloat(-currentProgress, 0f)
        animator.apply {
            duration = (currentProgress * mDeleteAnimationView!!.duration).toLong()
            addUpdateListener { valueAnimator: ValueAnimator ->
                val animatedValue = valueAnimator.animatedValue as Float
                mDeleteAnimationView?.progress = abs(animatedValue)
                if (animatedValue == 0f) {
                    isReverseAnimationStarted = false
                }
            }
        }.start()
    }

    private fun addAudioAttachment() {
        // The null check makes delivery happen at most once per recording.
        if (mRecordedAudioFilePath != null) {
            val uri = Uri.fromFile(File(mRecordedAudioFilePath!!))
            mOnPickerItemsClickListener?.onUriReceived(uri, ServerAttachmentType.AUDIO)
            mRecordedAudioFilePath = null
        }
    }

    /**
     * Assumes the flipper's next child is the recording view and its previous one is the text
     * input.
     */
    private fun showRecordView() {
        closePicker()
        mViewFlipper?.showNext()
    }

    private fun hideRecordView() {
        mViewFlipper?.showPrevious()
    }

    fun setSendButtonEnable(isEnable: Boolean) {
        mSendBtn?.isEnabled = isEnable
    }

    private val recordingTime: Long
        get() = System.currentTimeMillis() - mVoiceRecordStartTime

    /**
     * Only the time view animator is cancelled; the hint animator keeps running.
     */
    private fun cancelAllAnimations() {
        mVoiceRecordTimeAnimator?.cancel()
    }

    // Refreshes the shown recording time and finishes the recording once the maximum duration is reached
    private fun invalidateTimer() {
        val runnable = Runnable {
            mVoiceRecordingTimeView?.text = formattedTime
            // Each tick reposts itself until the limit. At 60,000 ms it stops recording and timer,
            // then sends the file directly without waiting for onCollapse.
            if (recordingTime >= RECORDED_AUDIO_DURATION_MAX) {
                cancelAudioRecording()
                addAudioAttachment()
                return@Runnable
            }
            invalidateTimer()
        }
        // Stored before posting so stopTimer can remove the pending tick.
        mVoiceRecordTimerRunnable = runnable
        mVoiceRecordingTimeView?.postDelayed(runnable, TIME_INVALIDATION_FREQUENCY)
    }

    /**
     * Removing the pending tick last ensures no further tick runs after the recorder has stopped.
     */
    private fun cancelAudioRecording() {
        mAttachOptionsView?.cancel()
        mAudioRecorder.stopRecording()
        cancelAllAnimations()
        stopTimer()
    }

    private fun stopTimer() {
        val runnable = mVoiceRecordTimerRunnable
        if (runnable != null) {
            // A view's handler is null while it is detached, in which case no tick is removed.
            mVoiceRecordingTimeView?.handler?.removeCallbacks(runnable)
        }
    }

    /**
     * Callbacks from the bar to its host.
     */
    interface OnPickerItemsClickListener {

        /**
         * Called for image, video and file picks and for recorded audio, each tagged with its
         * type.
         */
        fun onUriReceived(resourceUri: Uri, attachmentType: ServerAttachmentType)

        fun onLocationReceived(location: Location)

        fun onSendMessageClicked(message: String)

        /**
         * Receives whether the attachment panel was visible at the moment of the tap.
         */
        fun onAddAttachmentsClicked(isPickerOpened: Boolean)
    }
}
