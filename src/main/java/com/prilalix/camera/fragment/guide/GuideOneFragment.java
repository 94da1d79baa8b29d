/*
 * First page of a three-page guide. It inflates the shared three_guide layout once and fills its
 * image, title and body text with the page-one resources.
 */
package com.prilalix.camera.fragment.guide;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilalix.camera.R;

public class GuideOneFragment extends Fragment {
    private View view;

    private ImageView ivTip;
    private TextView tvTip;
    private TextView tvContent;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in a field. When the fragment's view is created again, the
        // same view, with its content already set, is returned instead of being inflated anew.
        if (view == null) {
            view = inflater.inflate(R.layout.three_guide, null);
            ivTip = ((ImageView) view.findViewById(R.id.guide_img));
            tvTip = ((TextView) view.findViewById(R.id.guide_tip));
            tvContent = ((TextView) view.findViewById(R.id.guide_content));

            ivTip.setImageResource(R.mipmap.guide_1);
            tvTip.setText(getString(R.string.guide_one_tip));
            tvContent.setText(getString(R.string.guide_one_content));
        }

        return view;
    }
}
