/*
 * Feeds a ListView with sub-user rows, each showing a username. The backing list is replaced
 * through updateList and shrunk through deleteItem, or edited with clear and addItem, which leave
 * the refresh to the caller. getView builds each row from two inflated layouts, a title view and a
 * delete view, combined in a CommItemLayout. It caches their widgets in a ViewHolder tag so
 * recycled rows skip inflation.
 */
package com.prilalix.camera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilalix.camera.R;
import com.prilalix.camera.bean.SubUserBean;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.CommItemLayout;

import java.util.ArrayList;
import java.util.List;

public class SubUserAdapter extends BaseAdapter {
    /**
     * Public and read directly by getCount, getItem and getView, so whoever changes it outside the
     * methods here must call notifyDataSetChanged afterwards.
     */
    public List<SubUserBean> _data = new ArrayList<>();
    public int _flag = 0;

    //删除
    public static final int TYPE_DEL = 1;
    private Context context;

    public SubUserAdapter(Context context) {
        this.context = context;
    }

    /**
     * Does not notify the list, so call notifyDataSetChanged or updateList before the next layout
     * pass; addItem behaves the same way.
     */
    public void clear() {
        this._data.clear();
    }

    public void addItem(List<SubUserBean> data) {
        this._data.addAll(data);
    }

    /**
     * Returns the new row count, for example 3 for a three-element list.
     */
    public int updateList(List<SubUserBean> _data) {
        this._data.clear();
        this._data.addAll(_data);
        notifyDataSetChanged();
        return _data.size();
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DEL;
    }

    @Override
    public int getCount() {
        return _data.size();
    }

    @Override
    public SubUserBean getItem(int position) {
        return _data.get(position);
    }

    /**
     * Row positions after mDelPosition shift down by one; an index outside 0..size-1 throws from
     * List.remove.
     */
    public void deleteItem(int mDelPosition) {
        _data.remove(mDelPosition);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable once rows are deleted.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView, delItemView;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            itemView = LayoutInflater.from(context).inflate(
                    R.layout.share_to_friend_item, null);
            delItemView = LayoutInflater.from(context).inflate(
                    R.layout.share_to_friend_item_del, null);

            holder.title = (TextView) itemView.findViewById(R.id.share_friend_title);
            holder.delLayout = (LinearLayout) delItemView.findViewById(R.id.sub_holder);
            // Only the composed CommItemLayout is returned as the row, and the holder tag sits on
            // it, so a recycled convertView brings both inner views back.
            convertView = new CommItemLayout(itemView, delItemView, null, null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SubUserBean data = _data.get(position);
        holder.title.setText(data.getUsername());
        // Stores the current position on the title, and it is overwritten on every rebind of a
        // recycled row.
        holder.title.setTag(position);
        holder.delLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.MyToast("");
            }
        });

        return convertView;
    }

    public static class ViewHolder {
        TextView title;
        LinearLayout delLayout;
    }
}
