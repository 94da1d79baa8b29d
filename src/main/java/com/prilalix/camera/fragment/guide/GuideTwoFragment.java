/*
 * Second guide page. It inflates the shared three_guide layout once, fills it with the page-two
 * picture and text, and swaps the dot image to mark the second page.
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

public class GuideTwoFragment extends Fragment {
    private View view;

    private ImageView ivTip;
    private ImageView ivPoint;
    private TextView tvTip;
    private TextView tvContent;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflation and setup run only on the first call; later calls return the cached view as it
        // is.
        if (view == null) {
            view = inflater.inflate(R.layout.three_guide, null);
            ivTip = ((ImageView) view.findViewById(R.id.guide_img));
            tvTip = ((TextView) view.findViewById(R.id.guide_tip));
            tvContent = ((TextView) view.findViewById(R.id.guide_content));
            ivPoint = ((ImageView) view.findViewById(R.id.guide_point));
            // The first page keeps the layout's own dot image, while this page sets its own dot
            // resource.
            ivPoint.setImageResource(R.mipmap.guide_icon_dot_two);

            ivTip.setImageResource(R.mipmap.guide_2);
            tvTip.setText(getString(R.string.guide_two_tip));
            tvContent.setText(getString(R.string.guide_two_content));
        }

        return view;
    }
}
