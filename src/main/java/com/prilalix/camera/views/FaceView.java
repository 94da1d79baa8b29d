/*
 * Compound LinearLayout that inflates view_face into itself and shows a circular face image, a
 * name label, a tip label and a delete icon. The XML constructors read the name and default image
 * from face_view_style before inflating, so initView can apply them; the code-only constructor
 * skips that step. Both image setters add a one-pixel border in the title_start color. Only
 * setImageResource makes the delete icon visible. setImageUrlResource loads through Glide with
 * center crop and no animation.
 */
package com.prilalix.camera.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilalix.camera.GlideApp;
import com.prilalix.camera.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FaceView extends LinearLayout {

	private CircleImageView circleImageView;
	private TextView familyName;
	private TextView tvTipText;

	private int defImage;
	private String textName;
	private Context mContext;
	private ImageView ivDel;

	public FaceView(Context context) {
		super(context);
		// 第一次用java代码
		initView(context);
	}

	public FaceView(Context context,
					AttributeSet attrs) {
		super(context, attrs);
		//传递过来的所有属性
		initAttrs(context, attrs);
		initView(context);
	}

	public FaceView(Context context,
					AttributeSet attrs,
					int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		//传递过来的所有属性
		initAttrs(context, attrs);
		initView(context);
	}

	public void initAttrs(Context context, AttributeSet attrs) {
		// 属性转化器
		TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.face_view_style);
		//获取TypedArray属性，这里获取的任意顺序 & 不会获取出脏数据
		textName = attr.getString(3);
		// Positions 3 and 2 index the face_view_style array, so reordering that styleable changes
		// what is read; a missing image reads as 0, which initView treats as none.
		defImage = attr.getResourceId(2, 0);
		attr.recycle();
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_face, this);
		mContext = context;
		familyName = (TextView) findViewById(R.id.family_name);
		circleImageView = (CircleImageView) findViewById(R.id.person_image);
		tvTipText = (TextView) findViewById(R.id.tv_tip_text);
		ivDel = (ImageView) findViewById(R.id.iv_del);
		if (textName != null) {
			familyName.setText(textName);
		}
		if (defImage != 0) {
			circleImageView.setImageResource(defImage);
		}
	}

	public void setImageResource(int res) {
		circleImageView.setImageResource(res);

		circleImageView.setBorderWidth(1);
		circleImageView.setBorderColor(ContextCompat.getColor(mContext, R.color.title_start));

		ivDel.setVisibility(VISIBLE);
	}

	public void setImageUrlResource(String url) {
		GlideApp.with(mContext)
				.load(url)
				.dontAnimate()
				.centerCrop()
				.into(circleImageView);

		circleImageView.setBorderWidth(1);
		circleImageView.setBorderColor(ContextCompat.getColor(mContext, R.color.title_start));
	}

	public void setTipText(String text, int textColor) {
		tvTipText.setText(text);
		// A color of 0 keeps the current text color, so fully transparent black cannot be set
		// here.
		if (textColor != 0) {
			tvTipText.setTextColor(textColor);
		}
	}
}
