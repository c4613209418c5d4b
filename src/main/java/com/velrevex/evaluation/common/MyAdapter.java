/*
 * Base RecyclerView adapter that holds its item list by reference and notifies the view after each
 * change. A null list counts as zero items; addItem creates a list on demand, while getItem and
 * removeItem need a list already set and a position from 0 to size minus 1.
 */
package com.velrevex.evaluation.common;

import android.content.Context;

import androidx.annotation.Nullable;

import com.hjq.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : RecyclerView 适配器基类，持有一个数据列表
 */
public abstract class MyAdapter<T> extends BaseAdapter<BaseAdapter.ViewHolder> {

    /** 列表数据 */
    private List<T> mDataSet;

    public MyAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    /** 设置新的数据（替换原有数据） */
    public void setData(@Nullable List<T> data) {
        // The caller's list is kept as is, not copied, so later changes to it show only after a
        // notify call.
        mDataSet = data;
        notifyDataSetChanged();
    }

    @Nullable
    public List<T> getData() {
        return mDataSet;
    }

    /** 清空当前数据（不改动调用方传入的列表） */
    public void clearData() {
        mDataSet = new ArrayList<>();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mDataSet.get(position);
    }

    public void addItem(T item) {
        // Appends at the current count, which is position 0 when no list exists yet.
        addItem(getItemCount(), item);
    }

    public void addItem(int position, T item) {
        if (mDataSet == null) {
            mDataSet = new ArrayList<>();
        }
        mDataSet.add(position, item);
        notifyItemInserted(position);
    }

    public void removeItem(int position) {
        mDataSet.remove(position);
        notifyItemRemoved(position);
    }
}
