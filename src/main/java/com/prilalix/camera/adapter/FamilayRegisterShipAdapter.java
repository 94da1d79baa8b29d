/*
 * Shows a list of string options as tappable chips, with at most one value highlighted: the one
 * equal to currentShip. Tapping a chip while changes are enabled records it as current, redraws
 * the whole list and then notifies the listener. setEnableChanged(false) freezes the selection,
 * but the click handlers stay attached.
 */
package com.prilalix.camera.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.prilalix.camera.R;

import java.util.List;

public class FamilayRegisterShipAdapter extends BaseRecyclerAdapter<String> {
    private OnShipClickListener mListener;
    /**
     * Starts empty, so no chip is highlighted until the first tap. The match uses equals, so
     * duplicate strings in the list all highlight together.
     */
    private String currentShip = "";
    private boolean enableChange = true;
    private Context mContext;

    public FamilayRegisterShipAdapter(Context context, List<String> data) {
        super(context, data, R.layout.item_familay_register_ship);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final String item) {
        baseViewHolder.setText(R.id.tv_ship, item);

        TextView tvShip = (TextView) baseViewHolder.getView(R.id.tv_ship);
        // Both branches set the background and the text colour, because recycled views keep the
        // styling of the row they showed before.
        if (currentShip.equals(item)) {
            tvShip.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_blue_22_normal));
            baseViewHolder.setTextColor(R.id.tv_ship, ContextCompat.getColor(mContext, R.color.white));
        } else {
            tvShip.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_gray_22_normal));
            baseViewHolder.setTextColor(R.id.tv_ship, ContextCompat.getColor(mContext, R.color.gray_666666));
        }

        baseViewHolder.setOnClickListener(R.id.tv_ship, v -> {
            if (enableChange) {
                currentShip = item;
                // A full redraw is needed so that the previously selected chip is repainted gray,
                // not just the tapped one.
                notifyDataSetChanged();
                if (mListener != null) mListener.OnShipClick(item);
            }
        });
    }

    public void setEnableChanged(boolean enable) {
        enableChange = enable;
    }

    public void setOnShipClickListener(OnShipClickListener listener) {
        mListener = listener;
    }

    public interface OnShipClickListener {
        void OnShipClick(String ship);
    }
}
