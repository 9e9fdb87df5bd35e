/*
 * Login-screen fragments share these colour settings and return null from getPresenter(), so they
 * have no presenter unless a subclass overrides it.
 */
package com.ralvevex.app13807.fragment.account;

import android.graphics.Color;

import com.ralvevex.app13807.base.fragment.BaseFragment;
import com.ralvevex.app13807.base.fragment.BasePresenter;

public abstract class BaseLoginFragment extends BaseFragment {

    protected int brandColor;
    /**
     * Only suffixColor has a default; brandColor and suffixPaintFlag stay 0 until a subclass sets
     * them.
     */
    protected int suffixColor = Color.WHITE;
    protected int suffixPaintFlag;

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

}
