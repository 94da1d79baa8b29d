/*
 * Shows a list of persons as an avatar and a name, and highlights one selected person by drawing
 * both the text and the avatar border in the title_start color. A tap goes through onItemClick,
 * which stores the tapped bean in selectPerson, redraws every row through convert and notifies the
 * OnPersonSelectLinstener. While nothing is selected, the entry whose id is "00000000" is drawn as
 * the selected one, and upData and setDefaultData make that choice explicit. getSelectPersonName
 * reports the chosen person's name, or null when there is no real choice.
 */
package com.prilalix.camera.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.github.library.listener.OnRecyclerItemClickListener;
import com.prilalix.camera.R;
import com.prilalix.camera.bean.face.PersonsBean;
import com.prilalix.camera.utils.GlideUtil;
import com.prilalix.camera.utils.LogUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AlarmFamilayAdapter extends BaseRecyclerAdapter<PersonsBean> implements OnRecyclerItemClickListener {

	/**
	 * The selected bean. While it is null, convert draws the "00000000" entry as selected.
	 */
	private PersonsBean selectPerson = null;
	private OnPersonSelectLinstener mListener;
	private Context mContext;

	public AlarmFamilayAdapter(Context mContext, List<PersonsBean> data, int layoutResId) {
		super(mContext, data, layoutResId);
		this.mContext = mContext;
		// The adapter listens to its own item clicks, so all selection logic runs in onItemClick.
		setOnRecyclerItemClickListener(this);
	}

	public void setOnPersonSelectLinstener(OnPersonSelectLinstener linstener) {
		this.mListener = linstener;
	}


	@Override
	protected void convert(BaseViewHolder baseViewHolder, PersonsBean item) {
		baseViewHolder.setText(R.id.tv, item.getPerson_name());
		CircleImageView personImage = (CircleImageView) baseViewHolder.getView(R.id.person_image);

		if ("00000000".equals(item.getPerson_id())) {
			GlideUtil.getInstance().load(mContext, personImage, R.mipmap.home_set_img_all);
		} else {
			// Other persons show their first face image. When the face list is empty, no image
			// load is started for the row.
			if (item.getFaces().size() > 0) {
				GlideUtil.getInstance().load(mContext, personImage, item.getFaces().get(0).getImage_url());
			}
		}

		if (selectPerson == null) {
			if ("00000000".equals(item.getPerson_id())) {
				baseViewHolder.setTextColor(R.id.tv, ContextCompat.getColor(mContext, R.color.title_start));
				personImage.setBorderColor(ContextCompat.getColor(mContext, R.color.title_start));
			} else {
				baseViewHolder.setTextColor(R.id.tv, ContextCompat.getColor(mContext, R.color.login_int));
				personImage.setBorderColor(ContextCompat.getColor(mContext, R.color.color_white));
			}
		} else {
			// Rows are matched by person id, not by object identity, so a fresh bean with the same
			// id from upData stays highlighted.
			if (selectPerson.getPerson_id().equals(item.getPerson_id())) {
				baseViewHolder.setTextColor(R.id.tv, ContextCompat.getColor(mContext, R.color.title_start));
				personImage.setBorderColor(ContextCompat.getColor(mContext, R.color.title_start));
			} else {
				baseViewHolder.setTextColor(R.id.tv, ContextCompat.getColor(mContext, R.color.login_int));
				personImage.setBorderColor(ContextCompat.getColor(mContext, R.color.color_white));
			}
		}

	}


	@Override
	public void onItemClick(View v, int position) {
		PersonsBean personName = getItem(position);
		LogUtil.i("", "personName : " + personName.getPerson_name());
		// Tapping the person who is already selected skips both the redraw and the callback.
		if (selectPerson == null || !selectPerson.getPerson_id().equals(personName.getPerson_id())) {
			selectPerson = personName;
			notifyDataSetChanged();
			if (mListener != null) {
				mListener.onPersonClick(personName);
			}
		}
	}

	/**
	 * 设置默认选中
	 */
	public void setDefaultData() {
		List<PersonsBean> mData = getData();
		for (PersonsBean bean : mData) {
			// The first bean with id "00000000" becomes the selection. If there is none,
			// selectPerson stays null, but the rows are still redrawn.
			if ("00000000".equals(bean.getPerson_id())) {
				selectPerson = bean;
				break;
			}
		}
		notifyDataSetChanged();
	}

	public void upData(List<PersonsBean> mData) {
		setData(mData);
		LogUtil.i("AlarmFamilayAdapter", " upData  selectPerson = " + selectPerson);
		// An existing selection survives a data replacement. The default is applied only when
		// nothing was chosen.
		if (selectPerson == null) {
			setDefaultData();
		}
	}

	/**
	 * 获取选中的人
	 */
	public String getSelectPersonName() {
		// Returns null both when nothing is selected and when the "00000000" entry is selected, so
		// a caller cannot tell these two cases apart.
		return selectPerson == null || "00000000".equals(selectPerson.getPerson_id()) ? null : selectPerson.getPerson_name();
	}


	public interface OnPersonSelectLinstener {

		void onPersonClick(PersonsBean person);
	}
}
