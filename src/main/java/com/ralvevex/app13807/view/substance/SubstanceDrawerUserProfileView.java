/*
 * A horizontal drawer header that inflates its own layout and shows either a signed-in account's
 * photo and name or a log-in prompt. Call setMenuController before setUserAccount, because the
 * photo is only fetched through the controller's image downloader.
 */
package com.ralvevex.app13807.view.substance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app13807.R;
import com.ralvevex.app13807.activity.menu.MenuController;
import com.ralvevex.app13807.model.account.acountmodel.Account;
import com.ralvevex.app13807.model.account.acountmodel.AccountXKt;
import com.ralvevex.app13807.util.Utils;

public class SubstanceDrawerUserProfileView extends LinearLayout {

    private ImageView mUserPhotoView;
    private ImageView mNoUserPhotoView;
    private TextView mUserNameView;

    private MenuController mMenuController;

    public SubstanceDrawerUserProfileView(Context context) {
        super(context);
        init();
    }

    public SubstanceDrawerUserProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SubstanceDrawerUserProfileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout is inflated with this view as its parent, so its views become children of this
     * LinearLayout and the lookups below find them.
     */
    private void init() {
        setOrientation(HORIZONTAL);
        View rootView = inflate(getContext(), R.layout.substance_drawer_user_profile_layout, this);
        mUserPhotoView = rootView.findViewById(R.id.user_photo);
        mNoUserPhotoView = rootView.findViewById(R.id.no_user_photo);
        mUserNameView = rootView.findViewById(R.id.user_name);
    }

    public void setMenuController(MenuController controller) {
        mMenuController = controller;
    }

    /**
     * The photo view is shown only when the account has a non-empty image name; it is hidden on
     * null or empty.
     */
    public void setUserAccount(Account account) {
        String fullImageName = account.getImageName();
        if (!Utils.isEmptyOrNullString(fullImageName)) {
            mUserPhotoView.setVisibility(View.VISIBLE);
            // With no controller set, the photo view is still made visible but no image is
            // requested, so it keeps whatever it showed before.
            if (mMenuController != null)
                mMenuController.getImageDownloader().downloadArtyGeekImage(mUserPhotoView, fullImageName, null, null, null);
        } else {
            mUserPhotoView.setVisibility(View.GONE);
        }
        // The name is set whether or not there is a photo.
        mUserNameView.setText(AccountXKt.userName(account));
    }

    /**
     * Hides the photo and puts the log-in string where the name goes, replacing any earlier
     * account name.
     */
    public void setNoUserAccount() {
        mUserPhotoView.setVisibility(View.GONE);
        mUserNameView.setText(R.string.LOG_IN);
    }
}
