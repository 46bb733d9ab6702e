package com.zalvalor.boxapp.fragments;

import android.support.v4.app.Fragment;

/**
 * Base of the pager pages that load lazily. The pager's adapter tells each page whether it is the
 * one shown (setUserVisibleHint); isVisible keeps that answer, and lazyLoad runs each time the
 * page comes into view. The subclass decides in lazyLoad whether it is ready and still has to
 * load.
 */
public abstract class BaseFragment extends Fragment
{
    /** true while this page is the one its pager shows */
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);

        isVisible = isVisibleToUser;
        if (isVisibleToUser)
        {
            lazyLoad();
        }
    }

    /** Called when the page comes into view; also called by the subclass once its view is ready. */
    protected abstract void lazyLoad();
}
