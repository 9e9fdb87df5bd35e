/*
 * Builds an event dialog with an optional title, image, description and action button, and shows
 * it after a configurable delay. The constructor inflates the layout, styles the action button and
 * makes the close area dismiss the dialog. The text setters only reveal a view when their input is
 * non-empty, while setImage always reveals the image view. show() posts a runnable to a Handler.
 * When the runnable fires, it creates the dialog, skips it if the activity is finishing, shows it,
 * and then stretches the window to full width. cancelShow() stops a pending show only if it is
 * called before the delay runs out.
 */
package com.ralvevex.app13807.util.builder

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.util.extension.android.visible

class EventDialogBuilder(private val activity: Activity?, private val menuController: MenuController) {

    /**
     * A null activity throws here, so the builder cannot be created without one.
     */
    private val builder = AlertDialog.Builder(activity!!)
    /**
     * Handler() binds to the Looper of the constructing thread, so the delayed show runs on that
     * thread, and that thread must have a Looper.
     */
    private val handler = Handler()

    private lateinit var dialog: Dialog

    private lateinit var closeIv: FrameLayout
    private lateinit var titleTv: TextView
    private lateinit var imageView: ImageView
    private lateinit var descriptionTv: TextView
    private lateinit var actionBtn: Button

    private var delay: Long = 0
    private var runnable: Runnable? = null

    init {
        initView()
    }

    private fun initView() {
        val dialogView = View.inflate(activity, R.layout.dialog_event_layout, null)
        closeIv = dialogView.findViewById(R.id.close_btn)
        titleTv = dialogView.findViewById(R.id.title_tv)
        imageView = dialogView.findViewById(R.id.image_iv)
        descriptionTv = dialogView.findViewById(R.id.description_tv)
        actionBtn = dialogView.findViewById(R.id.action_btn)
        builder.setView(dialogView)
        menuController.mainTemplate.initButton(actionBtn, menuController)
        // The dialog is read at tap time. By then the show runnable has assigned it.
        closeIv.setOnClickListener { dialog.dismiss() }
    }

    fun setTitle(@StringRes titleId: Int): EventDialogBuilder {
        val title = activity!!.getString(titleId)
        setTitle(title)
        return this
    }

    fun setTitle(title: String): EventDialogBuilder {
        if (title.isNotEmpty()) {
            titleTv.visible()
            titleTv.text = title
        }
        return this
    }

    fun setDescription(description: String): EventDialogBuilder {
        if (description.isNotEmpty()) {
            descriptionTv.visibility = View.VISIBLE
            descriptionTv.text = description
        }
        return this
    }

    fun setImage(src: String?): EventDialogBuilder {
        imageView.visibility = View.VISIBLE
        menuController.imageDownloader.downloadArtyGeekImage(imageView, src, R.drawable.image_placeholder)
        return this
    }

    // The delay is truncated to whole seconds before converting to milliseconds
    fun setDelay(delayInSeconds: Double?): EventDialogBuilder {
        // For example, 2.7 seconds becomes 2 and then 2000 ms. Null resets the delay to 0, which
        // shows the dialog on the next loop pass.
        delayInSeconds?.toLong()?.let { this.delay = it * 1000 } ?: run { this.delay = 0 }
        return this
    }

    fun cancelShow() {
        // Only the runnable from the most recent show() is kept, so an earlier posted show is not
        // removed if show() was called twice.
        runnable?.let { handler.removeCallbacks(it) }
    }

    fun setActionButton(title: String, url: String, onClickListener: ((dialog: Dialog) -> Unit)?): EventDialogBuilder {
        // The url is only checked for emptiness and is not passed to the listener. If either
        // string is empty, the button keeps its default state.
        if (title.isNotEmpty() && url.isNotEmpty()) {
            actionBtn.visibility = View.VISIBLE
            actionBtn.text = title
            actionBtn.setOnClickListener {
                onClickListener?.invoke(dialog)
            }
        }
        return this
    }

    fun show() {
        val showRunnable = Runnable {
            // A new dialog is created each time the runnable fires, and it replaces the field that
            // the close and action handlers read.
            dialog = builder.create()
            // The activity may have started finishing during the delay. Showing a window for it
            // then is skipped, and the dialog is never displayed.
            if (hostActivityInactive(dialog)) return@Runnable
            dialog.show()
            // The window attributes are changed after show(). The current ones are copied first so
            // only width, height and gravity change: full screen width, content height, centered.
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(dialog.window!!.attributes)
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.CENTER
            dialog.window!!.attributes = layoutParams
        }
        runnable = showRunnable
        handler.postDelayed(showRunnable, delay)
    }

    private fun hostActivityInactive(dialog: Dialog?): Boolean =
            dialog == null || activity == null || activity.isFinishing
}
