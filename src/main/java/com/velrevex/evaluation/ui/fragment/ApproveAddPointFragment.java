/*
 * Shows the current user's add-point messages in a pull-to-refresh list and swaps between that
 * list and an empty-state hint. Each time the fragment resumes, and on each pull-down, loadData
 * posts a RefreshMsgCntEvent on EventBus. It then asks the server through EasyHttp for up to 100
 * entries from offset 0, using the token and user id held by DataManager. A successful reply
 * replaces the adapter's rows and picks the list or the hint as the refresh content; the refresh
 * animation is ended whether the call succeeds or fails.
 */
package com.velrevex.evaluation.ui.fragment;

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
import com.velrevex.evaluation.common.MyActivity;
import com.velrevex.evaluation.common.MyFragment;
import com.velrevex.evaluation.databean.ApprovementBean;
import com.velrevex.evaluation.databean.MessageEvent.RefreshMsgCntEvent;
import com.velrevex.evaluation.datamanager.DataManager;
import com.velrevex.evaluation.http.model.HttpData;
import com.velrevex.evaluation.http.request.GetUserAddPointMessageApi;
import com.velrevex.evaluation.http.response.AddPointMessageListBean;
import com.velrevex.evaluation.ui.adapter.AddPointMsgAdapter;
import com.velrevex.evaluation.widget.HintLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The fragment is its own refresh listener and item click listener, and initView registers it with
 * both the refresh layout and the adapter.
 */
public class ApproveAddPointFragment extends MyFragment<MyActivity>
        implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {

    /**
     * ApproveFragment adds the instance made here as its second tab.
     */
    public static ApproveAddPointFragment newInstance() {
        return new ApproveAddPointFragment();
    }
    private SmartRefreshLayout mRefreshLayout;
    private WrapRecyclerView mRecyclerView;
    private AddPointMsgAdapter mAdapter;
    /**
     * Empty-state view built in code; it trades places with the RecyclerView as the refresh
     * layout's content.
     */
    private HintLayout mHintLayout;

    @Override
    protected int getLayoutId() {
        // ApproveTransferPointFragment uses the same layout and view IDs.
        return R.layout.apporve_fragment;
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        mRecyclerView = findViewById(R.id.rv_status_list);
        mAdapter = new AddPointMsgAdapter(getAttachActivity());
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more is off and loadData sends a fixed limit and offset, so every load asks for the
        // same single page.
        mRefreshLayout.setEnableLoadMore(false);

        mHintLayout =new HintLayout(getAttachActivity());
        mHintLayout.show();
        mHintLayout.setIcon(R.drawable.hint_empty_ic);
        mHintLayout.setHint(R.string.hint_layout_no_data);
        // The hint is the starting content, so the empty state shows until a load returns at least
        // one entry.
        mRefreshLayout.setRefreshContent(mHintLayout);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here refreshes the list each time the fragment resumes, not only when it is
        // first shown.
        loadData();
    }

    private List<ApprovementBean> analogData() {
        List<ApprovementBean> data = new ArrayList<>();
        for (int i = mAdapter.getItemCount(); i < mAdapter.getItemCount() +20; i ++) {
            data.add(new ApprovementBean("我是第" + i + "条目", i+"AAA",i+"BBB"));
        }
        return data;
    }

    private void loadData(){
        // The event is posted before the request is sent, so it goes out on every load whether the
        // request then succeeds or fails.
        EventBus.getDefault().post(new RefreshMsgCntEvent());
        EasyHttp.post(this)
                .api(new GetUserAddPointMessageApi().setToken(DataManager.getInstance().getToken())
                        .setUserid(DataManager.getInstance().getUserId())
                        .setLimit("100")
                        .setOffset("0")
                )
                .request(new HttpCallback<HttpData<AddPointMessageListBean>>(ApproveAddPointFragment.this) {
                    @Override
                    public void onSucceed(HttpData<AddPointMessageListBean> data) {
                        // The old rows are cleared first so that rows from an earlier load do not
                        // stay next to the new slice.
                        mAdapter.clearData();
                        mAdapter.setData(data.getData().getAccount_slice());
                        // A null slice and an empty slice both count as no data. For example, a
                        // slice of size 0 brings the hint layout back.
                        if(data.getData().getAccount_slice() !=null && data.getData().getAccount_slice().size() != 0){
                            mRefreshLayout.setRefreshContent(mRecyclerView);
                        }else{

                            mRefreshLayout.setRefreshContent(mHintLayout);
                        }
                        // The spinner is stopped on both branches so that a pull-down always ends.
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onFail(Exception e) {

                        // On failure the current content stays as it was and only the spinner
                        // stops.
                        mRefreshLayout.finishRefresh();

                    }
                });

    }

    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull-down takes the same path as onResume, so the count event is posted again as well.
        loadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }
}
