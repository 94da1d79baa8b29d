/*
 * Shows a group's family members together with extra entries marked by reserved person ids. An
 * "add group" entry is shown when there is no group, an "add person" entry while the list is below
 * Constants.MaxFamilaySize, and an example entry always comes last. upData appends these entries
 * and stores the group id. convert picks each image by id, and the tap handler sends the tap to
 * the listener method for that id, passing the stored group id.
 */
package com.prilalix.camera.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.prilalix.camera.GlideApp;
import com.prilalix.camera.R;
import com.prilalix.camera.bean.face.PersonsBean;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.DensityUtil;
import com.prilalix.camera.utils.LogUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 家人关爱首页
 */
public class FamilayFrgAdapter extends BaseRecyclerAdapter<PersonsBean> {
    private Context mContent;

    private OnClickPersonListener mLinstener;
    /**
     * Reserved ids that mark the extra entries; a real person with one of these ids would be shown
     * and handled as that entry.
     */
    private String ADD_GROUP_ID = "111111111111";
    private String ADD_PERSON_ID = "000000000000";
    private String EXP_PERSON_ID = "999999999999";

    /**
     * Set by upData and read by the click handler; null means no group is selected.
     */
    private String m_GroupId = "";
    //加载展示的宽高相等
    private int widgetW = 240;

    public FamilayFrgAdapter(Context context, List<PersonsBean> data, int layoutId) {
        super(context, data, layoutId);
        mContent = context;
        DisplayMetrics metric = DensityUtil.getDisplayMetrics((Activity) context);
        int widthPix = metric.widthPixels;
        // Four square cells fill the width after 8 dp of margin per cell; for a 1080 px screen
        // where dip2px(4) is 12, (1080-96)/4 = 246 px. Every image is decoded at this size.
        widgetW = (widthPix - DensityUtil.dip2px(context, 4) * 2 * 4) / 4;
        LogUtil.i("FamilayFrgAdapter", "widgetW = " + widgetW);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final PersonsBean personsBean) {
        CircleImageView personImage = (CircleImageView) baseViewHolder.getView(R.id.person_image);
        // Reset on each bind so a recycled cell shows the example label only for the example
        // entry.
        baseViewHolder.setVisible(R.id.tv_exp, false);
        if (ADD_GROUP_ID.equals(personsBean.getPerson_id()) || ADD_PERSON_ID.equals(personsBean.getPerson_id())) {
            GlideApp.with(mContext)
                    .load(R.mipmap.enjoy_btn_add)
                    .dontAnimate()
                    .override(widgetW, widgetW)
                    .centerCrop()
                    .into(personImage);
        } else if (EXP_PERSON_ID.equals(personsBean.getPerson_id())) {
            GlideApp.with(mContext)
                    .load(R.mipmap.enjoy_btn_add_frame)
                    .dontAnimate()
                    .override(widgetW, widgetW)
                    .centerCrop()
                    .into(personImage);
            baseViewHolder.setVisible(R.id.tv_exp, true);
        } else {
            // The first face's image represents the person; a person with no faces gets the
            // default head.
            if (personsBean.getFaces() != null && personsBean.getFaces().size() > 0) {
                GlideApp.with(mContext)
                        .load(personsBean.getFaces().get(0).getImage_url())
                        .placeholder(R.mipmap.defult_face_head)
                        .dontAnimate()
                        .override(widgetW, widgetW)
                        .centerCrop()
                        .into(personImage);
            } else {
                GlideApp.with(mContext)
                        .load(R.mipmap.defult_face_head)
                        .dontAnimate()
                        .override(widgetW, widgetW)
                        .centerCrop()
                        .into(personImage);
            }
        }
        baseViewHolder.setText(R.id.family_name, personsBean.getPerson_name());

        // Ids are checked in the same order as in the image choice; with no listener, taps are
        // ignored.
        baseViewHolder.setOnClickListener(R.id.person_frame, v -> {
            if (mLinstener != null) {
                if (ADD_GROUP_ID.equals(personsBean.getPerson_id())) {
                    mLinstener.OnAddGroupClick();
                } else if (ADD_PERSON_ID.equals(personsBean.getPerson_id())) {
                    mLinstener.OnAddPersonClick(m_GroupId);
                } else if (EXP_PERSON_ID.equals(personsBean.getPerson_id())) {
                    mLinstener.OnExpPersonClick();
                } else {
                    mLinstener.OnPersonClick(m_GroupId, personsBean);
                }
            }
        });
    }

    /**
     * Mutates the caller's list in place. Example: group "g1" with 2 people, below the limit,
     * becomes 2 people, add person, example, for 4 entries. At the limit only the example is
     * added. With a null group, add group and example are added whatever the size.
     */
    public void upData(String group_id, List<PersonsBean> personList) {
        //追加“添加”项和示例项
        m_GroupId = group_id;
        if(group_id==null){
            PersonsBean addPerson = new PersonsBean();
            addPerson.setPerson_id(ADD_GROUP_ID);
            personList.add(addPerson);
        }else if (personList.size() < Constants.MaxFamilaySize) {
            PersonsBean addPerson = new PersonsBean();
            addPerson.setPerson_id(ADD_PERSON_ID);
            personList.add(addPerson);
        }

        PersonsBean expPerson = new PersonsBean();
        expPerson.setPerson_id(EXP_PERSON_ID);
        personList.add(expPerson);

        // The same list instance that was just extended is handed to setData.
        setData(personList);
    }

    public void setOnClickPersonListener(OnClickPersonListener linstener) {
        this.mLinstener = linstener;
    }

    public interface OnClickPersonListener {
        void OnAddGroupClick();

        void OnAddPersonClick(String group_id);

        void OnPersonClick(String group_id, PersonsBean familyBean);

        void OnExpPersonClick();
    }
}
