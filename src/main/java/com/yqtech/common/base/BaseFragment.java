/*
 * The presenter is created and bound once per fragment in onCreate. The view is inflated into
 * rootView in onCreateView, and initView and initData run in onViewCreated. When the view is
 * rebuilt, as on return from the back stack, initView and initData run again but the presenter is
 * not rebound.
 */
package com.yqtech.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import mvp.WeakProxyHolder;

/**
 * Base of the app's pages. Binds the presenter to the page, inflates getLayoutId(), then runs
 * initView and initData once the view exists; the presenter is unbound on destroy.
 */
public abstract class BaseFragment extends Fragment {

    public View rootView;
    private WeakProxyHolder boundPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boundPresenter = createPresenter();
        if (boundPresenter != null) {
            boundPresenter.bind(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container for its layout params but not attached, because the
        // fragment manager adds the returned view.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (boundPresenter != null) {
            boundPresenter.unbind();
        }
    }

    public View findView(int id) {
        // Works only once onCreateView has set rootView; before that, rootView is null.
        return rootView.findViewById(id);
    }

    /**
     * The page's presenter, or null for a page without one.
     */
    public WeakProxyHolder createPresenter() {
        return null;
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public void initData() {
    }
}
