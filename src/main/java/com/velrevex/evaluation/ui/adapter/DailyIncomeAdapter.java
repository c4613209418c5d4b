/*
 * Shows one row per DailyIncome: a one-based index and a line giving the date, income over click
 * count, and the average per click. It only displays data, with no listeners or requests.
 */
package com.velrevex.evaluation.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;
import com.velrevex.evaluation.R;
import com.velrevex.evaluation.common.MyAdapter;
import com.velrevex.evaluation.databean.database.DailyIncome;

public class DailyIncomeAdapter extends MyAdapter<DailyIncome> {

    Context mContext;
    public DailyIncomeAdapter(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @NonNull
    @Override
    public DailyIncomeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DailyIncomeAdapter.ViewHolder();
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
            DailyIncome income = getItem(position);
            // Positions count from zero, so the first row reads "1".
            mTVIndex.setText(""+(position+1));
            // Five spaces and "/" are the only separators, and every value is printed by string
            // concatenation as its getter returns it.
            String strContent = income.getDate()+"     ";
            strContent += income.getDailyIncome()+"/";
            strContent += income.getDailyClickCount()+"次";
            // The 1.0 factor makes the divisor a double, so the average keeps its fraction: an
            // income of 50 over 4 clicks shows 12.5 rather than 12.
            strContent += "   日均:"+income.getDailyIncome()/(income.getDailyClickCount()*1.0);
            mTVContent.setText(strContent);
        }
    }

}
