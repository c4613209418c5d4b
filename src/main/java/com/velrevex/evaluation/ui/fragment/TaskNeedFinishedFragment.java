/*
 * Shows the current user's points for one completion status in a pull-to-refresh list, and opens a
 * matching screen when a point is tapped. The status travels in the fragment's arguments, so a
 * fragment the system re-creates gets it back. initView reads the status into mStatus and wires up
 * the adapter, the refresh listener and an empty-state HintLayout. loadData then posts the token,
 * user id and status, and swaps the refresh layout's content between the list and the hint,
 * depending on whether any rows came back. A pull-down reruns the same request, and load more is
 * off, so one reply holds the whole list.
 */
package com.velrevex.evaluation.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.velrevex.evaluation.R;
import com.velrevex.evaluation.common.MyFragment;
import com.velrevex.evaluation.datamanager.DataManager;
import com.velrevex.evaluation.http.model.HttpData;
import com.velrevex.evaluation.http.request.GetUserPointListApi;
import com.velrevex.evaluation.http.response.UserPointListBean;
import com.velrevex.evaluation.ui.activity.HomeActivity;
import com.velrevex.evaluation.ui.activity.SubjectListActivity;
import com.velrevex.evaluation.ui.activity.SubjectResultActivity;
import com.velrevex.evaluation.ui.adapter.PointAdapter;
import com.velrevex.evaluation.widget.HintLayout;

/**
 * 首页任务列表：按完成状态（"未完成" / "完成"）列出用户的点位
 */
public final class TaskNeedFinishedFragment extends MyFragment<HomeActivity>
        implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {

    /**
     * Status value that marks finished points; under it a tap opens the result screen instead of
     * the subject list.
     */
    private static final String STATUS_COMPLETE = "完成";

    private SmartRefreshLayout mRefreshLayout;
    private WrapRecyclerView mRecyclerView;
    private PointAdapter mAdapter;
    private HintLayout mHintLayout;
    /**
     * Completion status sent with every request and checked on each tap; it is null when the
     * fragment has no arguments.
     */
    private String mStatus;

    /**
     * Used by the system when it recreates the fragment; the status comes back from the arguments.
     */
    public TaskNeedFinishedFragment() {
    }

    /**
     * The key "status" written here must match the key initView reads back.
     */
    public TaskNeedFinishedFragment(String status) {
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        setArguments(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.task_need_finished_fragment;
    }

    @Override
    protected void initView() {
        // Without arguments mStatus stays null, which never equals STATUS_COMPLETE, so taps take
        // the unfinished path.
        mStatus = getArguments() != null ? getArguments().getString("status") : null;
        mRefreshLayout = findViewById(R.id.rl_task_refresh);
        mRecyclerView = findViewById(R.id.rv_task_list);
        mAdapter = new PointAdapter(getAttachActivity());
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // With load more off, onLoadMore is never reached, and every reply replaces the whole
        // list.
        mRefreshLayout.setEnableLoadMore(false);

        // The hint is made visible once and starts out as the refresh content, so the empty state
        // shows until a reply with rows arrives.
        mHintLayout = new HintLayout(getAttachActivity());
        mHintLayout.show();
        mHintLayout.setIcon(R.drawable.hint_empty_ic);
        mHintLayout.setHint(R.string.hint_layout_no_data);
        mRefreshLayout.setRefreshContent(mHintLayout);
    }

    @Override
    protected void initData() {
        loadData();
    }

    /**
     * Each call fetches the full list for mStatus; both callbacks end the refresh, so the
     * pull-down spinner stops whether or not the request succeeds.
     */
    private void loadData() {
        EasyHttp.post(this)
                .api(new GetUserPointListApi()
                        .setToken(DataManager.getInstance().getToken())
                        .setUserid(DataManager.getInstance().getUserId())
                        .setComplete_status(mStatus))
                .request(new HttpCallback<HttpData<UserPointListBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UserPointListBean> data) {
                        // Clearing first means that a reply with no rows also empties the old list
                        // instead of leaving stale points behind.
                        mAdapter.clearData();
                        // A null body, a null slice and an empty slice all count as no data and
                        // show the hint; for example, three returned points put the RecyclerView
                        // back as content, while zero points keep the hint.
                        if (data.getData() != null && data.getData().getAccount_slice() != null
                                && data.getData().getAccount_slice().size() != 0) {
                            mAdapter.setData(data.getData().getAccount_slice());
                            mRefreshLayout.setRefreshContent(mRecyclerView);
                        } else {
                            mRefreshLayout.setRefreshContent(mHintLayout);
                        }
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Only the spinner is stopped here; whatever content was showing, list or
                        // hint, is left as it was.
                        super.onFail(e);
                        mRefreshLayout.finishRefresh();
                    }
                });
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        UserPointListBean.UserPointBean bean = mAdapter.getItem(position);
        // Finished points open the result screen and pass the id and name directly; any other
        // status hands the bean over through DataManager.
        if (STATUS_COMPLETE.equals(mStatus)) {
            SubjectResultActivity.start(getAttachActivity(), bean.getPoint_id(), bean.getPoint_name());
        } else {
            // SubjectListActivity reads the point to evaluate from DataManager.
            DataManager.getInstance().setSelectedUserPointBean(bean);
            startActivity(SubjectListActivity.class);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull-down reruns the same request, and its reply replaces the list.
        loadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }
}
