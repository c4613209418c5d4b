/*
 * Binds a numbered list of subject items. Each row shows the item's text and, once an answer is
 * recorded, one of three icons chosen by matching the answer string exactly. The adapter only
 * supplies its ViewHolder. Each holder inflates subject_item, looks up its three views when it is
 * constructed, and fills them for a position in onBindView.
 */
package com.velrevex.evaluation.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.base.BaseAdapter;
import com.velrevex.evaluation.R;
import com.velrevex.evaluation.common.MyAdapter;
import com.velrevex.evaluation.http.response.SubjectBean;

public class SubjectAdpter extends MyAdapter<SubjectBean.ProjectItemBean> {

    public SubjectAdpter(Context context) {
        super(context);

    }

    @Override
    public SubjectAdpter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubjectAdpter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private TextView mSubjectTextView = findViewById(R.id.tv_subject);
        private TextView mSubjectNumberTextView = findViewById(R.id.tv_subject_number);
        private ImageView mResultImageView = findViewById(R.id.iv_result);

        private ViewHolder() {
            super(R.layout.subject_item);
        }

        @Override
        public void onBindView(int position) {
            SubjectBean.ProjectItemBean projectItemBean = getItem(position);
            // Numeric addition runs before string concatenation, so position 0 displays "1."
            // rather than "01.".
            mSubjectNumberTextView.setText(position + 1 + ".");
            mSubjectTextView.setText(projectItemBean.getItems_contents());
            // The icon is cleared first because holders are recycled. An answer matching none of
            // the three strings then leaves the row without an icon instead of showing an earlier
            // row's icon.
            mResultImageView.setImageResource(0);
            if (projectItemBean.getSubjectResult() != null) {
                if (projectItemBean.getSubjectResult().getAnswer().equals("符合")) {
                    mResultImageView.setImageResource(R.drawable.icon_yes);
                } else if (projectItemBean.getSubjectResult().getAnswer().equals("基本符合")) {
                    mResultImageView.setImageResource(R.drawable.icon_basic_yes);
                } else if (projectItemBean.getSubjectResult().getAnswer().equals("不符合")) {
                    mResultImageView.setImageResource(R.drawable.icon_no);
                }
            } else {
                mResultImageView.setBackgroundResource(0);
            }
        }
    }
}
