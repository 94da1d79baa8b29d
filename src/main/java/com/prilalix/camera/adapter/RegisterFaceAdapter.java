/*
 * Shows a person's face photos as five fixed slots, one per capture angle, and tracks which slot
 * is selected. setPerson builds the slot list from the person's saved faces. setImageUrl,
 * uploadSuc and delFaceByIndex then edit single slots by position, and each returns how many slots
 * now hold a face. convert draws each slot from its FacesBean and the shared currentPosition and
 * isDelState, and forwards taps, long presses and delete taps to an OnClickListener. getUploadFace
 * reads back the slots that got angle data, and it expects setPerson to have filled mDate with
 * five entries first.
 */
package com.prilalix.camera.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;
import com.prilalix.camera.bean.face.FaceAngleBean;
import com.prilalix.camera.bean.face.FacesBean;
import com.prilalix.camera.bean.face.PersonsBean;
import com.prilalix.camera.bean.face.UploadDetectFaceBean;
import com.prilalix.camera.bean.face.UploadFace;
import com.prilalix.camera.utils.FaceDetectUtil;
import com.prilalix.camera.utils.GlideUtil;
import com.prilalix.camera.utils.LogUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class RegisterFaceAdapter extends BaseRecyclerAdapter<FacesBean> {

    private String TAG = RegisterFaceAdapter.class.getSimpleName();

    private OnClickListener mListener;
    private PersonsBean mPerson;
    private Context mContext;
    /**
     * Backing list handed to setData. After setPerson it holds exactly five slots, where index i
     * stands for angle_type i + 1. Later edits replace entries in place rather than shrinking the
     * list, so positions stay fixed.
     */
    private List<FacesBean> mDate = new ArrayList<>();
    /**
     * Scratch lists for setPerson, splitting the person's faces into those with a set angle_type
     * and those with angle_type 0.
     */
    private List<FacesBean> lAngleFace = new ArrayList<>();
    private List<FacesBean> lNoAngleFace = new ArrayList<>();
    /**
     * Slot labels indexed by adapter position, in the same order as the five slots.
     */
    private String[] faceName = new String[]{BaseApplication.getInstance().getString(R.string.tv_face_positive),
            BaseApplication.getInstance().getString(R.string.tv_face_left),
            BaseApplication.getInstance().getString(R.string.tv_face_right),
            BaseApplication.getInstance().getString(R.string.tv_face_down),
            BaseApplication.getInstance().getString(R.string.tv_face_raise)};
    /**
     * Set through setDelState; read by convert and by the delete click handler.
     */
    private boolean isDelState = false;
    /**
     * Index of the highlighted slot. The click handlers and uploadSuc change it, and convert
     * compares each position against it.
     */
    private int currentPosition = 0;

    public RegisterFaceAdapter(Context context, List<FacesBean> data) {
        super(context, data, R.layout.view_face);
        this.mContext = context;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Resets to five empty slots, then fills them from the person's faces. A null person, or a
     * person with no faces, leaves all five slots empty.
     */
    public void setPerson(PersonsBean person) {
        mPerson = person;
        mDate.clear();
        lAngleFace.clear();
        lNoAngleFace.clear();
        for (int i = 0; i < 5; i++) {
            FacesBean face = new FacesBean();
            mDate.add(face);
        }
        if (person == null || person.getFaces() == null || person.getFaces().size() <= 0) {

        } else {
            for (FacesBean face : person.getFaces()) {
                if (face.getAngle_type() != 0) {
                    lAngleFace.add(face);
                } else {
                    lNoAngleFace.add(face);
                }
            }

            // Each angled face goes straight to slot angle_type - 1, so angle_type must be 1 to 5
            // or remove throws. If two faces share a type, the later one ends up in the slot.
            for (FacesBean face : lAngleFace) {
                int index = face.getAngle_type() - 1;
                mDate.remove(index);
                mDate.add(index, face);
            }
            // Faces without an angle fill the free slots from left to right. Example: angled faces
            // of type 1 and 3 take slots 0 and 2. The first unangled face then lands in slot 1.
            // The second scans from 1, skips slots 1 and 2, which now have a face_id, and lands in
            // slot 3. Any faces beyond the free slots are dropped.
            int index = 0;
            for (FacesBean face : lNoAngleFace) {
                for (int i = index; i < 5; i++) {
                    FacesBean mface = mDate.get(i);
                    if (TextUtils.isEmpty(mface.getFace_id())) {
                        LogUtil.i("setFaceData", "index : " + i);
                        mDate.remove(i);
                        mDate.add(i, face);
                        index++;
                        break;
                    }
                }
            }
        }
        setData(mDate);
    }

    /**
     * A slot counts as empty only by its face_id. position must be within the five slots.
     */
    public boolean isEmptyFace(int position) {
        FacesBean facesBean = mDate.get(position);
        if (TextUtils.isEmpty(facesBean.getFace_id()))
            return true;
        else
            return false;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FacesBean dateBean) {
        LogUtil.i(TAG, "convert : " + baseViewHolder.getAdapterPosition() + " , " + dateBean.getFace_id() + " , " + dateBean.getAngle_type());
        // Only the first five positions get a label; any other position gets an empty one.
        String pName = "";
        if (baseViewHolder.getAdapterPosition() < 5) {
            pName = faceName[baseViewHolder.getAdapterPosition()];
        }
        baseViewHolder.setText(R.id.family_name, pName);
        CircleImageView circleImageView = (CircleImageView) baseViewHolder.getView(R.id.person_image);
        // No image yet: show the add icon, using the pressed variant on the selected slot, and
        // hide the tip and delete views.
        if (TextUtils.isEmpty(dateBean.getImage_url())) {//空


            circleImageView.setBorderWidth(0);
            if (currentPosition == baseViewHolder.getAdapterPosition()) {//选中
                circleImageView.setImageResource(R.mipmap.enjoy_btn_add_pre);//选中
                baseViewHolder.setTextColor(R.id.family_name, ContextCompat.getColor(mContext, R.color.title_start));
            } else {
                circleImageView.setImageResource(R.mipmap.enjoy_btn_add);//未选中
                baseViewHolder.setTextColor(R.id.family_name, ContextCompat.getColor(mContext, R.color.gray_666666));
            }

            baseViewHolder.setText(R.id.tv_tip_text, "");
            baseViewHolder.setVisible(R.id.iv_err_image, false);
            baseViewHolder.setVisible(R.id.iv_del, false);
        } else {

            //选中边框
            if (currentPosition == baseViewHolder.getAdapterPosition()) {
                circleImageView.setBorderWidth(2);
                circleImageView.setBorderColor(ContextCompat.getColor(mContext, R.color.title_start));
                baseViewHolder.setTextColor(R.id.family_name, ContextCompat.getColor(mContext, R.color.title_start));
            } else {
                circleImageView.setBorderWidth(0);
                baseViewHolder.setTextColor(R.id.family_name, ContextCompat.getColor(mContext, R.color.gray_666666));
            }

            //logo
            GlideUtil.getInstance().load(mContext, circleImageView, dateBean.getImage_url());


            // The tip text follows the slot's angleDeviation, which setImageUrl sets and uploadSuc
            // promotes to FACE_UPLOAD_SUC. A state with no branch here, such as FACE_UPLOAD_SUC,
            // clears the tip.
            if (dateBean.getAngleDeviation() == FaceDetectUtil.FaceState.ANGLE_DETECT_ERR) {
                //人脸检测失败
                baseViewHolder.setText(R.id.tv_tip_text, mContext.getString(R.string.tv_detect_face_failure));
                baseViewHolder.setTextColor(R.id.tv_tip_text, ContextCompat.getColor(mContext, R.color.red_f25e5e));
            } else if (dateBean.getAngleDeviation() == FaceDetectUtil.FaceState.ANGLE_IS_LARGE) {
                //角度过大
                baseViewHolder.setText(R.id.tv_tip_text, mContext.getString(R.string.tv_large_angle));
                baseViewHolder.setTextColor(R.id.tv_tip_text, ContextCompat.getColor(mContext, R.color.red_f25e5e));
            } else if (dateBean.getAngleDeviation() == FaceDetectUtil.FaceState.ANGLE_IS_SMALL) {
                //角度过小
                baseViewHolder.setText(R.id.tv_tip_text, mContext.getString(R.string.tv_small_angle));
                baseViewHolder.setTextColor(R.id.tv_tip_text, ContextCompat.getColor(mContext, R.color.red_f25e5e));
            } else if (dateBean.getAngleDeviation() == FaceDetectUtil.FaceState.ANGLE_IS_OK) {
                //正在上传
                baseViewHolder.setText(R.id.tv_tip_text, mContext.getString(R.string.tv_uploading));
                baseViewHolder.setTextColor(R.id.tv_tip_text, ContextCompat.getColor(mContext, R.color.title_start));
            } else if (dateBean.getAngleDeviation() == FaceDetectUtil.FaceState.ANGLE_DETECT_ERR
                    || dateBean.getAngleDeviation() == FaceDetectUtil.FaceState.FACE_UPLOAD_ERR) {
                //上传失败
                baseViewHolder.setText(R.id.tv_tip_text, mContext.getString(R.string.tv_upload_failed));
                baseViewHolder.setTextColor(R.id.tv_tip_text, ContextCompat.getColor(mContext, R.color.red_f25e5e));
            } else {
                baseViewHolder.setText(R.id.tv_tip_text, "");
                baseViewHolder.setVisible(R.id.iv_err_image, false);
            }


            // The delete badge shows only in delete mode, and only on slots that have a face_id.
            if (isDelState && !TextUtils.isEmpty(dateBean.getFace_id())) {
                baseViewHolder.setVisible(R.id.iv_del, true);
            } else {
                baseViewHolder.setVisible(R.id.iv_del, false);
            }

        }

        //删除

        baseViewHolder.setOnClickListener(R.id.iv_del, view -> {
            if (null != mListener && isDelState && !TextUtils.isEmpty(dateBean.getFace_id())) {
                // Each handler stores the tapped position in currentPosition before calling the
                // listener, then redraws every row so that both the old and new selection update.
                currentPosition = baseViewHolder.getAdapterPosition();
                mListener.onDelItem(dateBean, baseViewHolder.getAdapterPosition());
                notifyDataSetChanged();
            }
        });

        baseViewHolder.setOnClickListener(R.id.item_click_lay, view -> {
            if (null != mListener) {
                currentPosition = baseViewHolder.getAdapterPosition();
                mListener.onClickItem(dateBean, baseViewHolder.getAdapterPosition());
                notifyDataSetChanged();
            }
        });
        baseViewHolder.setOnLongClickListener(R.id.item_click_lay, view -> {
            // Long press acts only on slots with an image. Returning true marks it consumed, so
            // Android does not also deliver a click on release.
            if (null != mListener && !TextUtils.isEmpty(dateBean.getImage_url())) {
                currentPosition = baseViewHolder.getAdapterPosition();
                mListener.onLongClickItem(dateBean, baseViewHolder.getAdapterPosition());
                notifyDataSetChanged();
            }
            return true;
        });
    }


    /**
     * Records a finished upload in the slot at position. face_id comes from the first face in
     * repbean, so its faces list must not be empty. A bad position or an empty url changes nothing
     * and returns 0, not the current count.
     */
    public int uploadSuc(String url, UploadDetectFaceBean repbean, int position) {
        if (position < 0 || position >= mDate.size() || TextUtils.isEmpty(url)) {
            return 0;
        }
        UploadDetectFaceBean.UploadBean uploadBean = repbean.getFaces().get(0);
        FacesBean dateBean = mDate.get(position);
        dateBean.setFace_id(uploadBean.getFace_token());
        dateBean.setImage_url(url);
        // Only a slot whose angle check passed is marked uploaded; any other state keeps its error
        // tip.
        if (dateBean.getAngleDeviation() == FaceDetectUtil.FaceState.ANGLE_IS_OK) {
            dateBean.setAngleDeviation(FaceDetectUtil.FaceState.FACE_UPLOAD_SUC);
        }
        // Slot index i always maps to angle_type i + 1.
        dateBean.setAngle_type(position + 1);

        // Moves the selection to the first slot with neither an id nor an image, and reports it
        // through onClickItem as if it had been tapped. If every slot is filled, the selection
        // stays where it was.
        for (int i = 0; i < mDate.size(); i++) {
            FacesBean face = mDate.get(i);
            if (TextUtils.isEmpty(face.getFace_id()) && TextUtils.isEmpty(face.getImage_url())) {
                currentPosition = i;
                if (mListener != null) {
                    mListener.onClickItem(face, currentPosition);
                }
                break;
            }
        }
        setData(mDate);

        int count = getFaceCount();

        return count;
    }


    /**
     * Stores an angle-check result in the slot at position without setting an image. The
     * face_token becomes face_id, and the FaceAngleBean stored here is what getUploadFace later
     * reads. A bad position returns 0.
     */
    public int setImageUrl(String url, FaceAngleBean repbean, FaceDetectUtil.FaceState angleDeviation, int position) {
        if (position < 0 || position >= mDate.size()) {
            return 0;
        }
        FacesBean dateBean = mDate.get(position);
        dateBean.setFace_id(repbean.getFace_token());
        dateBean.setFaceAngleBean(repbean);
        dateBean.setAngleDeviation(angleDeviation);
        dateBean.setAngle_type(position + 1);
        setData(mDate);

        int count = getFaceCount();

        return count;
    }

    /**
     * Empties the slot at position by swapping in a new FacesBean, which keeps the list at five
     * entries. An out-of-range position leaves the data alone and returns the current count.
     */
    public int delFaceByIndex(int position) {
        if (position < 0 || position >= mDate.size()) {
            return getFaceCount();
        }
        mDate.remove(position);
        FacesBean face = new FacesBean();
        mDate.add(position, face);
        setData(mDate);
        int count = getFaceCount();
        return count;
    }


    /**
     * Counts slots that are marked FACE_UPLOAD_SUC or that hold a face_id. Example: setPerson
     * faces with ids in slots 0 and 2, plus one slot that just passed setImageUrl, give 3, because
     * the angle-checked slot already has a face_id.
     */
    private int getFaceCount() {
        int faceCount = 0;
        for (FacesBean face : mDate) {
            if (face.getAngleDeviation() == FaceDetectUtil.FaceState.FACE_UPLOAD_SUC
                    || !TextUtils.isEmpty(face.getFace_id())) {
                faceCount += 1;
            }
        }
        return faceCount;
    }

    /**
     * Only stores the flag. The delete badges change on the next bind, so the caller must refresh
     * the list.
     */
    public void setDelState(boolean delState) {
        this.isDelState = delState;
    }

    /**
     * Reused by getUploadFace, which clears and refills this same list on every call, so a list
     * returned earlier changes as well.
     */
    List<UploadFace> faces = new ArrayList<>();

    /**
     * Collects the slots that carry a FaceAngleBean, in slot order, and skips the others. Each
     * entry takes its url and token from that bean and its angle_type from the slot.
     */
    public List<UploadFace> getUploadFace() {
        faces.clear();
        for (int i = 0; i < 5; i++) {
            FacesBean facesBean = mDate.get(i);
            if (facesBean.getFaceAngleBean() != null) {
                UploadFace face = new UploadFace();
                FaceAngleBean angleBean = facesBean.getFaceAngleBean();
                face.setUrl(angleBean.getUrl());
                face.setFace_token(angleBean.getFace_token());
                face.setAngle_type(facesBean.getAngle_type());
                faces.add(face);
            }
        }

        return faces;
    }

    /**
     * Orders faces with a non-zero angle_type first, by ascending type, and puts those with
     * angle_type 0 last. Two zero types compare as equal.
     */
    public class FacesComparator implements Comparator<FacesBean> {

        @Override
        public int compare(FacesBean left, FacesBean right) {
            if (left.getAngle_type() == 0 || right.getAngle_type() == 0) {//有空
                if (left.getAngle_type() == 0 && right.getAngle_type() == 0) {
                    return 0;
                } else if (left.getAngle_type() != 0) {
                    return -1;
                } else {
                    return 1;
                }
            } else if (left.getAngle_type() <= right.getAngle_type()) {
                return -1;
            } else {
                return 1;
            }
        }
    }

    /**
     * Each callback receives the slot bean and its adapter position, and is called after
     * currentPosition has been set to that position.
     */
    public interface OnClickListener {
        void onLongClickItem(FacesBean dateBean, int position);

        void onClickItem(FacesBean dateBean, int position);

        void onDelItem(FacesBean dateBean, int position);
    }
}
