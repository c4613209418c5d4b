/*
 * Shows choices as checkbox rows and keeps the chosen ones in mSelectSet, mapping each position to
 * its item. The adapter is its own click listener: a tap toggles a position within the maximum,
 * and with a maximum of 1 a new tap replaces the previous choice. Callers read the selection
 * through getSelectSet.
 */
package com.velrevex.evaluation.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.toast.ToastUtils;
import com.velrevex.evaluation.R;
import com.velrevex.evaluation.common.MyAdapter;

import java.util.HashMap;

/**
 *    desc   : 自定义 RecyclerView 适配器实现
 */
public class SelectItemAdapter extends MyAdapter<Object>
        implements BaseAdapter.OnItemClickListener {

    /** 最小选择数 */
    private int mMinSelect = 1;
    /** 最大选择数 */
    private int mMaxSelect = Integer.MAX_VALUE;

    /** 选择条目集合 */
    private final HashMap<Integer, Object> mSelectSet = new HashMap<>();

    public SelectItemAdapter(Context context) {
        super(context);

        setOnItemClickListener(this);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private final TextView mTextView;
        private final CheckBox mCheckBox;

        ViewHolder() {
            super(R.layout.select_item);

            mTextView = findViewById(R.id.tv_select_text);
            mCheckBox = findViewById(R.id.tv_select_checkbox);
        }

        @Override
        public void onBindView(int position) {
            mTextView.setText(getItem(position).toString());
            // The check state is drawn from mSelectSet on each bind, so recycled rows never keep
            // another row's tick.
            mCheckBox.setChecked(mSelectSet.containsKey(position));
            // CheckBox 多选单选的区别
            if (mMaxSelect == 1) {
                // Either way the checkbox cannot toggle itself, leaving onItemClick as the only
                // path that changes the selection through taps.
                mCheckBox.setClickable(false);
            } else {
                mCheckBox.setEnabled(false);
            }
        }
    }

    /**
     * 设置默认选中item
     */
    public void setSelect(int... positions) {
        // No limit is checked here, so more than mMaxSelect positions can be preselected.
        for (int position : positions) {
            mSelectSet.put(position, getItem(position));
        }
        notifyDataSetChanged();
    }

    /**
     * 反选所有
     */
    public void UnselectAll() {
        mSelectSet.clear();
        notifyDataSetChanged();
    }

    /**
     * 设置最大选择数
     */
    public void setMaxSelect(int count) {
        mMaxSelect = count;
    }

    /**
     * 设置最小选择数
     */
    public void setMinSelect(int count) {
        mMinSelect = count;
    }
    public int getMinSelect(){
        return mMinSelect;
    }
    /**
     * 设置单选模式
     */
    public void setSingleSelect() {
        setMaxSelect(1);
        setMinSelect(1);
    }
    public boolean isSingleSelect(){
        return mMaxSelect == 1 && mMinSelect == 1;
    }

    /**
     * Returns the live map, so the caller sees later taps rather than a snapshot.
     */
    public HashMap<Integer, Object> getSelectSet(){
        return mSelectSet;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        if (mSelectSet.containsKey(position)) {
            // In single mode a tap on the chosen option does nothing, so a tap cannot leave the
            // question without a choice.
            if (isSingleSelect()) {
                return;
            }
            mSelectSet.remove(position);
            notifyItemChanged(position);
        } else {
            // With B chosen and a maximum of 1, tapping C clears B first, so the size check below
            // passes with 0 < 1 and C is stored.
            if (mMaxSelect == 1) {
                // 这里是单选，在选择另外一个的时候取消上一个选择
                // Clear 并不会触发事件
                mSelectSet.clear();
                notifyDataSetChanged();
            }

            if (mSelectSet.size() < mMaxSelect) {
                // 还没到达最大选择数
                mSelectSet.put(position, getItem(position));
                notifyItemChanged(position);
            } else {
                // With a maximum of 3 and three chosen, a fourth tap leaves the set unchanged and
                // shows the hint formatted with 3.
                ToastUtils.show(String.format(getString(R.string.select_max_hint), mMaxSelect));
            }
        }
    }
}
