/*
 * convert runs on every bind, but each position animates only once, because mLastAnimatedPosition
 * only rises; setData and remove never lower it.
 */
package com.github.library;

// Stand-in for the unserved com.github.library adapter base: a RecyclerView.Adapter over a list with
// one row layout; each row is bound by convert(), whole-row taps go to the OnRecyclerItemClickListener.

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.library.animation.AnimationType;
import com.github.library.listener.OnRecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    private List<T> mData;
    private final int mLayoutResId;
    private OnRecyclerItemClickListener mItemClickListener;

    /** Rows fade in the first time they are shown unless openLoadAnimation(false) is called. */
    private boolean mOpenAnimation = true;
    private AnimationType mAnimationType;
    private int mLastAnimatedPosition = -1;

    /**
     * The adapter keeps the given list itself (not a copy), so a caller that changes its list and
     * then calls setData or notifyDataSetChanged shows the change. A null list is an empty one.
     */
    public BaseRecyclerAdapter(Context context, List<T> data, int layoutResId) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    protected abstract void convert(BaseViewHolder baseViewHolder, T item);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(mLayoutResId, parent, false);
        final BaseViewHolder holder = new BaseViewHolder(itemView);
        itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (mItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mItemClickListener.onItemClick(v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, mData.get(position));
        if (mOpenAnimation && position > mLastAnimatedPosition) {
            mLastAnimatedPosition = position;
            startAnimation(holder.itemView);
        }
    }

    private void startAnimation(View view) {
        if (mAnimationType == AnimationType.SLIDE_RIGHT) {
            int width = view.getRootView().getWidth();
            view.setTranslationX(width > 0 ? width : view.getResources().getDisplayMetrics().widthPixels);
            view.animate().translationX(0f).setDuration(300).start();
        } else {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(300).start();
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public List<T> getData() {
        return mData;
    }

    /** Shows a copy of the given list, so the caller may refill its own list; null shows nothing. */
    public void setData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        notifyDataSetChanged();
    }

    /** Appends the rows; the list the adapter already shows is only redrawn. */
    public void addData(List<T> data) {
        if (data != mData) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addAll(List<T> data) {
        addData(data);
    }

    public void remove(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void openLoadAnimation(boolean open) {
        mOpenAnimation = open;
    }

    public void openLoadAnimation(AnimationType type) {
        mAnimationType = type;
        mOpenAnimation = true;
    }
}
