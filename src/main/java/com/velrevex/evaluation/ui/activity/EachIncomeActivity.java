/*
 * Shows a read-only list of EachIncome records stored for one date. start passes the date as an
 * intent extra. initView sets up the list and title bar, and turns off pull-to-refresh and
 * load-more. initData reads the date back, queries LitePal for the matching rows and hands them to
 * the adapter. It relies on mAdapter and mTitleBar from initView, so it must run after it.
 */
package com.velrevex.evaluation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.velrevex.evaluation.R;
import com.velrevex.evaluation.aop.CheckNet;
import com.velrevex.evaluation.aop.DebugLog;
import com.velrevex.evaluation.common.MyActivity;
import com.velrevex.evaluation.databean.database.EachIncome;
import com.velrevex.evaluation.ui.adapter.EachIncomeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class EachIncomeActivity extends MyActivity implements OnRefreshLoadMoreListener,
                                                BaseAdapter.OnItemClickListener{

    @CheckNet
    @DebugLog
    public static void start(Context context, String date){
        // A null or empty date skips the launch, so the screen never opens without a date to
        // filter by.
        if (TextUtils.isEmpty(date)){
            return;
        }
        Intent intent = new Intent(context,EachIncomeActivity.class);
        // The key "date" must match the one read by getString in initData.
        intent.putExtra("date",date);
        context.startActivity(intent);
    }

    private SmartRefreshLayout mRefreshLayout;

    private RecyclerView mRecyclerView;

    private EachIncomeAdapter mAdapter;

    TitleBar mTitleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.listview_income;
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.rl_refresh);
        mRecyclerView = findViewById(R.id.rv_list);
        mTitleBar = findViewById(R.id.title);
        // The right view of the title bar is not used on this screen, so it is hidden.
        mTitleBar.getRightView().setVisibility(View.GONE);
        mAdapter = new EachIncomeAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // With refresh and load-more both disabled, the empty onRefresh and onLoadMore callbacks
        // below are not expected to run.
        mRefreshLayout.setEnableRefresh(false);

        // 设置禁止加载更多
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        mDate = getString("date");
        // The date is bound as a query parameter, and "time desc" puts the latest entries first.
        mEachIncomes = LitePal.where("date = ?",mDate)
                .order("time desc")
                .find(EachIncome.class);
        mAdapter.setData(mEachIncomes);
        mTitleBar.setTitle("每日收益"+mDate);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

    }

    /**
     * {@link OnRefreshLoadMoreListener}
     */

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    /**
     * Starts as an empty list and is replaced by the query result in initData.
     */
    List<EachIncome> mEachIncomes = new ArrayList<>();

    String mDate="";
}
