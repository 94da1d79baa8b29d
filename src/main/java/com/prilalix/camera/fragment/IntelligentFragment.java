/*
 * Hosts a tab bar and a pager in a fragment kept as a static single instance until onDestroy
 * clears it. initData fills the title and page lists, which hold one family page. It builds the
 * pager adapter from those lists and links the tab bar to the pager. After layout, it resizes each
 * tab through reflection, making it as wide as its label with 60 dp margins on both sides.
 * initLoadDate shows a face upload dialog unless a stored preference says "OK".
 */
package com.prilalix.camera.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilalix.camera.R;
import com.prilalix.camera.adapter.MNFragmentViewPagerAdapter;
import com.prilalix.camera.base.BaseFragment;
import com.prilalix.camera.utils.DensityUtil;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.prilalix.camera.utils.StatusBarUtil;
import com.prilalix.camera.views.FaceUploadDlg;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class IntelligentFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    private static final String TAG = IntelligentFragment.class.getSimpleName();
    private static IntelligentFragment Mfragment = null;

    /**
     * Returns the cached instance; onDestroy sets the field back to null, so the next call builds
     * a new fragment.
     */
    public static IntelligentFragment newInstance() {
        if (Mfragment == null) {
            Mfragment = new IntelligentFragment();
        }
        return Mfragment;
    }

    private RelativeLayout rlTop;
    TabLayout tablayout;
    ViewPager viewPager;
    FrameLayout uiContainer;
    List<String> mPageTitles = new ArrayList<String>();
    List<Fragment> mFraments = new ArrayList<Fragment>();
    FamilayFragment familayFrag;
    DeviceLinkageFragment deviceLinkageFrag;
    MNFragmentViewPagerAdapter tabAdapter;

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_intelligent;
    }

    @Override
    protected void initView() {
        LogUtil.i(TAG, "== initView IntelligentFragment==");
        rlTop = (RelativeLayout) thisView.findViewById(R.id.base_title_rlay);
        StatusBarUtil.darkMode(getActivity());
        StatusBarUtil.setPaddingSmart(getContext(), rlTop);
        tablayout = (TabLayout) thisView.findViewById(R.id.tablayout);
        viewPager = (ViewPager) thisView.findViewById(R.id.viewPager);
        uiContainer = (FrameLayout) thisView.findViewById(R.id.ui_container);
    }

    @Override
    protected void initListeners() {
        LogUtil.i(TAG, "== initListeners ==");
    }

    @Override
    protected void initData() {
        LogUtil.i(TAG, "== initData ==");
        // The lists must be filled before the adapter is created, because the adapter is handed
        // these same list objects.
        setNameList();
        tabAdapter = new MNFragmentViewPagerAdapter(getChildFragmentManager(), mPageTitles, mFraments);
        // 给ViewPager设置适配器
        viewPager.setAdapter(tabAdapter);
        // 将TabLayout和ViewPager关联起来
        tablayout.setupWithViewPager(viewPager);
        // 设置Tabs为固定模式
        tablayout.setTabMode(TabLayout.MODE_FIXED);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(this);
        setTabChildLineW();
    }

    /**
     * Both lists are cleared first, so calling this again does not add a duplicate tab.
     */
    private void setNameList() {
        mPageTitles.clear();
        mPageTitles.add(getString(R.string.my_familay));
        familayFrag = FamilayFragment.newInstance();
        mFraments.clear();
        mFraments.add(familayFrag);
    }

    /**
     * 核心的方法--动态设置内容长
     */
    private void setTabChildLineW() {
        // Posting to the tab bar defers the block to a later main-thread turn, after
        // setupWithViewPager has created the tab views.
        tablayout.post(() -> {
            // mTabStrip and mTextView are private fields read by name. If either is absent, the
            // NoSuchFieldException is printed and the tabs keep their default layout.
            try {
                //拿到tabLayout的mTabStrip属性
                Field mTabStripField = tablayout.getClass().getDeclaredField("mTabStrip");
                mTabStripField.setAccessible(true);

                LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(tablayout);

                for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                    View tabView = mTabStrip.getChildAt(i);

                    //拿到tabView的mTextView属性  tab的字数不固定一定用反射取mTextView
                    Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                    mTextViewField.setAccessible(true);

                    TextView mTextView = (TextView) mTextViewField.get(tabView);

                    // Padding is zeroed so the tab, and the indicator line sized from it, is
                    // exactly as wide as the text.
                    tabView.setPadding(0, 0, 0, 0);

                    //因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                    int width = mTextView.getWidth();
                    // A width of 0 means the text has not been laid out yet. measure(0, 0) passes
                    // UNSPECIFIED for both sides, giving the text's natural width.
                    if (width == 0) {
                        mTextView.measure(0, 0);
                        width = mTextView.getMeasuredWidth();
                    }

                    //设置tab左右间距为60dp  注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();

                    final int left = DensityUtil.dip2px(getContext(), 60);
                    final int right = DensityUtil.dip2px(getContext(), 60);
                    // The tab takes the text width, and the spacing comes from margins, which do
                    // not widen the indicator.
                    params.width = width;
                    params.leftMargin = left;
                    params.rightMargin = right;
                    tabView.setLayoutParams(params);
                    tabView.invalidate();
                }

            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void initLoadDate() {
        LogUtil.i(TAG, "== initLoadDate ==");
        // Any stored value other than "OK", including the empty default, shows the dialog every
        // time this runs.
        String tiped = SharedPreferUtils.read("face_upload_file", "face_upload_tiped", "");
        if (!"OK".equals(tiped)) {
            new FaceUploadDlg(getContext()).show();
        }
    }

    @Override
    protected void onViewResume() {
        LogUtil.i(TAG, "== onViewResume ==");
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        super.onDestroy();
        // Clearing the static field lets newInstance create a fresh fragment instead of returning
        // this destroyed one.
        Mfragment = null;
    }

    @Override
    public void onDestroyView() {
        Log.i(TAG, "onDestroyView");
        super.onDestroyView();
    }

}
