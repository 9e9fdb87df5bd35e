/*
 * Fills a coupon feed card from model.couponFeed. The base class's init and bindModel run first;
 * this class then fills the name, description, code and photo. The copy listener is set once in
 * init and reads the bound model only when tapped. It puts that coupon's code on the clipboard and
 * then shows a success toast. Subclasses reach copyBtn to style it after calling this bindModel.
 */
package com.ralvevex.app13807.view.feed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.util.extension.android.showSuccessToast

/**
 * Feed card for a coupon; the copy button puts the coupon code on the clipboard. Subclasses style
 * the button after the base binding, and the model must carry a coupon.
 */
abstract class BaseFeedCouponView : BaseFeedView {

    private lateinit var photoView: ImageView
    private lateinit var nameView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var codeView: TextView
    protected lateinit var copyBtn: TextView

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    override fun init() {
        super.init()

        photoView = findViewById(R.id.photo)
        nameView = findViewById(R.id.coupon_name)
        descriptionView = findViewById(R.id.coupon_description)
        codeView = findViewById(R.id.coupon_code)
        copyBtn = findViewById(R.id.copy_button)
        // Reads feedModel at click time, so a recycled view copies the code it currently shows.
        copyBtn.setOnClickListener { copyCouponCode(feedModel.couponFeed!!.couponCode) }
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)

        // Throws if a coupon card is bound to a feed item without a coupon.
        val coupon = model.couponFeed!!
        nameView.text = coupon.name
        descriptionView.text = coupon.description
        codeView.text = coupon.couponCode
        // Uses the same placeholder drawable as the booking card.
        menuController.imageDownloader.downloadArtyGeekImage(photoView,
                coupon.imageName, R.drawable.image_placeholder)
    }

    private fun copyCouponCode(couponCode: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The code is used as both the clip's label and its text.
        clipboard.setPrimaryClip(ClipData.newPlainText(couponCode, couponCode))
        // The toast is shown only after the clip has been set, so it confirms a completed copy.
        context.showSuccessToast(R.string.COUPON_CODE_COPIED)
    }
}
