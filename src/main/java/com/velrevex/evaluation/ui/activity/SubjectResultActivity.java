/*
 * Shows the evaluation results recorded for one point. start() puts a point id and display name
 * into the launch intent, and initView() reads them back under the same keys and sets the title.
 * initView() then calls getResult(), which posts the id with the stored user id and token. The
 * returned account slice is handed to a fresh SubjectResultAdpter on the list. A missing id or an
 * empty result closes the screen with a toast.
 */
package com.velrevex.evaluation.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.velrevex.evaluation.R;
import com.velrevex.evaluation.common.MyActivity;
import com.velrevex.evaluation.datamanager.DataManager;
import com.velrevex.evaluation.http.model.HttpData;
import com.velrevex.evaluation.http.request.GetPointResultApi;
import com.velrevex.evaluation.http.response.SubjectResultsBean;
import com.velrevex.evaluation.ui.adapter.SubjectResultAdpter;

public class SubjectResultActivity extends MyActivity {

    RecyclerView mRecyclerView;
    SubjectResultAdpter mAdapter;

    /**
     * Both stay null until initView() runs, and a null id stops the screen before any request is
     * sent.
     */
    String mPointId = null;
    String mPointName = null;
    TitleBar mTitleBar = null;

    /**
     * These keys must match the ones initView() reads, or the id comes back null and the screen
     * closes at once.
     */
    public static void start(Context context, String pointId, String pointName) {
        Intent intent = new Intent(context, SubjectResultActivity.class);
        intent.putExtra("point_id", pointId);
        intent.putExtra("point_name", pointName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.subject_result_activity;
    }

    @Override
    protected void initView() {

        mPointId = getString("point_id");
        mPointName = getString("point_name");

        mTitleBar = findViewById(R.id.title);
        mRecyclerView = findViewById(R.id.rv_result_list);

        // This is checked before the request so no call goes out with a null point id; finish()
        // does not end the method, hence the return.
        if (mPointId == null) {
            toast("点位信息有误，无法显示结果！");
            finish();
            return;
        }
        // With no name, the layout's own title stays.
        if (mPointName != null) {
            mTitleBar.setTitle(mPointName);
        }
        getResult();
    }

    @Override
    protected void initData() {}

    private void getResult() {
        // The dialog opened here is closed in both callbacks below.
        showDialog();
        EasyHttp.post(this)
                .api(new GetPointResultApi()
                        .setToken(DataManager.getInstance().getToken())
                        .setUserid(DataManager.getInstance().getUserId())
                        .setPoint_id(mPointId))
                .request(new HttpCallback<HttpData<SubjectResultsBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<SubjectResultsBean> data) {
                        hideDialog();
                        // Null data and a null slice both mean there is nothing to show, so the
                        // screen closes instead of showing an empty list.
                        if (data.getData() == null || data.getData().getAccount_slice() == null) {
                            toast("该点位没有测评结果！");
                            finish();
                        } else {
                            mAdapter = new SubjectResultAdpter(SubjectResultActivity.this);
                            mRecyclerView.setAdapter(mAdapter);
                            mAdapter.setData(data.getData().getAccount_slice());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // No adapter is set on failure, so the screen stays open with an empty
                        // list and the message.
                        toast(e.getMessage());
                        hideDialog();
                    }
                });
    }
}
