package com.prilalix.camera.modules.person.picture;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prilalix.camera.R;
import com.prilalix.camera.adapter.AlbumAdapter;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.bean.AlbumBean;
import com.prilalix.camera.tools.AlbumTools;
import com.prilalix.camera.utils.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The album: snapshots (Constants.ImagePath) and recordings (Constants.RecordPath, mp4), grouped
 * by day. A picture opens in PicturePreviewActivity, a recording in LocalJCVedioPlayActivity; in
 * edit mode the chosen files can be deleted. The "screenshot" extra, a snapshot just taken, opens
 * that picture at once.
 */
public class PicActivity extends BaseActivity implements AlbumAdapter.OnAlbumItemClickListener, View.OnClickListener {

    TextView tvImage;
    TextView tvVideo;
    TextView tvEmpty;
    View llSelectLay;
    RecyclerView picRecycler;

    private final AlbumTools albumTools = new AlbumTools();
    private AlbumAdapter mAdapter;
    /**
     * "image" or "video", the states AlbumAdapter knows.
     */
    private String mState = "image";
    private boolean isSelectModel = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_pic);
        setTvTitle(getString(R.string.my_video));
        tvImage = (TextView) findViewById(R.id.tv_pic_image);
        tvVideo = (TextView) findViewById(R.id.tv_pic_video);
        tvEmpty = (TextView) findViewById(R.id.tv_pic_empty);
        llSelectLay = findViewById(R.id.ll_pic_select_lay);
        picRecycler = (RecyclerView) findViewById(R.id.pic_recycler);
        picRecycler.setLayoutManager(new LinearLayoutManager(this));
        tvImage.setOnClickListener(this);
        tvVideo.setOnClickListener(this);
        findViewById(R.id.tv_pic_select_all).setOnClickListener(this);
        findViewById(R.id.tv_pic_delete).setOnClickListener(this);
        setRight(getString(R.string.album_edit));
        setRightClickListener(() -> setSelectModel(!isSelectModel));

        loadAlbum();
        String screenshot = getIntent().getStringExtra("screenshot");
        if (!TextUtils.isEmpty(screenshot)) {
            showScreenshot(screenshot);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadAlbum();
    }

    private void loadAlbum() {
        AlbumBean albumBean;
        if ("video".equals(mState)) {
            albumBean = albumTools.getAlbumList(Constants.RecordPath, "mp4");
        } else {
            albumBean = albumTools.getAlbumList(Constants.ImagePath, "");
        }
        List<String> dataTimes = new ArrayList<>();
        Map<String, List<String>> albumInfoMap = new HashMap<>();
        if (albumBean != null) {
            dataTimes.addAll(albumBean.getDataTimes());
            albumInfoMap.putAll(albumBean.getAlbumInfoMap());
        }
        tvImage.setSelected("image".equals(mState));
        tvVideo.setSelected("video".equals(mState));
        tvImage.setTextColor(getResources().getColor("image".equals(mState) ? R.color.title_start : R.color.gray_666666));
        tvVideo.setTextColor(getResources().getColor("video".equals(mState) ? R.color.title_start : R.color.gray_666666));
        mAdapter = new AlbumAdapter(this, new ArrayList<>(), mState);
        mAdapter.setOnAlbumItemClickListener(this);
        mAdapter.openLoadAnimation(false);
        picRecycler.setAdapter(mAdapter);
        mAdapter.setData(dataTimes, albumInfoMap);
        mAdapter.setSelectState(isSelectModel);
        tvEmpty.setVisibility(dataTimes.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showScreenshot(String screenshot) {
        AlbumBean albumBean = albumTools.getAlbumList(Constants.ImagePath, "");
        if (albumBean != null) {
            for (List<String> files : albumBean.getAlbumInfoMap().values()) {
                int index = files.indexOf(screenshot);
                if (index >= 0) {
                    OnAlbumImageItemClick(files, index);
                    return;
                }
            }
        }
    }

    private void setSelectModel(boolean selectModel) {
        isSelectModel = selectModel;
        setRight(getString(selectModel ? R.string.label_cancel : R.string.album_edit));
        llSelectLay.setVisibility(selectModel ? View.VISIBLE : View.GONE);
        mAdapter.setSelectState(selectModel);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pic_image:
                mState = "image";
                loadAlbum();
                break;
            case R.id.tv_pic_video:
                mState = "video";
                loadAlbum();
                break;
            case R.id.tv_pic_select_all:
                mAdapter.selectAll();
                break;
            case R.id.tv_pic_delete:
                for (String path : new ArrayList<>(mAdapter.getSeletRowMap().keySet())) {
                    new File(path).delete();
                }
                setSelectModel(false);
                loadAlbum();
                break;
            default:
                break;
        }
    }

    @Override
    public void OnAlbumVideoItemClick(String filePath) {
        Intent intent = new Intent(this, LocalJCVedioPlayActivity.class);
        intent.putExtra("filePath", filePath);
        startActivity(intent);
    }

    @Override
    public void OnAlbumImageItemClick(List<String> filePaths, int index) {
        Intent intent = new Intent(this, PicturePreviewActivity.class);
        intent.putStringArrayListExtra("imags", new ArrayList<>(filePaths));
        intent.putExtra("selected", index);
        startActivity(intent);
    }

    @Override
    public void OnAlbumSelectChanged() {

    }
}
