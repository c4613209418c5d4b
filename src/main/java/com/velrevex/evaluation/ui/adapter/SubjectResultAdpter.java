/*
 * Binds a numbered list of answered subject items, each with a result icon. Items that are not a
 * full match also get a reason line and a horizontal strip of photos. In onBindView each
 * ViewHolder sets the number, text and icon, then either builds a fresh ReasonImageAdapter for the
 * photo list or hides the reason views. The outer mContext is shared by every holder for its
 * layout managers and image adapters.
 */
package com.velrevex.evaluation.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.velrevex.evaluation.R;
import com.velrevex.evaluation.common.MyAdapter;
import com.velrevex.evaluation.http.response.SubjectResultsBean;

public class SubjectResultAdpter extends MyAdapter<SubjectResultsBean.SubjectResultBean> {

    Context mContext;
    /**
     * This is reassigned on each bind that shows photos, so it holds the image adapter of the most
     * recently bound row with photos, not that of any particular row.
     */
    ReasonImageAdapter mAdapter;

    public SubjectResultAdpter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public SubjectResultAdpter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubjectResultAdpter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private TextView mSubjectTextView = findViewById(R.id.tv_subject);
        private TextView mSubjectNumberTextView = findViewById(R.id.tv_subject_number);
        private ImageView mResultImageView = findViewById(R.id.iv_result);
        private TextView mReasonTextView = findViewById(R.id.tv_reason);
        private RecyclerView mReasonImageRecyclerView = findViewById(R.id.rv_pic);

        private ViewHolder() {
            super(R.layout.subject_with_pic_item);
        }

        @Override
        public void onBindView(int position) {
            SubjectResultsBean.SubjectResultBean resultBean = getItem(position);
            mSubjectNumberTextView.setText(position + 1 + ".");
            mSubjectTextView.setText(resultBean.getItems_contents());
            mResultImageView.setImageResource(0);
            if (resultBean.getAnswer() != null) {
                if (resultBean.getAnswer().equals("符合")) {
                    mResultImageView.setImageResource(R.drawable.icon_yes);
                } else if (resultBean.getAnswer().contains("基本符合")) {
                    mResultImageView.setImageResource(R.drawable.icon_basic_yes);
                } else if (resultBean.getAnswer().contains("不符合")) {
                    mResultImageView.setImageResource(R.drawable.icon_no);
                }
            } else {
                mResultImageView.setBackgroundResource(0);
            }

            // The reason and photos appear only when all of these hold: the description is
            // non-null and differs from the one excluded string, at least one photo exists, and
            // the answer is not exactly the full-match string. A null answer passes that last
            // test.
            if (resultBean.getAnswer_des() != null && resultBean.getPhoto_list() != null && !resultBean.getAnswer_des().equals("无")
                    && resultBean.getPhoto_list().size() > 0 && !"符合".equals(resultBean.getAnswer())) {
                mReasonImageRecyclerView.setVisibility(View.VISIBLE);
                mReasonTextView.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mReasonImageRecyclerView.setLayoutManager(layoutManager);
                mAdapter = new ReasonImageAdapter(mContext);
                mReasonImageRecyclerView.setAdapter(mAdapter);
                mAdapter.setData(resultBean.getPhoto_list());
                mReasonTextView.setText("不符合原因:" + resultBean.getAnswer_des());
            } else {
                // Both views must be hidden on every other bind, because a recycled holder may
                // still show an earlier row's reason and photos.
                mReasonImageRecyclerView.setVisibility(View.GONE);
                mReasonTextView.setVisibility(View.GONE);
            }
        }
    }
}
