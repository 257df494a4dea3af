package com.bridador.rch.fragment;

import androidx.fragment.app.Fragment;

/**
 * A ViewPager page that loads its data only once it is shown: lazyLoad() runs whenever the page
 * becomes visible, and isVisible tells whether it is.
 */
public abstract class BasePagerFragment extends Fragment {

    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = getUserVisibleHint();
        if (isVisible) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}
