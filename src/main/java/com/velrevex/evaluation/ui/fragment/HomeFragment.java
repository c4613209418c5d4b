/*
 * Builds the home screen: a ViewPager with two tabbed TaskNeedFinishedFragment pages, a title-bar
 * right button that asks the server for the user's add-point authority and routes on the answer,
 * and a countdown view driven by run(). onResume decides whether to start the countdown and
 * whether to put the current income in the title. The countdown shares mCurrentSecond between
 * start(), run() and stop(). run() reposts itself every second until the count reaches zero.
 */
package com.velrevex.evaluation.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseFragmentAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.velrevex.evaluation.R;
import com.velrevex.evaluation.common.MyFragment;
import com.velrevex.evaluation.databean.MessageEvent.MessageEvent;
import com.velrevex.evaluation.datamanager.DataManager;
import com.velrevex.evaluation.http.model.HttpData;
import com.velrevex.evaluation.http.request.GetUserAddpointAuthorityApi;
import com.velrevex.evaluation.http.response.AuthorityBean;
import com.velrevex.evaluation.ui.activity.AddPointActivity;
import com.velrevex.evaluation.ui.activity.ApplyAddPointActivity;
import com.velrevex.evaluation.ui.activity.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  首页
 */
public final class HomeFragment extends MyFragment<HomeActivity> implements Runnable{

    TitleBar mTitleBar;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    /**
     * Holds the two pages in the order they are added, and the second argument of each addFragment
     * call becomes that page's tab title.
     */
    private BaseFragmentAdapter<MyFragment> mPagerAdapter;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    protected void initView() {

        mTabLayout = findViewById(R.id.tl_home_tab);
        mViewPager = findViewById(R.id.vp_home_pager);
        mTitleBar = findViewById(R.id.title);
        mPagerAdapter = new BaseFragmentAdapter<>(this);

        // 创建首页 Fragment
        mPagerAdapter.addFragment(new TaskNeedFinishedFragment("未完成"), "未完成");
        mPagerAdapter.addFragment(new TaskNeedFinishedFragment("完成"), "完成");

        mViewPager.setAdapter(mPagerAdapter);
        // The adapter must already be set, because setupWithViewPager builds the tabs from the
        // pager's adapter titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initData() {

    }

    /**
     * Returns the opposite of the base class default.
     */
    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }

    // 查询添加点位权限，按权限状态跳转或提示
    private void GetUserAddPointAuthority(){
        // The dialog opened here is closed by both onSucceed and onFail.
        showDialog();

        EasyHttp.post(this)
                .api(new GetUserAddpointAuthorityApi()
                        .setToken(DataManager.getInstance().getToken())
                        .setUserid(DataManager.getInstance().getUserId()))
                .request(new HttpCallback<HttpData<AuthorityBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<AuthorityBean> data) {
                        hideDialog();
                        // Only the values "开启", "关闭" and "审核中" lead to an action. Null data or any
                        // other value just closes the dialog without navigating or showing a
                        // message.
                        if(data.getData() != null && data.getData().getAuthority().equals("开启")){
                            startActivity(AddPointActivity.class);
                        }else if(data.getData() != null && data.getData().getAuthority().equals("关闭")){
                            toast("请申请添加点位权限！");
                            startActivity(ApplyAddPointActivity.class);
                        } else if(data.getData() != null && data.getData().getAuthority().equals("审核中")){
                            toast("权限申请审核中，审核通过后再进行操作！");
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        hideDialog();
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registering in onStart and unregistering in onStop keeps the subscription to the time
        // the fragment is started. The subscriber method below has an empty body.
        EventBus.getDefault().register(this); //注册EventBus
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this); //取消注册
    }

    @Subscribe(threadMode = ThreadMode.MAIN)  //使用注解定义订阅者的作用域
    public void onMessageEvent(MessageEvent messageEvent) {

    }

    @Override
    public void onRightClick(View view) {
        GetUserAddPointAuthority();
    }

    /**
     * Holds the seconds still to display, and is reset to mTotalSecond by start() and stop().
     */
    private int mCurrentSecond;
    private int mTotalSecond = 5;	// 倒计时的总秒数
    private boolean mIsShowCountDown = false;
    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = getContext().getSharedPreferences("SHOW_INCOME", Context.MODE_PRIVATE);
        boolean IsShowIncome = sharedPreferences.getBoolean("SHOW_INCOME", false);
        boolean isShowCountDown = DataManager.getInstance().isShowCountDown();
        // Both flags must be true. start() clears the DataManager flag, so the countdown shows
        // only once until something sets that flag again.
        if(IsShowIncome && isShowCountDown){
            start();
        }
        // The income is added to the title only when income display is on and the value is zero or
        // more, so a negative value leaves the title unchanged.
        if(DataManager.getInstance().isShowIncome() && DataManager.getInstance().getCurIncome() >= 0){
            mTitleBar.setTitle("首页 " + DataManager.getInstance().getCurIncome());
        }
    }

    public void start() {
        findViewById(R.id.timecount).setVisibility(View.VISIBLE);
        DataManager.getInstance().setShowCountDown(false);
        mCurrentSecond = mTotalSecond;
        // Posting without a delay makes the first tick run right away.
        HomeFragment.this.post(this);
    }

    public void stop() {
        findViewById(R.id.timecount).setVisibility(View.GONE);
        mCurrentSecond = mTotalSecond;
    }

    @Override
    public void run() {
        // For example, starting from 5 the view shows 4, 3, 2, 1 and 0, one second apart. The next
        // call sees 0, so it calls stop() and hides the view.
        if(mCurrentSecond == 0) {
            stop();
        } else {
            mCurrentSecond--;
            TextView timeView = findViewById(R.id.tv_time);
            timeView.setText(""+mCurrentSecond);
            HomeFragment.this.postDelayed(this, 1000);
        }
    }
}
