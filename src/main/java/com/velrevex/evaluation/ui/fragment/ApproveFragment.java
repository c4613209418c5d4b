/*
 * Hosts the approval screen: a titled page whose ViewPager holds two lists linked to a TabLayout,
 * with transfer points on the first tab and add points on the second. The right-click handler asks
 * the server for the user's add-point authority. Depending on the status string it gets back, it
 * opens the add-point screen, or shows a toast and opens the apply screen, or only shows a toast.
 * The fragment registers with EventBus in onStart and unregisters in onStop, so MessageEvent
 * reaches it on the main thread only while it is started.
 */
package com.velrevex.evaluation.ui.fragment;

import android.view.View;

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
 * The type argument binds this fragment to HomeActivity as its host.
 */
public final class ApproveFragment extends MyFragment<HomeActivity> {

    public static ApproveFragment newInstance() {
        return new ApproveFragment();
    }

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    /**
     * Holds the two child pages; their order, and so the tab order, follows the order of the
     * addFragment calls.
     */
    private BaseFragmentAdapter<MyFragment> mPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    protected void initView() {
        TitleBar titleBar = findViewById(R.id.title);
        titleBar.setTitle("审批");
        titleBar.getRightView().setVisibility(View.GONE);
        mTabLayout = findViewById(R.id.tl_home_tab);
        mViewPager = findViewById(R.id.vp_home_pager);

        mPagerAdapter = new BaseFragmentAdapter<>(this);
        // The strings passed to addFragment become the tab labels once the TabLayout is tied to
        // the pager.
        mPagerAdapter.addFragment(ApproveTransferPointFragment.newInstance(), "点位转移");

        mPagerAdapter.addFragment(ApproveAddPointFragment.newInstance(), "添加点位");
        mViewPager.setAdapter(mPagerAdapter);
        // The tabs are built from the adapter's pages and titles, so this call comes after the
        // adapter is set.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initData() {

    }
    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }

    @Override
    public void onRightClick(View v) {
        // A tap on the title bar's right view runs the authority check.
        GetUserAddPointAuthority();
    }

    private void GetUserAddPointAuthority(){
        // The loading dialog is hidden in both onSucceed and onFail, so it does not outlive the
        // request.
        showDialog();
        EasyHttp.post(this)
                .api(new GetUserAddpointAuthorityApi().setToken(DataManager.getInstance().getToken()).setUserid(DataManager.getInstance().getUserId()))
                .request(new HttpCallback<HttpData<AuthorityBean>>(ApproveFragment.this) {
                    @Override
                    public void onSucceed(HttpData<AuthorityBean> data) {
                        hideDialog();
                        // Three status strings are handled: "开启" opens AddPointActivity, "关闭"
                        // shows a toast and opens ApplyAddPointActivity, and "审核中" only shows a
                        // toast. Null data or any other status only hides the dialog.
                        if(data.getData() !=null && data.getData().getAuthority().equals("开启")){
                            startActivity(AddPointActivity.class );
                        }else if(data.getData() !=null){
                            if(data.getData().getAuthority().equals("关闭")){
                                toast("请申请添加点位权限！");
                                startActivity(ApplyAddPointActivity.class );
                            }else if( data.getData().getAuthority().equals("审核中")){
                                toast("权限申请审核中，审核通过后再进行操作！");
                            }

                        }
                    }
                    @Override
                    public void onFail(Exception e) {
                        // A failed call only closes the dialog and opens no screen.
                        hideDialog();
                    }
                });

    }
    @Override
    public void onStart() {
        // Registering in onStart and unregistering in onStop keeps each registration matched,
        // because EventBus rejects a subscriber that is registered twice.
        super.onStart();
        //注册订阅者
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        //注销订阅者
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

    }
}
