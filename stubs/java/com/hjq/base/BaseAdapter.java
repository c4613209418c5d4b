// Stand-in for com.hjq.base.BaseAdapter (AndroidProject base library); only the members the app calls.
package com.hjq.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseAdapter<VH extends BaseAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final Context mContext;
    private RecyclerView mRecyclerView;
    private OnItemClickListener mItemClickListener;

    public BaseAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public String getString(@StringRes int id) {
        return mContext.getString(id);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = null;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(holder);
        }
        holder.onBindView(position);
    }

    /** 没有挂上 RecyclerView 时用一个临时父布局，保留条目根布局的 layout_* 属性 */
    private View inflate(@LayoutRes int id) {
        ViewGroup parent = mRecyclerView != null ? mRecyclerView : new FrameLayout(mContext);
        return LayoutInflater.from(mContext).inflate(id, parent, false);
    }

    /**
     * 泛型 findViewById 放在静态父类里：应用写的 BaseAdapter.ViewHolder 是原始类型，
     * 它自己声明的泛型方法会被擦除，继承来的不会
     */
    public abstract static class ItemViewHolder extends RecyclerView.ViewHolder {

        ItemViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V findViewById(@IdRes int id) {
            return (V) itemView.findViewById(id);
        }
    }

    public abstract class ViewHolder extends ItemViewHolder implements View.OnClickListener {

        public ViewHolder(@LayoutRes int id) {
            super(BaseAdapter.this.inflate(id));
        }

        public abstract void onBindView(int position);

        @Override
        public void onClick(View view) {
            int position = getLayoutPosition();
            if (mItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mItemClickListener.onItemClick(mRecyclerView, itemView, position);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }
}
