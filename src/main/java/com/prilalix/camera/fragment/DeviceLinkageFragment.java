/*
 * Provides a placeholder fragment that inflates fragment_device_linkage and only logs each
 * BaseFragment lifecycle hook under its class-name tag. It holds no state and loads no data.
 */
package com.prilalix.camera.fragment;

import com.prilalix.camera.R;
import com.prilalix.camera.base.BaseFragment;
import com.prilalix.camera.utils.LogUtil;

public class DeviceLinkageFragment extends BaseFragment {

    private String TAG = DeviceLinkageFragment.class.getSimpleName();

    /**
     * Returns a new object on every call, unlike the cached factory in FamilayFragment.
     */
    public static DeviceLinkageFragment newInstance() {
        return new DeviceLinkageFragment();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_device_linkage;
    }

    @Override
    protected void initView() {
        LogUtil.i(TAG, "== Fragment initView ==");
    }

    @Override
    protected void initListeners() {
        LogUtil.i(TAG, "== Fragment initListeners ==");
    }

    @Override
    protected void initData() {
        LogUtil.i(TAG, "== Fragment initData ==");
    }

    @Override
    protected void initLoadDate() {
        LogUtil.i(TAG, "== Fragment initLoadDate ==");
    }

    @Override
    protected void onViewResume() {
        LogUtil.i(TAG, "== Fragment onViewResume ==");
    }
}
