/*
 * Shows a grid of alarm types as icon cards with multi-select, where the item with id 0 stands for
 * all types. selectDynamics holds the selection and starts with every item passed in. hadDynamics
 * tests membership by id, and clickDynamics toggles one item while keeping the id 0 entry in step
 * with whether the rest are all selected. convert picks a pressed or plain icon from membership.
 * On a tap it updates the selection, redraws every card and passes the selection to an
 * OnRulerItemClickListener.
 */
package com.prilalix.camera.adapter;

import android.content.Context;
import android.widget.TextView;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.prilalix.camera.R;
import com.prilalix.camera.bean.DynamicTypeBean;
import com.prilalix.camera.utils.LogUtil;

import java.util.ArrayList;

public class RulerCardAlarmTypeAdapter extends BaseRecyclerAdapter<DynamicTypeBean.DynamicType> {

    private String TAG = RulerCardAlarmTypeAdapter.class.getSimpleName();

    /**
     * Selected types, matched by id rather than by object. getSelectDynamics and the listener both
     * receive this same list, so callers see later changes.
     */
    private ArrayList<DynamicTypeBean.DynamicType> selectDynamics = new ArrayList<>();

    public RulerCardAlarmTypeAdapter(Context context, ArrayList<DynamicTypeBean.DynamicType> data, int layoutResId) {
        super(context, data, layoutResId);
        if (data != null) {
            selectDynamics.addAll(data);
        }
    }

    private OnRulerItemClickListener mListener;

    public void setOnRulerItemClickListener(OnRulerItemClickListener listener) {
        mListener = listener;
    }

    public boolean hadDynamics(DynamicTypeBean.DynamicType item) {
        boolean had = false;
        for (DynamicTypeBean.DynamicType dynamic : selectDynamics) {
            if (item.getId() == dynamic.getId()) {
                had = true;
                break;
            }
        }
        return had;
    }

    /**
     * Toggles item by id. Removing any type also drops the id 0 entry, because not everything is
     * selected any more.
     */
    public void clickDynamics(DynamicTypeBean.DynamicType item) {
        boolean had = false;
        for (int i = 0; i < selectDynamics.size(); i++) {
            DynamicTypeBean.DynamicType dynamic = selectDynamics.get(i);
            if (item.getId() == dynamic.getId()) {
                had = true;
                selectDynamics.remove(i);
                i--;
                break;
            }
        }

        if (had) {
            for (int i = 0; i < selectDynamics.size(); i++) {
                DynamicTypeBean.DynamicType dynamic = selectDynamics.get(i);
                if (dynamic.getId() == 0) {
                    selectDynamics.remove(i);
                    i--;
                    break;
                }
            }
        } else {
            selectDynamics.add(item);
            // Adding the last missing type selects everything, including id 0. Example: with 5
            // items, one of them id 0, and 3 other types selected, adding the fourth gives size 4.
            // Since 4 + 1 equals 5, the selection becomes all 5 items.
            if (selectDynamics.size() + 1 == getItemCount()) {
                selectDynamics.clear();
                selectDynamics.addAll(getData());
            }
        }
    }

    public ArrayList<DynamicTypeBean.DynamicType> getSelectDynamics() {
        return selectDynamics;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DynamicTypeBean.DynamicType item) {
        LogUtil.i(TAG, "== convert ==" + item.getName() + " , " + item.getId());

        TextView tvName = baseViewHolder.getView(R.id.tv_name);

        tvName.setText(item.getName());

        // Cards with id 0 or 8 are matched by id, and the rest by alarmType, plus subAlarmType for
        // types 3 and 12. Selected cards get the _pre icon variant.
        if (hadDynamics(item)) {
            if (item.getId() == 0) {//全部
                tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.playback_type_icon_all_pre, 0, 0);
            } else if (item.getId() == 8) {//视频
                tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.playback_type_icon_vidol_pre, 0, 0);
            } else if (item.getAlarmType() == 3 && "3".equals(item.getSubAlarmType())) {//人脸识别
                tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.playback_type_icon_fam_pre, 0, 0);
            } else if (item.getAlarmType() == 3 && "4".equals(item.getSubAlarmType())) {//状态识别
                tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.playback_type_icon_status_pre, 0, 0);
            } else if (item.getAlarmType() == 8) {//移动侦测
                tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.playback_type_icon_move_pre, 0, 0);
            } else if (item.getAlarmType() == 10) {//拒接识别
                tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.playback_type_icon_reject_pre, 0, 0);
            } else if (item.getAlarmType() == 11) {//婴人物标记
                tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.playback_type_icon_figure_pre, 0, 0);
            } else if (item.getAlarmType() == 12 && "1".equals(item.getSubAlarmType())) {//哭声识别
                tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.playback_type_icon_cry_pre, 0, 0);
            } else if (item.getAlarmType() == 256) {//开门识别
                tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.playback_type_icon_open_pre, 0, 0);
            }
        } else {
            if (item.getId() == 0) {//全部
                tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.playback_type_icon_all, 0, 0);
            } else if (item.getId() == 8) {//视频
                tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.playback_type_icon_vido, 0, 0);
            } else if (item.getAlarmType() == 3 && "3".equals(item.getSubAlarmType())) {//人脸识别
                tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.playback_type_icon_fam, 0, 0);
            } else if (item.getAlarmType() == 3 && "4".equals(item.getSubAlarmType())) {//状态识别
                tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.playback_type_icon_status, 0, 0);
            } else if (item.getAlarmType() == 8) {//移动侦测
                tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.playback_type_icon_move, 0, 0);
            } else if (item.getAlarmType() == 10) {//拒接识别
                tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.playback_type_icon_reject, 0, 0);
            } else if (item.getAlarmType() == 11) {//婴人物标记
                tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.playback_type_icon_figure, 0, 0);
            } else if (item.getAlarmType() == 12 && "1".equals(item.getSubAlarmType())) {//哭声识别
                tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.playback_type_icon_cry, 0, 0);
            } else if (item.getAlarmType() == 256) {//开门识别
                tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.playback_type_icon_open, 0, 0);
            }
        }

        // Tapping id 0 always selects every item; it never clears the selection.
        baseViewHolder.setOnClickListener(R.id.ll_itme_card_lay, view -> {
            if (item.getId() == 0) {//全部
                selectDynamics.clear();
                selectDynamics.addAll(getData());
            } else {
                // If the tapped type is the only one selected, the tap is ignored, so the
                // selection never becomes empty.
                if (selectDynamics.size() == 1) {//单类型
                    if (hadDynamics(item)) {//当前项存在,禁止移除
                        return;
                    }
                }
                clickDynamics(item);
            }
            // Redraws all cards, because one tap can change several icons, such as the id 0 card.
            notifyDataSetChanged();

            if (null != mListener) {
                mListener.OnRulerItemClick(selectDynamics);
            }
        });
    }

    public interface OnRulerItemClickListener {
        void OnRulerItemClick(ArrayList<DynamicTypeBean.DynamicType> selectDynamics);
    }
}
