/*
 * Binds user points to rows of the point_item layout, showing each point's name, address and
 * status from UserPointListBean.UserPointBean.
 */
package com.velrevex.evaluation.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;
import com.velrevex.evaluation.R;
import com.velrevex.evaluation.common.MyAdapter;
import com.velrevex.evaluation.http.response.UserPointListBean;

/**
 * desc   : 用户点位列表适配器
 */
public class PointAdapter extends MyAdapter<UserPointListBean.UserPointBean> {

    public PointAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        /**
         * These lookups run after the super constructor has inflated point_item, so the views
         * exist.
         */
        private TextView mNameView = findViewById(R.id.tv_point_name);
        private TextView mAddressView = findViewById(R.id.tv_point_address);
        private TextView mStatusView = findViewById(R.id.tv_point_status);

        private ViewHolder() {
            super(R.layout.point_item);
        }

        @Override
        public void onBindView(int position) {
            // The item comes from the data list held by MyAdapter.
            UserPointListBean.UserPointBean bean = getItem(position);
            mNameView.setText(bean.getPoint_name());
            mAddressView.setText(bean.getAddress());
            mStatusView.setText(bean.getPoint_status());
        }
    }
}
