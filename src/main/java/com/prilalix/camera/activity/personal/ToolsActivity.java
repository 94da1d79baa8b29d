/*
 * Shows a three-column grid of three tools that initData puts into the tools list the adapter
 * renders. A tap on a cell passes that entry's id to setOnClickItem, which opens the WiFi info
 * screen, asks before clearing caches, or opens the shop web screen. The two screen launches share
 * the static Constants.ISCLICK flag: a launch clears it and onStop sets it back, so further taps
 * start nothing until this screen stops. The cache dialog uses its own cleanChachClick flag in the
 * same way.
 */
package com.prilalix.camera.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import butterknife.Bind;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.prilalix.camera.R;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.FileUtil;
import com.prilalix.camera.utils.GlideUtil;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.widget.RuleAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ToolsActivity extends BaseActivity {


    @Bind(R.id.recycler)
    RecyclerView recycler;
    BaseRecyclerAdapter<ToolBean> toolAdapter;
    List<ToolBean> tools = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_tools);
        setTvTitle(getString(R.string.me_tool));
        // initData must fill tools before the adapter below is built from that list.
        initData();
        setCachesSize();
        // Three columns, so the three tools fill one row.
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        toolAdapter = new BaseRecyclerAdapter<ToolBean>(this, tools, R.layout.tools_activity_item) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, ToolBean toolBean) {
                baseViewHolder.setText(R.id.tv_name, toolBean.name);
                baseViewHolder.setImageResource(R.id.iv_icon, toolBean.icon);
                // The listener sits on the cell layout ll_btn_lay and forwards only the entry's
                // id.
                baseViewHolder.setOnClickListener(R.id.ll_btn_lay, v -> setOnClickItem(toolBean.id));
            }
        };
        toolAdapter.openLoadAnimation(false);
        recycler.setAdapter(toolAdapter);

    }

    /**
     * 获取缓存大小
     */
    public float setCachesSize() {
        long size = GlideUtil.getInstance().getCacherSize(this);
        long sizeCaches = GlideUtil.getInstance().getFolderSize(new File(Constants.CachesPath));  //缓存目录
        long sizeCutopic = GlideUtil.getInstance().getFolderSize(new File(Constants.cutoPicPath)); //抠图目录

        long sizeApk = GlideUtil.getInstance().getFolderSize(new File(Constants.updateApk)); //下载APK 目录

        // 获取总缓存
        float sizeM = (size + sizeCaches) / 1024f / 1024f;
        // The sum of size and sizeCaches is divided by 1024 twice, so 1048576 plus 524288 gives
        // 1.5, and this float fills the confirm_app_cache message.
        return sizeM;
    }

    /**
     * Deletes the three directories, then empties GlideUtil's memory and disk caches, and the
     * toast appears only when the disk-clear callback runs.
     */
    public void cleanGlide() {
        FileUtil.deleteFile(Constants.CachesPath);
        FileUtil.deleteFile(Constants.cutoPicPath);
        FileUtil.deleteFile(Constants.updateApk);
        GlideUtil.getInstance().clearCacheMemory(this);
        GlideUtil.getInstance().clearCacheDisk(this, () -> ToastUtils.MyToastBottom(getString(R.string.clean_cache_finish)));
    }

    /**
     * True while the clear-cache dialog is open, so more taps on that cell open no second dialog,
     * and both dialog buttons reset it.
     */
    private boolean cleanChachClick = false;

    private void setOnClickItem(int iid) {
        if (1001 == iid) {
            // Constants.ISCLICK stays false after a launch until onStop sets it back, which blocks
            // a second launch from quick repeat taps.
            if (Constants.ISCLICK) {
                Constants.ISCLICK = false;
                startActivity(new Intent(this, MobileWifiInfoActivity.class));
            }
        } else if (1002 == iid) {
            if (!cleanChachClick) {
                cleanChachClick = true;
                String clearCacheMsg = String.format(getString(R.string.confirm_app_cache), setCachesSize());
                // With setCancelable(false) the dialog is closed through its buttons, and each
                // button resets cleanChachClick.
                new RuleAlertDialog(this).builder().setCancelable(false).setTitle(getString(R.string.notifyTitle))
                        .setMsg(clearCacheMsg).setMsgAlignStyle(Gravity.CENTER)
                        .setPositiveButton(getString(R.string.label_ok), v1 -> {
                            cleanGlide();
                            cleanChachClick = false;
                        }).setNegativeButton(getString(R.string.label_cancel),
                        v2 -> cleanChachClick = false)
                        .show();
            }
        } else if (1003 == iid) {
            if (Constants.ISCLICK) {
                Constants.ISCLICK = false;
                Intent intent = new Intent(this, ShopWebActivity.class);
                intent.putExtra("isFMobile", true);
                startActivity(intent);
            }

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Re-arms the shared launch guard once this screen stops, for example when the started
        // activity covers it, so taps work again on return.
        Constants.ISCLICK = true;
    }

    /**
     * The ids 1001, 1002 and 1003 must match the branches in setOnClickItem, and the order of
     * adding sets the grid order.
     */
    private void initData() {
        ToolBean tool1 = new ToolBean();
        tool1.id = 1001;
        tool1.icon = R.mipmap.me_tool_icon_wifi;
        tool1.name = getString(R.string.mobile_WIFI_detection);
        tools.add(tool1);
        ToolBean tool2 = new ToolBean();
        tool2.id = 1002;
        tool2.icon = R.mipmap.me_tool_icon_cache;
        tool2.name = getString(R.string.mobile_clear_cache);
        tools.add(tool2);
        ToolBean tool3 = new ToolBean();
        tool3.id = 1003;
        tool3.icon = R.mipmap.me_tool_icon_serve;
        tool3.name = getString(R.string.tool_mobile);
        tools.add(tool3);
    }

    /**
     * Holds one grid cell: its label, the mipmap resource id for its icon, and the id that
     * setOnClickItem dispatches on.
     */
    class ToolBean {
        public String name;
        public int icon;
        public int id;
    }
}
