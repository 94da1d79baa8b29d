/*
 * Shows album files grouped under time headers. Each outer row is a header string with a nested
 * three-column grid of that group's files, built by AlbumChildAdapter. Selection lives in one
 * shared map, mSelectFile, keyed and valued by file path. Both the header checkbox (whole group)
 * and taps on grid items update it, and each change redraws the outer list so headers and grids
 * agree. mState picks the behaviour: "video" shows a play marker, loads from file URIs and reports
 * single paths, while "image" reports the group list and an index.
 */
package com.prilalix.camera.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.prilalix.camera.R;
import com.prilalix.camera.utils.GlideUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumAdapter extends BaseRecyclerAdapter<String> {

    private Context mContext;
    private boolean isSelectModel = false;
    /**
     * Copy of the header strings, which selectAll walks.
     */
    private List<String> mDataTime = new ArrayList<>();
    /**
     * Maps each header string to its file paths. Every header passed to setData needs an entry,
     * since convert and selectAll iterate the looked-up list.
     */
    private Map<String, List<String>> mAlbumInfoMap = new HashMap<>();
    private Map<String, String> mSelectFile = new HashMap<>();
    private String mState;
    private OnAlbumItemClickListener mListener;

    public void setOnAlbumItemClickListener(OnAlbumItemClickListener listener) {
        this.mListener = listener;
    }

    public AlbumAdapter(Context context, List<String> dataTime, String state) {
        super(context, dataTime, R.layout.album_item);
        mContext = context;
        mState = state;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String dataTime) {

        baseViewHolder.setText(R.id.title_time, dataTime);

        if (isSelectModel) {
            baseViewHolder.setVisible(R.id.title_checkbox, true);
        } else {
            baseViewHolder.setVisible(R.id.title_checkbox, false);
        }

        List<String> childDataMap = mAlbumInfoMap.get(dataTime);
        RecyclerView recyclerView = (RecyclerView) baseViewHolder.getView(R.id.recyclerAlbum);
        // A new layout manager and child adapter are created on each bind, so a grid reflects the
        // current selection after notifyDataSetChanged.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Computed at bind time. The checkbox click handler below uses this captured value.
        boolean isSelectRow = isSelectRow(childDataMap);
        if (isSelectRow) {
            baseViewHolder.setImageResource(R.id.title_checkbox, R.drawable.selected_blue);
        } else {
            baseViewHolder.setImageResource(R.id.title_checkbox, R.drawable.select_not_blue);

        }
        AlbumChildAdapter childAdapter = new AlbumChildAdapter(mContext, childDataMap);
        childAdapter.openLoadAnimation(false);
        recyclerView.setAdapter(childAdapter);

        baseViewHolder.setOnClickListener(R.id.title_checkbox, v -> {

            // A fully selected group is cleared, and a partly selected or unselected group is
            // completed. For example, 2 of 3 files selected becomes all 3 selected.
            if (isSelectRow) {
                unSelectRow(childDataMap);
            } else {
                selectRow(childDataMap);
            }
            notifyDataSetChanged();
            if (isSelectModel) {
                if (mListener != null) {
                    mListener.OnAlbumSelectChanged();
                }
            }
        });
    }

    private void selectRow(List<String> childDataMap) {

        for (String file : childDataMap) {
            mSelectFile.put(file, file);
        }
    }

    private void unSelectRow(List<String> childDataMap) {

        for (String file :
                childDataMap) {
            if (mSelectFile.containsKey(file)) {
                mSelectFile.remove(file);
            }
        }
    }

    public void setSelectState(boolean selectState) {
        isSelectModel = selectState;
        // Leaving select mode drops all choices. Entering it keeps whatever is already in the map.
        if (!isSelectModel) {
            mSelectFile.clear();
        }
        notifyDataSetChanged();
    }

    public void setData(List<String> dataTime, Map<String, List<String>> AlbumInfoMap) {

        mDataTime.clear();
        mDataTime.addAll(dataTime);
        mAlbumInfoMap.clear();
        mAlbumInfoMap.putAll(AlbumInfoMap);
        // New data always starts with no selection.
        mSelectFile.clear();
        // Calls the inherited single-argument setData with the internal copy, not this overload.
        this.setData(mDataTime);
        notifyDataSetChanged();
    }

    public void selectAll() {

        for (String dataTime : mDataTime) {
            List<String> files = mAlbumInfoMap.get(dataTime);
            for (String path : files) {
                mSelectFile.put(path, path);
            }
        }
        notifyDataSetChanged();
        if (isSelectModel) {
            if (mListener != null) {
                mListener.OnAlbumSelectChanged();
            }
        }
    }

    /**
     * True when every file of the group is in the selection, so an empty group counts as selected.
     * It scans all map values for each file, so the cost is group size times selection size.
     */
    private boolean isSelectRow(List<String> childDataMap) {
        for (String file : childDataMap) {
            boolean isSelect = false;
            for (String fileName : mSelectFile.values()) {
                if (file.equals(fileName)) {
                    isSelect = true;
                }
            }
            if (!isSelect) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the field itself, so changes made by the caller alter the adapter's selection
     * directly.
     */
    public Map<String, String> getSeletRowMap() {
        return mSelectFile;
    }

    public class AlbumChildAdapter extends BaseRecyclerAdapter<String> {

        public AlbumChildAdapter(Context context, List<String> data) {
            super(context, data, R.layout.person_pic_gridview_item);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, final String filePath) {

            // Child rows read the outer adapter's flags and map, so they redraw when the outer
            // adapter rebinds and creates them again.
            baseViewHolder.setVisible(R.id.icon_select, isSelectModel);
            baseViewHolder.setVisible(R.id.icon_video, "video".equals(mState));

            if (mSelectFile.containsKey(filePath)) {
                baseViewHolder.setImageResource(R.id.icon_select, R.mipmap.dynamic_play_point_pre);
            } else {
                baseViewHolder.setImageResource(R.id.icon_select, R.mipmap.dynamic_play_point);
            }

            ImageView imageView = (ImageView) baseViewHolder.getView(R.id.imageview);
            if ("video".equals(mState)) {
                GlideUtil.getInstance().load(mContext, imageView, Uri.fromFile(new File(filePath)));
            } else {
                GlideUtil.getInstance().load(mContext, imageView, filePath);
            }

            baseViewHolder.setOnClickListener(R.id.frame_album_lay, v -> {
                if (isSelectModel) {
                    if (mSelectFile.containsKey(filePath)) {
                        mSelectFile.remove(filePath);
                    } else {
                        mSelectFile.put(filePath, filePath);
                    }
                    // Redrawing the outer adapter rebinds the headers too, which updates the group
                    // checkbox.
                    AlbumAdapter.this.notifyDataSetChanged();
                }

                // In select mode a tap only toggles the file and reports the change. Outside
                // select mode, video mode passes the path, and image mode passes the whole group
                // list and the tapped position.
                if (!isSelectModel) {
                    if (mListener != null && "video".equals(mState)) {
                        mListener.OnAlbumVideoItemClick(filePath);
                    } else if (mListener != null && "image".equals(mState)) {
                        mListener.OnAlbumImageItemClick(getData(), baseViewHolder.getPosition());
                    }
                } else {
                    if (mListener != null) {
                        mListener.OnAlbumSelectChanged();
                    }
                }

            });

        }
    }

    public interface OnAlbumItemClickListener {

        void OnAlbumVideoItemClick(String filePath);

        void OnAlbumImageItemClick(List<String> filePaths, int index);

        void OnAlbumSelectChanged();

    }
}
