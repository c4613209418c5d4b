/*
 * Shows a plain list of strings, one per row, each in the row's status text view.
 */
package com.velrevex.evaluation.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;
import com.velrevex.evaluation.R;
import com.velrevex.evaluation.common.MyAdapter;

/**
 *    desc   : 自定义 RecyclerView 适配器实现
 */
public final class StatusAdapter extends MyAdapter<String> {

    public StatusAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private TextView mTextView = findViewById(R.id.tv_status_text);

        private ViewHolder() {
            super(R.layout.status_item);
        }

        @Override
        public void onBindView(int position) {
            // The item string itself becomes the row text; rows get no click handling here.
            mTextView.setText(getItem(position));
        }
    }
}
