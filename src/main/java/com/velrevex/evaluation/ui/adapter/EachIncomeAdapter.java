/*
 * Shows one row per EachIncome record, reusing the income_item layout with a one-based index and a
 * line made of the record's time followed by its amount. It only displays data, with no listeners
 * or requests.
 */
package com.velrevex.evaluation.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;
import com.velrevex.evaluation.R;
import com.velrevex.evaluation.common.MyAdapter;
import com.velrevex.evaluation.databean.database.EachIncome;

public class EachIncomeAdapter  extends MyAdapter<EachIncome> {

    Context mContext;
    public EachIncomeAdapter(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @NonNull
    @Override
    public EachIncomeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EachIncomeAdapter.ViewHolder();
    }
    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private TextView mTVIndex;
        private TextView mTVContent;

        private ViewHolder() {
            super(R.layout.income_item);
            mTVIndex = findViewById(R.id.tv_index);
            mTVContent = findViewById(R.id.tv_content);

        }

        @Override
        public void onBindView(int position) {
            EachIncome income = getItem(position);
            // Positions count from zero, so adding 1 numbers the first row "1".
            mTVIndex.setText(""+(position+1));
            // Five spaces separate the time from the amount, and both are joined by string
            // concatenation as their getters return them.
            String strContent = income.getTime()+"     ";
            strContent += income.getIncome();
            mTVContent.setText(strContent);
        }
    }

}
