/*
 * onCreate runs a fixed order: super, createPresenter and bind, inflate and set the layout,
 * initView, then initData. A subclass therefore has its presenter bound before any view exists,
 * and has its views ready when initData runs.
 */
package com.yqtech.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import mvp.WeakProxyHolder;

/**
 * Base of the app's screens. Binds the presenter to the screen, inflates getLayoutId(), then runs
 * initView with the inflated root and initData; the presenter is unbound on destroy.
 */
public abstract class BaseActivity extends FragmentActivity {

    private WeakProxyHolder boundPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boundPresenter = createPresenter();
        if (boundPresenter != null) {
            boundPresenter.bind(this);
        }
        // Inflated without a parent, so the root's own layout_ attributes are dropped.
        // setContentView then makes it fill the window.
        View view = getLayoutInflater().inflate(getLayoutId(), null);
        setContentView(view);
        initView(view);
        initData();
    }

    @Override
    protected void onDestroy() {
        // Unbinding comes after super.onDestroy, and only when createPresenter returned a
        // presenter.
        super.onDestroy();
        if (boundPresenter != null) {
            boundPresenter.unbind();
        }
    }

    /**
     * The screen's presenter, or null for a screen without one.
     */
    public WeakProxyHolder createPresenter() {
        return null;
    }

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public abstract void initData();
}
