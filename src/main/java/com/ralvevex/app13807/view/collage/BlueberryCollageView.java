/*
 * Lays out two or more server attachments as a grid of equally weighted tiles inside this
 * LinearLayout. setAttachments clears the old children and picks a layout by list size: two tiles
 * side by side, or one full-width tile on top with a row of two or three below. Each tile is an
 * ImageView loaded through the MenuController's image downloader; video and YouTube items also get
 * a centered play icon over their thumbnail. Tapping any tile opens the full-screen gallery at
 * that tile's index in the whole list. setMenuController must be called before setAttachments,
 * because tile creation dereferences the controller.
 */
package com.ralvevex.app13807.view.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.ralvevex.app13807.R;
import com.ralvevex.app13807.activity.menu.MenuController;
import com.ralvevex.app13807.model.adapter.ToGeekFileConverter;
import com.ralvevex.app13807.model.file.ServerAttachmentType;
import com.ralvevex.app13807.model.serverattachment.ServerAttachment;
import com.ralvevex.app13807.util.MeasureUtilsKt;

import java.util.List;

public class BlueberryCollageView extends LinearLayout implements BaseCollageView {

    private List<ServerAttachment> mAttachments;

    private MenuController mMenuController;
    /**
     * A single params instance is reused for every tile and row. Its weight of 1 makes siblings
     * split the available space equally.
     */
    private LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);

    public BlueberryCollageView(Context context) {
        super(context);
    }

    public BlueberryCollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlueberryCollageView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The position is captured so that the click handler can open the gallery at this item. The
     * view is returned without being attached, so the caller adds it to a parent.
     */
    private ImageView createImage(final int position, String imageUrl) {
        final ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(mLayoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mMenuController.getImageDownloader().downloadArtyGeekImage(imageView, imageUrl, R.drawable.image_placeholder, null, null);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The converter receives the full mAttachments list, not just this item, so the
                // gallery can page through every attachment starting from the tapped one.
                mMenuController.getNavigationController().goFullScreenGallery(imageView, new ToGeekFileConverter().convert(mAttachments), position);
            }
        });
        return imageView;
    }

    /**
     * Wraps the thumbnail image in a FrameLayout so the play icon can sit on top of it. The image
     * is added first, so it is drawn underneath.
     */
    private FrameLayout createVideo(final int position, String thumbnailUrl) {
        FrameLayout rootView = new FrameLayout(getContext());
        rootView.setLayoutParams(mLayoutParams);
        rootView.addView(createImage(position, thumbnailUrl));
        ImageView playButton = new ImageView(getContext());
        // Sets a 48dp square for the play icon, converted to pixels and centered over the
        // thumbnail.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                (int) MeasureUtilsKt.dp2px(getResources(), 48),
                (int) MeasureUtilsKt.dp2px(getResources(), 48),
                Gravity.CENTER);
        playButton.setLayoutParams(lp);
        playButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_play_video));
        rootView.addView(playButton);
        return rootView;
    }

    private View createTile(final int position) {
        ServerAttachment attachment = mAttachments.get(position);

        // Any type other than VIDEO or YOUTUBE is treated as an image and loaded from its file
        // name. Videos use their thumbnail URL instead.
        if (attachment.getType() != ServerAttachmentType.VIDEO && attachment.getType() != ServerAttachmentType.YOUTUBE)
            return createImage(position, attachment.getFileName());
        return createVideo(position, attachment.getThumbnail());
    }

    /**
     * Builds the weighted horizontal row that holds the lower tiles in the three-item and larger
     * layouts.
     */
    private LinearLayout createHorizontalLinearLayout() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(HORIZONTAL);
        linearLayout.setLayoutParams(mLayoutParams);
        return linearLayout;
    }

    public void setMenuController(MenuController menuController) {
        mMenuController = menuController;
    }

    @Override
    public void setAttachments(List<ServerAttachment> attachments) {
        // Zero or one attachment is rejected because every layout below needs at least two tiles.
        if (attachments == null || attachments.size() <= 1)
            throw new IllegalArgumentException("images must be not null and more than 1");

        mAttachments = attachments;

        // Clears the previous children so that repeated calls rebuild the collage instead of
        // appending to it.
        removeAllViews();

        switch (attachments.size()) {
            case 2: {
                setOrientation(HORIZONTAL);
                addView(createTile(0));
                addView(createTile(1));
                break;
            }
            case 3: {
                setOrientation(VERTICAL);
                addView(createTile(0));
                LinearLayout linearLayout = createHorizontalLinearLayout();
                linearLayout.addView(createTile(1));
                linearLayout.addView(createTile(2));
                addView(linearLayout);
                break;
            }
            // Covers four or more attachments. Only indices 0 through 3 get tiles; for example,
            // with six items the last two get no tile, though the gallery list still contains all
            // six.
            default: {
                setOrientation(VERTICAL);
                addView(createTile(0));
                LinearLayout linearLayout = createHorizontalLinearLayout();
                linearLayout.addView(createTile(1));
                linearLayout.addView(createTile(2));
                linearLayout.addView(createTile(3));
                addView(linearLayout);
                break;
            }
        }
    }

}
