/*
 * Shows the logged-in user's work projects in a pull-to-refresh list fetched from the server.
 * initView sets up the title bar, refresh layout and adapter, then initData starts the first
 * fetch, and each pull-to-refresh clears the list and fetches again. getProjects reads the stored
 * user and, without a user or token, sends the user to login and closes this screen. On success
 * the returned slice replaces the adapter rows; on success or failure the loading dialog is hidden
 * and the refresh spinner stopped.
 */
package com.velrevex.evaluation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.layout.WrapRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.velrevex.evaluation.R;
import com.velrevex.evaluation.aop.DebugLog;
import com.velrevex.evaluation.aop.SingleClick;
import com.velrevex.evaluation.common.MyActivity;
import com.velrevex.evaluation.databean.database.UserInfo;
import com.velrevex.evaluation.datamanager.DataManager;
import com.velrevex.evaluation.http.model.HttpData;
import com.velrevex.evaluation.http.request.GetWorkProjectApi;
import com.velrevex.evaluation.http.response.ProjectListBean;
import com.velrevex.evaluation.ui.adapter.ProjectAdpter;

import java.util.ArrayList;
import java.util.List;

public class ChooseProjectActivity extends MyActivity implements OnRefreshLoadMoreListener,
        BaseAdapter.OnItemClickListener {

    private SmartRefreshLayout mRefreshLayout;
    private WrapRecyclerView mRecyclerView;


    @DebugLog
    public static void start(Context context, boolean hasReturnButton) {
        Intent intent = new Intent(context, ChooseProjectActivity.class);
        // The "hasReturn" key must match the one read with getBoolean in initView.
        intent.putExtra("hasReturn",hasReturnButton);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.choose_project_activity;
    }

    private ProjectAdpter mAdapter;
    boolean mHasReturnButton;
    @Override
    protected void initView() {

        // Shown before the first fetch; both request callbacks hide it again.
        showDialog();
        mHasReturnButton = getBoolean("hasReturn");
        TitleBar titleBar = findViewById(R.id.title);
        // With no return button requested, the left icon is cleared so the title bar shows no back
        // arrow.
        if (!mHasReturnButton){
            titleBar.setLeftIcon(null);
        }

        mRefreshLayout = findViewById(R.id.rl_project_refresh);
        mRecyclerView = findViewById(R.id.rv_project_list);

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Only pull-to-refresh is used, and onLoadMore does nothing.
        mRefreshLayout.setEnableLoadMore(false);

        mAdapter = new ProjectAdpter(this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        getProjects();
    }

    private List<ProjectListBean.ProjectItemBean> analogData() {
        List<ProjectListBean.ProjectItemBean> data = new ArrayList<>();
        // Numbers the 20 items from the current count, e.g. with 5 rows the ids run from "5" to
        // "24"; the loop bound stays fixed because items go into the local list, not the adapter.
        for (int i = mAdapter.getItemCount(); i < mAdapter.getItemCount() + 20; i++) {
            data.add(new ProjectListBean.ProjectItemBean("" + i, "项目" + i));
        }
        return data;
    }



    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Empties the list at once so old rows are gone while the request runs.
        mAdapter.clearData();
        getProjects();
    }

    private void getProjects() {
        UserInfo user = DataManager.getInstance().getUserInfo();
        // The request needs the token and user id, so without them nothing is sent.
        if (user==null||user.getToken()==null){
            startActivity(LoginActivity.class);
            finish();
            ToastUtils.show("请登录！");
            return;
        }
        EasyHttp.post(this)
                .api(new GetWorkProjectApi()
                        .setToken(user.getToken())
                        .setUserid(user.getUserID()))
                .request(new HttpCallback<HttpData<ProjectListBean>>(ChooseProjectActivity.this) {
                    @Override
                    public void onSucceed(HttpData<ProjectListBean> bean) {
                        hideDialog();
                        // Clears the rows before setting the server's slice, so the result
                        // replaces the list rather than adding to it.
                        mAdapter.clearData();
                        mAdapter.setData(bean.getData().getMeta_project_slice());
                        mRefreshLayout.finishRefresh();

                    }

                    @Override
                    public void onFail(Exception e) {
                        hideDialog();
                        // Stopping the refresh on failure too keeps the spinner from running
                        // forever.
                        mRefreshLayout.finishRefresh();
                    }
                });

    }
}
