/*
 * Shows one person's face photos in up to five fixed angle slots, labelled by faceName.
 * setFaceData builds five blank slots, puts each angled face at slot angle_type-1, fills the
 * remaining empty slots in order with faces that have no angle, labels every slot, and hands only
 * filled slots to setData. Tapping a face reports the face and its holder position.
 */
package com.prilalix.camera.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;
import com.prilalix.camera.bean.face.FacesBean;
import com.prilalix.camera.utils.GlideUtil;
import com.prilalix.camera.utils.LogUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 家人关爱－查看分组下某人
 */
public class FamilayEditPersonAdapter extends BaseRecyclerAdapter<FacesBean> {

    /**
     * Rebuilt on every setFaceData call and passed to setData as the shown list.
     */
    List<FacesBean> mFaceData = new ArrayList<>();

    private OnFamilayClickListener mOnClickListener;

    private List<FacesBean> lFace = new ArrayList<FacesBean>();

    private List<FacesBean> lAngleFace = new ArrayList<FacesBean>();
    private List<FacesBean> lNoAngleFace = new ArrayList<FacesBean>();
	/**
	 * Slot labels by index, resolved once at construction from application resources.
	 */
	private String[] faceName={ BaseApplication.getInstance().getString(R.string.tv_face_positive), BaseApplication.getInstance().getString(R.string.tv_face_left),BaseApplication.getInstance().getString(R.string.tv_face_right),
			BaseApplication.getInstance().getString(R.string.tv_face_down),BaseApplication.getInstance().getString(R.string.tv_face_raise)};

    public FamilayEditPersonAdapter(Context context, List<FacesBean> data) {
        super(context, data, R.layout.familay_edit_person_grid_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final FacesBean face) {
        CircleImageView faceView = (CircleImageView) baseViewHolder.getView(R.id.face_image);

        GlideUtil.getInstance().load(mContext, faceView, face.getImage_url(), R.mipmap.defult_face_head);
        baseViewHolder.setText(R.id.family_name, face.getAngleName());
        baseViewHolder.setOnClickListener(R.id.face_frame, v -> {
            // A listener must be set before the first tap; there is no null check.
            mOnClickListener.onPreviewPersonFace(face,baseViewHolder.getPosition());
        });
    }

    public void setOnFamilayEditPersonListener(OnFamilayClickListener clickListener) {
        this.mOnClickListener = clickListener;
    }

    public interface OnFamilayClickListener {
        public void onPreviewPersonFace(FacesBean face,int position);
    }

    public void setFaceData(List<FacesBean> faceData) {
        // Null input leaves the current contents unchanged.
        if (faceData == null) {
            return;
        }
        mFaceData.clear();
        lFace.clear();
        lAngleFace.clear();
        lNoAngleFace.clear();
        // Five blank beans with an empty face id mark the free slots.
        for (int i=0; i<5; i++) {
            FacesBean face = new FacesBean();
            lFace.add(face);
        }
        for (FacesBean face:faceData) {
            if (face.getAngle_type()!=0) {
                lAngleFace.add(face);
            }else {
                lNoAngleFace.add(face);
            }
        }
        for (FacesBean face:lAngleFace) {
            // angle_type must be 1 to 5, mapping to index 0 to 4; for example, angle 3 goes to
            // slot 2. If two faces share an angle, the later one replaces the earlier.
            int position = face.getAngle_type() - 1;
            lFace.remove(position);
            lFace.add(position, face);
        }
        // index only moves forward, and each face without an angle takes the first slot from index
        // whose face id is empty. Example: with angles 1 and 3 filled, the first such face takes
        // slot 1, and the next scans from 1 and takes slot 3. Faces beyond the free slots are
        // dropped.
        int index = 0;
        for (FacesBean face:lNoAngleFace) {
            for (int i=index; i<5; i++) {
                FacesBean mface = lFace.get(i);
                if (TextUtils.isEmpty(mface.getFace_id())) {
                    LogUtil.i("setFaceData", "index : " + i);
                    lFace.remove(i);
                    lFace.add(i, face);
                    index++;
                    break;
                }
            }
        }
        // Slot order is kept, so each shown face carries the label of the slot it landed in; blank
        // slots get a label but are not shown.
        for (int i=0; i<5; i++) {
            FacesBean mface = lFace.get(i);
            mface.setAngleName(faceName[i]);
            if (!TextUtils.isEmpty(mface.getFace_id())) {
                mFaceData.add(mface);
            }
        }
        setData(mFaceData);
    }

    /**
     * Orders angled faces before those with angle 0, and angled faces by ascending angle.
     */
    public class FacesComparator implements Comparator<FacesBean> {
        @Override
        public int compare(FacesBean face1, FacesBean face2) {
            if (face1.getAngle_type()==0||face2.getAngle_type()==0) {
                if (face1.getAngle_type()==0&&face2.getAngle_type()==0) {
                    return 0;
                }else {
                    if (face1.getAngle_type()!=0) {
                        return -1;
                    }else {
                        return 1;
                    }
                }
            }else {
                //角度从小到大
                return face1.getAngle_type()<=face2.getAngle_type()?-1:1;
            }
        }
    }
}
