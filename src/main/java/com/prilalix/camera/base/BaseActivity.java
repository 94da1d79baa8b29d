/*
 * Gives screens that extend it a common shell: a title bar with a back icon, title, right text,
 * right icon, close text and offline label, above a frame that takes the screen's own content.
 * Subclasses call setView to put their layout into that frame and bind ButterKnife fields. They
 * then use the setters to adjust the title bar and register callbacks for back and right-side
 * taps. Each instance is added to the application's activity stack in onCreate and removed in
 * onDestroy, and when saved state is restored the native layer is initialized again and logs in
 * with stored credentials.
 */
package com.prilalix.camera.base;

import RENVERA.MNJni;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.prilalix.camera.utils.StatusBarUtil;

public class BaseActivity extends AppCompatActivity {

    private RelativeLayout activityBase;
    private TextView tvTitle;
    private TextView tvRight;
    private ImageView ivRight;
    private TextView line;
    private ImageView ivBack;
    private RelativeLayout activityBaseTitleRl;
    private FrameLayout activityBaseFl;
    private TextView tvOffline;

    private TextView tvClose;

    private OnBackClickListener onBackListener;
    private OnRightTitleItemClickListener onRightItemClickListener;
    private OnRightIvItemClickListener onRightIvItemClickListener;
    private LayoutInflater mInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shell layout must be set before intBaseView, whose findViewById calls look up views
        // inside it.
        setContentView(R.layout.activity_base);
        intBaseView();
        StatusBarUtil.darkMode(this);
        // Padding is applied to the title bar so it is not drawn under the status bar; this runs
        // after intBaseView since it needs activityBaseTitleRl.
        StatusBarUtil.setPaddingSmart(this, activityBaseTitleRl);
        mInflater = LayoutInflater.from(this);


        // Registration happens once per created instance and is undone in onDestroy, so the stack
        // holds only activities not yet destroyed.
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only when there is restored state, such as after the process was recreated, does Init
        // run first and then Login.
        if (savedInstanceState != null) {
            MNJni.Init();
            // Login runs on a new thread so it stays off the main thread; the stored domain and
            // country code default to Constants.SEVERDOMAIN and "US" when nothing was saved.
            new Thread(() -> {
                MNJni.Login(Constants.USER_ID, Constants.access_token,
                        SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN),
                        SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US"));
            }).start();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Set each time a subclass stops, before the framework's own onStop runs.
        Constants.ISCLICK = true;
        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
    }

    private void intBaseView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvOffline = (TextView) findViewById(R.id.tv_offline);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvClose = (TextView) findViewById(R.id.web_close);
        activityBaseTitleRl = (RelativeLayout) findViewById(R.id.activity_base_title_rl);
        line = (TextView) findViewById(R.id.line);
        activityBaseFl = (FrameLayout) findViewById(R.id.activity_base_fl);
        ivRight = (ImageView) findViewById(R.id.iv_rights);
        // With no back listener the icon just finishes the activity; once one is set, closing is
        // left to it.
        ivBack.setOnClickListener(v -> {
            if (onBackListener == null){
                finish();
            }else {
                onBackListener.onBackClick();
            }
        });
        tvRight = (TextView) findViewById(R.id.tv_rights);
        tvRight.setOnClickListener(v -> {
            if(onRightItemClickListener!=null){
                onRightItemClickListener.onRightTitleItemClock();
            }
        });
        ivRight.setOnClickListener(v -> {
            if (onRightIvItemClickListener != null) {
                onRightIvItemClickListener.onRightIvItemClock();
            }
        });
    }

    /**
     * There is no matching hide call here, so the label stays visible once shown.
     */
    public void setDevOffLineVisi(){
        tvOffline.setVisibility(View.VISIBLE);
    }

    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE; the same holds for the
     * other visibility setters.
     */
    public void setTitleVisibility(int isVisible) {
        activityBaseTitleRl.setVisibility(isVisible);
    }
    public void setRightIv(){
        ivRight.setVisibility(View.VISIBLE);
    }
    /**
     * Swaps the back arrow for the close image; the click behavior stays as set in intBaseView.
     */
    public void  setIvBack(){
        ivBack.setImageResource(R.mipmap.nav_btn_close);
    }

    public void setBackBtnVisibility(int isVisible) {
        ivBack.setVisibility(isVisible);
    }

    /**
     * A null title leaves the current text unchanged.
     */
    protected void setTvTitle(String title) {
        if (title != null) {
            tvTitle.setText(title);
        }
    }

    public void setTvTitleColor(int colors){
        tvTitle.setTextColor(colors);
    }


    public void setTitleBackgroundImage(int resourceId) {
        activityBaseTitleRl.setBackgroundResource(resourceId);
    }

    public String getTitleTv() {
        String s = tvTitle.getText().toString();
        return s;
    }


    /**
     * Shows the close text but does not wire a click; setTvCloseClick has to be called for it to
     * finish the activity.
     */
    public void setTvClose(String title){
        tvClose.setVisibility(View.VISIBLE);
        tvClose.setText(title);
    }
    public void setTvCloseClick(){
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    public void setTvCloseVisible(int isVisible){
        tvClose.setVisibility(isVisible);
    }
    protected void setRight(String title) {
        if (title != null) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(title);
        }
    }

    /**
     * Puts the drawable on the right of the text view, replacing any other compound drawables; 0
     * is ignored and leaves the view as it was.
     */
    protected void setRight(int resourceId) {
        if (resourceId != 0) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setCompoundDrawablesWithIntrinsicBounds(0,0,resourceId,0);
        }
    }

    protected void setRightVisibility(int isVisible) {
        tvRight.setVisibility(isVisible);
    }

    public void setIvBackImage(int resourceId) {
        ivBack.setImageResource(resourceId);
    }

    protected void setBackClickListener(OnBackClickListener onBackListener) {
        this.onBackListener = onBackListener;
    }

    protected void setRightClickListener(OnRightTitleItemClickListener onRightItemClickListener) {
        this.onRightItemClickListener = onRightItemClickListener;
    }

    protected void setRightIvClickListener(OnRightIvItemClickListener onRightIvItemClickListener) {
        this.onRightIvItemClickListener = onRightIvItemClickListener;
    }

    /**
     * Binding runs after the view is attached so ButterKnife can find the views of the added
     * layout; a null view neither adds nor binds.
     */
    protected void setView(View view) {
        if (view != null) {
            activityBaseFl.addView(view);
            ButterKnife.bind(this);
        }
    }

    /**
     * Inflated without a parent and added to the frame, so calling setView more than once adds
     * another child and binds again.
     */
    protected void setView(int resourceId) {
        activityBaseFl.addView(mInflater.inflate(resourceId, null));
        ButterKnife.bind(this);
    }
    protected void setLineGone(){
        line.setVisibility(View.GONE);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, following the same rule as the back icon. Other keys go to
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (onBackListener == null){
                finish();
            }else {
                onBackListener.onBackClick();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface OnBackClickListener {
        void onBackClick();
    }

    public interface OnRightTitleItemClickListener {
        void onRightTitleItemClock();
    }

    public interface OnRightIvItemClickListener {
        void onRightIvItemClock();
    }
}
