/*
 * Shows one attachment tile in a post's attachment list, either for a local file picked on the
 * device or for an attachment already stored on the server. bind stores the item and picks the
 * local or server branch. It then wires the remove button to the delete listener. Cropping is
 * offered only for local non-video files, and it is reported through the crop listener. Both
 * branches set the crop, video marker, progress and upload-done views, so a recycled holder does
 * not keep the visibility from its previous item.
 */
package com.ralvevex.app13807.recycler.holder.feed

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.file.FeedAttachment
import com.ralvevex.app13807.model.file.ServerAttachmentType
import com.ralvevex.app13807.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app13807.model.file.attachmentmodel.isUploadedFileExists
import com.ralvevex.app13807.model.serverattachment.ServerAttachment
import com.ralvevex.app13807.recycler.adapter.feed.PostAttachmentAdapter
import com.ralvevex.app13807.util.getThumbnailFromVideo

class PostAttachmentViewHolder(root: View,
                               private val menuController: MenuController,
                               private val onCropListener: PostAttachmentAdapter.OnAttachmentCropClickedListener,
                               private val onAttachmentDeleteClickedListener: PostAttachmentAdapter.OnAttachmentDeleteClickedListener) : RecyclerView.ViewHolder(root) {
    private val imageView: ImageView = root.findViewById(R.id.image)
    private val removeBtn: FrameLayout = root.findViewById(R.id.button_remove)
    private val removeIcon: ImageView = root.findViewById(R.id.icon_remove)
    private val videoMarkerView: View = root.findViewById(R.id.video_marker_area)
    private val progressView: View = root.findViewById(R.id.progress_bar_area)
    private val uploadDoneOverlay: View = root.findViewById(R.id.upload_done_overlay)
    private val cropView: View = root.findViewById(R.id.crop)

    private var attachment: FeedAttachment? = null

    init {
        // Styling of the remove button is done once per holder here, not on every bind, because
        // the same views are reused across binds.
        menuController.feedTemplate.initRemoveAttachmentButton(removeBtn, removeIcon)
    }

    fun bind(attachment: FeedAttachment) {
        this.attachment = attachment
        // The local attachment takes precedence when both are present. If neither is set, no child
        // view is updated.
        when {
            attachment.localAttachment != null -> bindLocalAttachment(attachment.localAttachment!!)
            attachment.serverAttachment != null -> bindServerAttachment(attachment.serverAttachment!!)
        }
        // The listener is replaced on each bind, so a click reports the attachment currently shown
        // and not one from an earlier bind.
        removeBtn.setOnClickListener {
            onAttachmentDeleteClickedListener.onAttachmentDeleteClicked(attachment)
        }
    }

    fun getImageView() : ImageView {
        return imageView
    }

    private fun bindLocalAttachment(localAttachment: AttachmentModel) {
        // Videos cannot be cropped, so the crop view is hidden for them. A hidden view receives no
        // clicks, so a listener left from an earlier image bind does not fire.
        cropView.visibility = if (localAttachment.type == ServerAttachmentType.VIDEO) View.GONE else View.VISIBLE
        if (localAttachment.type == ServerAttachmentType.VIDEO) {
            // The preview frame is extracted from the local file path. An empty path is passed
            // when the URI has no path component.
            val thumbnail = getThumbnailFromVideo(localAttachment.fileUri.path ?: "")
            imageView.setImageBitmap(thumbnail)
            videoMarkerView.visibility = View.VISIBLE
        } else {
            imageView.setImageURI(localAttachment.fileUri)
            videoMarkerView.visibility = View.GONE
            cropView.setOnClickListener { onCropListener.onAttachmentCropClicked(localAttachment) }
        }
        // A spinner is shown while the upload runs. The done overlay depends on
        // isUploadedFileExists, so a finished local file looks the same as a server attachment.
        progressView.visibility = if (localAttachment.isUploading) View.VISIBLE else View.GONE
        uploadDoneOverlay.visibility = if (localAttachment.isUploadedFileExists()) View.VISIBLE else View.GONE
    }

    private fun bindServerAttachment(serverAttachment: ServerAttachment) {
        cropView.visibility = View.GONE
        if (serverAttachment.type == ServerAttachmentType.VIDEO) {
            // Videos load their stored thumbnail name, and images load the file name itself. Both
            // use the placeholder drawable until the download completes.
            menuController.imageDownloader.downloadArtyGeekImage(imageView, serverAttachment.thumbnail, R.drawable.image_placeholder)
            videoMarkerView.visibility = View.VISIBLE
        } else {
            menuController.imageDownloader.downloadArtyGeekImage(imageView, serverAttachment.fileName, R.drawable.image_placeholder)
            videoMarkerView.visibility = View.GONE
        }
        // Server attachments are already uploaded, so this path always hides progress and shows
        // the done overlay.
        progressView.visibility = View.GONE
        uploadDoneOverlay.visibility = View.VISIBLE
    }
}
