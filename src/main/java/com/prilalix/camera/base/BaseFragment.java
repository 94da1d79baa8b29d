/*
 * Gives app pages one shared lifecycle on top of the support Fragment: onCreateView builds the
 * view and runs the init hooks, onActivityCreated and setUserVisibleHint both lead into lazyLoad,
 * and onDestroyView resets the two flags lazyLoad checks. isPrepared and isLoaded are the only
 * state these callbacks share, and thisView outlives them.
 */
package com.prilalix.camera.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base page: inflates getViewLayoutId into thisView once, then runs initView, initListeners and
 * initData once (pages register listeners there that only onDestroy releases); when its view is
 * asked for again (a ViewPager page brought back in reach) the same view is handed back.
 * initLoadDate runs once the view exists and the page is shown to the user (a
 * ViewPager page when it is selected), once for each view created; onViewResume runs on every
 * resume of a shown page. Pages written the other way give getContentViewId, initViews and
 * initEvents instead, which run at the same points.
 */
public abstract class BaseFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();
    /** The hosting activity, from onAttach on. */
    protected Activity mActivity;
    protected View thisView;
    private boolean isPrepared = false;
    private boolean isLoaded = false;

    /**
     * Falls back to getContentViewId, which returns 0 unless overridden, so a subclass must
     * override one of the two for a real layout to be inflated.
     */
    protected int getViewLayoutId() {
        return getContentViewId();
    }

    protected int getContentViewId() {
        return 0;
    }

    protected void initView() {
    }

    public void initViews(View view) {
    }

    protected void initListeners() {
    }

    public void initEvents() {
    }

    protected void initData() {
    }

    protected void initLoadDate() {
    }

    protected void onViewResume() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onDestroyView clears only the flags, never thisView, so a page whose view is recreated
        // skips this branch and its init hooks run once for the fragment instance.
        if (thisView == null) {
            thisView = inflater.inflate(getViewLayoutId(), container, false);
            initView();
            initViews(thisView);
            initListeners();
            initEvents();
            initData();
        } else if (thisView.getParent() != null) {
            ((ViewGroup) thisView.getParent()).removeView(thisView);
        }
        // When a kept view is reused, the else branch first detaches it from its old parent, since
        // a view that still has a parent cannot be added to the new container.
        return thisView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A ViewPager may set the visible hint before the view exists; lazyLoad from
        // setUserVisibleHint does nothing until this flag is set here.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pages the pager keeps off screen have a false hint, so only the shown page gets
        // onViewResume.
        if (getUserVisibleHint()) {
            onViewResume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both flags lets initLoadDate run again for the next view, once per view
        // created.
        isPrepared = false;
        isLoaded = false;
    }

    private void lazyLoad() {
        // Example: page 2 is built while page 1 is shown, so its hint is false and nothing loads;
        // swiping to it sets the hint true and loads once; swiping away and back finds isLoaded
        // true and skips the reload.
        if (isPrepared && !isLoaded && getUserVisibleHint()) {
            isLoaded = true;
            initLoadDate();
        }
    }
}
