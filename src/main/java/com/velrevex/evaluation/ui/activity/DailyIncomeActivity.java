/*
 * Lists the stored daily income records, newest date first, and opens a detail screen for the
 * tapped day. initView builds the list, the adapter and the refresh layout, and initData fills the
 * adapter, so initView must run first. The click handler reads rows from the same list the adapter
 * was given, which keeps adapter positions and list indexes in step.
 */
package com.velrevex.evaluation.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.velrevex.evaluation.R;
import com.velrevex.evaluation.common.MyActivity;
import com.velrevex.evaluation.databean.database.DailyIncome;
import com.velrevex.evaluation.ui.adapter.DailyIncomeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

// 每日收益点击量的列表
public class DailyIncomeActivity extends MyActivity implements OnRefreshLoadMoreListener,
        BaseAdapter.OnItemClickListener {
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    TitleBar mTitleBar;
    List<DailyIncome> mDailyIncomes = new ArrayList<>();
    private DailyIncomeAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.listview_income;
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.rl_refresh);
        mRecyclerView = findViewById(R.id.rv_list);
        mTitleBar = findViewById(R.id.title);
        mTitleBar.getRightView().setVisibility(View.GONE);
        mAdapter = new DailyIncomeAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // With pull-to-refresh and load-more both disabled, users cannot trigger the empty
        // onRefresh and onLoadMore handlers.
        mRefreshLayout.setEnableRefresh(false); // 是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(false);// 是否启用上拉加载更多功能
    }

    @Override
    protected void initData() {
        // Ordering by the date column descending puts the most recent day at position 0.
        mDailyIncomes = LitePal.order("date desc").find(DailyIncome.class);
        int dayIncome = LitePal.sum(DailyIncome.class, "dailyIncome", int.class);
        int dayClickCount = LitePal.sum(DailyIncome.class, "dailyClickCount", int.class);
        mAdapter.setData(mDailyIncomes);
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // The position indexes mDailyIncomes directly, which works because initData handed this
        // same list to the adapter.
        DailyIncome dailyIncome = mDailyIncomes.get(position);
        // Only the row's date is passed on to EachIncomeActivity.start.
        EachIncomeActivity.start(DailyIncomeActivity.this,dailyIncome.getDate());
    }
}
