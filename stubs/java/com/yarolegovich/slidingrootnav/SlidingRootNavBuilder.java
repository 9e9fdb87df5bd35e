// Stand-in for the SlidingRootNav library (com.yarolegovich:sliding-root-nav).
package com.yarolegovich.slidingrootnav;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Puts a menu layout behind the activity's content view. Call {@link #inject()} after setContentView. */
public class SlidingRootNavBuilder {

    private final Activity mActivity;
    private int mMenuLayoutRes;
    private boolean mContentClickableWhenMenuOpened = true;
    private SlideGravity mGravity = SlideGravity.LEFT;

    public SlidingRootNavBuilder(Activity activity) {
        mActivity = activity;
    }

    public SlidingRootNavBuilder withMenuLayout(int layoutRes) {
        mMenuLayoutRes = layoutRes;
        return this;
    }

    public SlidingRootNavBuilder withContentClickableWhenMenuOpened(boolean clickable) {
        mContentClickableWhenMenuOpened = clickable;
        return this;
    }

    public SlidingRootNavBuilder withGravity(SlideGravity gravity) {
        mGravity = gravity;
        return this;
    }

    public SlidingRootNav inject() {
        ViewGroup contentParent = mActivity.findViewById(android.R.id.content);
        View content = contentParent.getChildAt(0);
        contentParent.removeAllViews();

        SlidingRootNavLayout root = new SlidingRootNavLayout(mActivity);
        root.setGravity(mGravity);
        root.setContentClickableWhenMenuOpened(mContentClickableWhenMenuOpened);
        View menu = mMenuLayoutRes == 0 ? new View(mActivity)
                : LayoutInflater.from(mActivity).inflate(mMenuLayoutRes, root, false);
        root.setViews(menu, content);
        contentParent.addView(root, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }
}
