/*
 * Shows a swipeable, black-backed gallery of local images whose paths come in the launching
 * intent, with an "n/total" counter and an optional share button. onCreate reads the "imags" path
 * list, the starting index "selected" and the "share" flag, sets the counter, and gives the list
 * to a pager adapter that builds one PhotoView per page and loads it with Glide. A page-change
 * listener keeps `selected` and the counter in step with the visible page, and share uses
 * `selected` to choose the file. Share taps are throttled by a one-second MTimer whose callback
 * turns the button back on.
 */
package com.prilalix.camera.modules.person.picture;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.prilalix.camera.R;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.ShareUtil;
import com.prilalix.camera.utils.StatusBarUtil;
import com.prilalix.camera.widget.MTimer;
import com.preview.HackyViewPager;
import com.preview.PhotoView;

import java.io.File;
import java.util.ArrayList;

/**
 * 本地预览图片
 */

public class PicturePreviewActivity extends AppCompatActivity implements MTimer.OnMTimerListener {
    private static final String TAG = PicturePreviewActivity.class.getSimpleName();
    @Bind(R.id.pic_preview_title_lay)
    RelativeLayout picPreviewTitleLay;
    @Bind(R.id.current_preview_all_position)
    TextView currentPreviewAllPosition;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    private ViewPager mViewPager;
    private ArrayList<String> _mImageList;
    /**
     * Index into _mImageList of the page on screen. It starts from the intent, is updated by
     * onPageSelected and is read by the share click.
     */
    private int selected = 0;
    /**
     * Holds the last view the adapter created, which need not be the visible page because the
     * pager also builds neighbouring pages.
     */
    PhotoView photoView = null;
    @Bind(R.id.pic_preview_back)
    ImageView picPreviewBack;
    MTimer mTimer;
    /**
     * False while the share cooldown runs. OnMTimerFinished sets it back to true.
     */
    private boolean enableShow=true;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_pic_preview_activity);
        ButterKnife.bind(this);
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this,picPreviewTitleLay);
        mTimer = new MTimer(this);

        // The intent must carry the "imags" list, because its size is read at once below.
        _mImageList = getIntent().getStringArrayListExtra("imags");
        selected = getIntent().getIntExtra("selected", 0);
        boolean share = getIntent().getBooleanExtra("share", false);
        if(share){
            ivShare.setVisibility(View.VISIBLE);
        }else{
            ivShare.setVisibility(View.GONE);
        }
        // The counter is 1-based: selected 0 with five images shows "1/5".
        setTitlePosition(selected+1,_mImageList.size());
        mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
        mViewPager.setAdapter(new SamplePagerAdapter());
        // The page listener is attached only after this call, so no onPageSelected arrives for the
        // starting page. That is why the counter was set by hand above.
        mViewPager.setCurrentItem(selected);
        mViewPager.setBackgroundColor(0xff000000);

        mViewPagerPageChangeListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.destory();
        }
    }

    private void setTitlePosition(int current, int all) {
        currentPreviewAllPosition.setText(current + "/" + all);
    }

    @OnClick({R.id.pic_preview_back, R.id.iv_share})
    public void onClick(View view) {
        if (view.getId() == R.id.pic_preview_back) {
            finish();
        } else if (view.getId() == R.id.iv_share) {
            // The cooldown starts before the bounds check, so a second tap within 1000 ms is
            // ignored even when nothing was shared.
            if(enableShow){
                enableShow=false;
                mTimer.startTimer(1000);
                // Guards against a starting index past the end of the list.
                if (selected< _mImageList.size()) {
                    String path = _mImageList.get(selected);
                    File file = new File(path);
                    Uri uri = Uri.fromFile(file);
                    if (uri != null) {
                        ShareUtil.shareImage(PicturePreviewActivity.this, uri, getString(R.string.app_name));
                    }
                }
            }

        }
    }

    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return _mImageList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            String imagePath = _mImageList.get(position);
            LogUtil.i(TAG,"imagePath : "+imagePath);
            // Only the field reference is dropped here. The earlier view stays in its container
            // until destroyItem removes it.
            if (photoView != null) {
                photoView.clearAnimation();
                photoView = null;
            }
            photoView = new PhotoView(container.getContext());
            // Glide loads the file in the background and ties the request to this activity's
            // lifecycle.
            Glide.with(PicturePreviewActivity.this).load(imagePath).into(photoView);
            // The same view is returned as the page key, which isViewFromObject depends on.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the PhotoView returned by instantiateItem, so removing it undoes that
            // call.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity check, because each page's key is its own view.
            return view == object;
        }
    }

    private void mViewPagerPageChangeListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.i(TAG, "onPageSelected position = " + position);
                // Keeps the share target in step with the page the user swiped to.
                selected = position;
                setTitlePosition(position + 1,_mImageList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.i(TAG, "onPageScrollStateChanged state = " + state);

            }
        });
    }

    @Override
    public void OnMTimerFinished(int mCookie) {
        enableShow=true;
    }
}
