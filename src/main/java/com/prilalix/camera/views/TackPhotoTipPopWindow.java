/*
 * Full-screen dialog fragment showing four sample pose photos in a ViewPager. A caption and a row
 * of dots follow the current page, and a start button replaces the dots on the last page.
 * onCreateView binds views, fills the image list, attaches the adapter and page listener, and
 * makes the hosting activity's window translucent. onDestroyView unbinds and clears only the
 * translucency flags this fragment added. The skip text and the start button both report through
 * one OnJumpClickLinstener.
 */
package com.prilalix.camera.views;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilalix.camera.R;

import java.util.ArrayList;
import java.util.List;

public class TackPhotoTipPopWindow extends DialogFragment {

    @Bind(R.id.tv_jump_over)
    TextView tvJumpOver;
    @Bind(R.id.iv_one)
    ImageView ivOne;
    @Bind(R.id.iv_two)
    ImageView ivTwo;
    @Bind(R.id.iv_three)
    ImageView ivThree;
    @Bind(R.id.iv_four)
    ImageView ivFour;
    @Bind(R.id.tv_photo_tip)
    TextView tvPhotoTip;
    @Bind(R.id.bt_is_start)
    Button btIsStart;
    @Bind(R.id.ll_point_lay)
    LinearLayout llPointLay;
    /**
     * Drawable ids in page order. The adapter takes both its page count and its images from this
     * list.
     */
    private List<Integer> _mImageList = new ArrayList<>();
    private int selected = 0;
    private ViewPager mViewPager;
    /**
     * Most recently created page view, replaced on each instantiateItem call.
     */
    private ImageView photoView = null;
    /**
     * The activity window's flags captured before translucency is added, so onDestroyView can tell
     * which flags were already present.
     */
    private int mActivityFlagsBefore;

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The dialog window exists by onStart, so it is sized here to the full display width and
        // height.
        getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.TranslucentNoTitle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.take_photo_tip_pop_w, container);
        ButterKnife.bind(this, view);

        // Clearing keeps the list at four entries when the view is recreated. Without it, a second
        // creation would hold eight pages.
        _mImageList.clear();
        _mImageList.add(R.mipmap.add_family_front);
        _mImageList.add(R.mipmap.add_family_side);
        _mImageList.add(R.mipmap.add_family_down);
        _mImageList.add(R.mipmap.add_family_up);

        selected = 0;

        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        mViewPager.setAdapter(new SamplePagerAdapter());
        // The page listener is attached only after this call, so setSelected is not run for the
        // first page here. Its caption and dots come from the layout until the first page change.
        mViewPager.setCurrentItem(selected);
        mViewPager.setBackgroundColor(0xff000000);

        mViewPagerPageChangeListener();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // These flags go on the hosting activity's window. Those not already set there are
            // cleared again in onDestroyView.
            mActivityFlagsBefore = getActivity().getWindow().getAttributes().flags;
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The activity may already be gone when the view is destroyed, so the window is touched
        // only if it still exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getActivity() != null) {
            // Worked example: if the status flag was already set before the dialog opened, added
            // holds only the navigation flag. The activity keeps its own status translucency.
            int added = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) & ~mActivityFlagsBefore;
            getActivity().getWindow().clearFlags(added);
        }

    }

    /**
     * 设置选中
     */
    private void setSelected(int selected) {
        // Positions 0 to 2 each highlight one dot and keep the start button hidden. Any other
        // value, which is 3 with four pages, shows the start button and hides the dots.
        if (selected == 0) {
            tvPhotoTip.setText(R.string.positive_picture);
            ivOne.setImageResource(R.mipmap.add_family_point_selected);
            ivTwo.setImageResource(R.mipmap.add_family_point);
            ivThree.setImageResource(R.mipmap.add_family_point);
            ivFour.setImageResource(R.mipmap.add_family_point);
            btIsStart.setVisibility(View.GONE);
            llPointLay.setVisibility(View.VISIBLE);
        } else if (selected == 1) {
            tvPhotoTip.setText(R.string.side_photos);
            ivOne.setImageResource(R.mipmap.add_family_point);
            ivTwo.setImageResource(R.mipmap.add_family_point_selected);
            ivThree.setImageResource(R.mipmap.add_family_point);
            ivFour.setImageResource(R.mipmap.add_family_point);
            btIsStart.setVisibility(View.GONE);
            llPointLay.setVisibility(View.VISIBLE);
        } else if (selected == 2) {
            tvPhotoTip.setText(R.string.low_head_photograph);
            ivOne.setImageResource(R.mipmap.add_family_point);
            ivTwo.setImageResource(R.mipmap.add_family_point);
            ivThree.setImageResource(R.mipmap.add_family_point_selected);
            ivFour.setImageResource(R.mipmap.add_family_point);
            btIsStart.setVisibility(View.GONE);
            llPointLay.setVisibility(View.VISIBLE);
        } else {
            tvPhotoTip.setText(R.string.photo_of_45_degrees);
            ivOne.setImageResource(R.mipmap.add_family_point);
            ivTwo.setImageResource(R.mipmap.add_family_point);
            ivThree.setImageResource(R.mipmap.add_family_point);
            ivFour.setImageResource(R.mipmap.add_family_point_selected);
            btIsStart.setVisibility(View.VISIBLE);
            llPointLay.setVisibility(View.GONE);
        }
    }

    /**
     * 监听页面切换
     */
    private void mViewPagerPageChangeListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.i("TackPhotoTipPopWindow", "onPageSelected position = " + position);

                // Every page change updates the caption, dots and start button.
                setSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.i("TackPhotoTipPopWindow", "onPageScrollStateChanged state = " + state);
            }
        });
    }

    /**
     * Bound to both the skip text and the start button, so either one fires the same callback.
     */
    @OnClick({R.id.tv_jump_over, R.id.bt_is_start})
    public void onClick() {
        if (mLinster != null) {
            mLinster.onJumpClick();
        }
    }

    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return _mImageList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {

            int item = _mImageList.get(position);
            // The previous page view only has its animation cleared and its reference dropped. It
            // stays in the container until destroyItem removes it.
            if (photoView != null) {
                photoView.clearAnimation();
                photoView = null;
            }
            container.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_photo_pop_normal));
            photoView = new ImageView(container.getContext());
            photoView.setImageResource(item);
            // Each page is a new full-size ImageView added directly to the pager.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object here is the view returned by instantiateItem, so it can be removed as a
            // View.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own view, which is why an identity comparison is
            // enough.
            return view == object;
        }
    }

    private OnJumpClickLinstener mLinster;

    public void setTvJumpLinstener(OnJumpClickLinstener linstener) {
        this.mLinster = linstener;
    }

    public interface OnJumpClickLinstener {
        void onJumpClick();
    }

}
