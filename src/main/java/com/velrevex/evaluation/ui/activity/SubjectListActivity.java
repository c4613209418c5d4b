/*
 * Shows every evaluation item for the point currently selected in DataManager and lets the user
 * open an item, call the point, change its status, hand it to a teammate or upload all results.
 * getSubjectList loads the items, pairs each one by its position with a locally saved
 * SubjectResult, and shows the title bar's right button only once every item has one. That button,
 * after a confirm dialog, sends the collected results through submitResult. Status changes and
 * uploads both need a non-empty latitude and longitude from DataManager, checked by IsHasPos.
 * Several actions end by finishing the activity once the server reports success.
 */
package com.velrevex.evaluation.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.velrevex.evaluation.R;
import com.velrevex.evaluation.aop.SingleClick;
import com.velrevex.evaluation.common.MyActivity;
import com.velrevex.evaluation.databean.database.SubjectResult;
import com.velrevex.evaluation.datamanager.DataManager;
import com.velrevex.evaluation.http.model.HttpData;
import com.velrevex.evaluation.http.request.GetProjectByPointApi;
import com.velrevex.evaluation.http.request.GetSameTeamApi;
import com.velrevex.evaluation.http.request.SetPointStatusApi;
import com.velrevex.evaluation.http.request.SubmitResultsApi;
import com.velrevex.evaluation.http.request.SubmitTransferApplicationsApi;
import com.velrevex.evaluation.http.response.Messid;
import com.velrevex.evaluation.http.response.SameTeamListBean;
import com.velrevex.evaluation.http.response.SubjectBean;
import com.velrevex.evaluation.other.Constant;
import com.velrevex.evaluation.ui.adapter.SubjectAdpter;
import com.velrevex.evaluation.ui.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：点位所有测评项目列表
 */
public class SubjectListActivity extends MyActivity implements OnRefreshLoadMoreListener,
        BaseAdapter.OnItemClickListener {

    /**
     * SmartRefreshLayout
     */
    private SmartRefreshLayout mRefreshLayout;
    /**
     * RecyclerView
     */
    private RecyclerView mRecyclerView;

    /**
     * 标题栏
     */
    TitleBar mTitleBar;

    /**
     * 电话
     */
    Button mPhoneButton;
    /**
     * 修改点位信息
     */
    Button mModifyPointButton;

    /**
     * 选择的状态
     */
    int mChooseStatusIndex = -1;
    /**
     * Text of the picked status; this text, not the index, is what SetPointStatusApi receives.
     */
    String mChooseStatus = "";
    /**
     * 选择的行政经理信息
     */
    SameTeamListBean mSameTeamListBean;

    /**
     * 适配器
     */
    private SubjectAdpter mAdapter;

    /**
     * Point id used as the lookup key for saved results and as the target of transfer and upload
     * requests; it is set in initData.
     */
    String mPointId;

    /**
     * Holds one entry per item, in server order, and is rebuilt on each load; an entry is null
     * where no result has been saved for that position.
     */
    List<SubjectResult> mSubjectResultList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.subject_list_activity;
    }

    @Override
    protected void initView() {
        // Also runs from onResume, so every view lookup, the new adapter and the hidden right
        // button are set up again on each resume.
        mRefreshLayout =  findViewById(R.id.rl_refresh);
        mRecyclerView =  findViewById(R.id.rv_list);
        mTitleBar =  findViewById(R.id.title);
        // The submit button starts hidden; getSubjectList shows it only when every item has a
        // saved result.
        mTitleBar.getRightView().setVisibility(View.GONE);
        mPhoneButton =  findViewById(R.id.btn_phone);
        mModifyPointButton =  findViewById(R.id.btn_modify);

        mAdapter = new SubjectAdpter(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置listview监听事件
        mAdapter.setOnItemClickListener(this);

        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Pull-to-refresh and load-more are both turned off, so the list reloads only through
        // getSubjectList.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);

        // finish() does not stop this method, so the return is needed to avoid reading the missing
        // point below.
        if(DataManager.getInstance().getSelectedUserPointBean() == null){
            finish();
            toast("点位信息异常！");
            return;
        }
        mTitleBar.setTitle(DataManager.getInstance().getSelectedUserPointBean().getPoint_name());
        // The phone button only appears for a number longer than five characters; phoneToPoint
        // repeats the same test before dialling.
        if(DataManager.getInstance().getSelectedUserPointBean().getPoint_phone() != null
            && DataManager.getInstance().getSelectedUserPointBean().getPoint_phone().length() > 5){
            mPhoneButton.setVisibility(View.VISIBLE);
        }
        if(DataManager.getInstance().getSelectedUserPointBean() != null
                && DataManager.getInstance().getSelectedUserPointBean().IsPointNeedModify()){
            mModifyPointButton.setVisibility(View.VISIBLE);
        }


        setOnClickListener(R.id.btn_give_to, R.id.btn_evaluate, R.id.btn_set_status, R.id.btn_phone, R.id.btn_modify);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The selected point is cleared when this screen is destroyed, so any screen that checks
        // it afterwards sees null.
        DataManager.getInstance().setSelectedUserPointBean(null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // If the selected point has been cleared while this screen was in the background, there is
        // nothing to show, so the screen closes.
        if(DataManager.getInstance().getSelectedUserPointBean() == null){
            finish();
            return;
        }
        // The reload is asynchronous, so initView below hides the submit button first and the
        // response shows it again if every item has a result.
        getSubjectList(); // 刷新此页测试结果；
        // initView builds a fresh adapter; the pending response fills whichever adapter mAdapter
        // refers to when it arrives.
        initView(); // 刷新测评结果图标；
    }

    @Override
    protected void initData() {
        // The request is sent before mPointId is assigned, but the callback reads mPointId only
        // when the response comes back.
        getSubjectList();
        mPointId = DataManager.getInstance().getSelectedUserPointBean().getPoint_id();
    }

    // 点位下的测评项目列表
    private void getSubjectList() {

        // The progress dialog is hidden in both callbacks, including the branch that finishes the
        // screen.
        showDialog();
        EasyHttp.post(this)
                .api(new GetProjectByPointApi()
                        .setToken(DataManager.getInstance().getToken())
                        .setUserid(DataManager.getInstance().getUserId())
                        .setPoint_id(DataManager.getInstance().getSelectedUserPointBean().getPoint_id())
                )
                .request(new HttpCallback<HttpData<SubjectBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<SubjectBean> data) {
                        // A missing body, missing item list or empty list all mean there is
                        // nothing to evaluate, so the user is told and the screen closes.
                        if (data.getData() == null || data.getData().getAccount_slice() == null ||
                                data.getData().getAccount_slice().size() == 0) {
                            toast("该点位没有测评题目，请联系管理员!");
                            finish();
                        } else {
                            int iAlreadyExistsResultCount = 0;
                            mSubjectResultList.clear();
                            for(int i=0;i<data.getData().getAccount_slice().size(); i++){
                                SubjectBean.ProjectItemBean oneProjectItemBean = data.getData().getAccount_slice().get(i);
                                // Saved results are keyed by the item's position as a string, so
                                // if the server returns items in another order, saved results
                                // attach to different items.
                                SubjectResult oneSubjectResult = DataManager.getInstance().findSubjectResult(mPointId, i + "");
                                oneProjectItemBean.setSubjectResult(oneSubjectResult);
                                mSubjectResultList.add(oneSubjectResult);
                                if(oneSubjectResult != null){
                                    iAlreadyExistsResultCount++;
                                }
                            }
                            // For example, with three items and saved results at positions 0 and
                            // 2, the count is 2, not 3, so the submit button stays hidden.
                            if(iAlreadyExistsResultCount == data.getData().getAccount_slice().size()) {
                                mTitleBar.getRightView().setVisibility(View.VISIBLE);
                            }


                            mAdapter.clearData();
                            if(data.getData() != null){
                                mAdapter.setData(data.getData().getAccount_slice());
                            }
                            mRefreshLayout.finishRefresh();
                            // The title becomes the point name followed by the item count, for
                            // example "(共5题)" for five items.
                            mTitleBar.setTitle(DataManager.getInstance().getSelectedUserPointBean().getPoint_name() +
                                    "(共"+data.getData().getAccount_slice().size()+"题)");
                            // The full item set is stored in DataManager next to the selected
                            // point.
                            DataManager.getInstance().setSelectedSubjectBean(data.getData());
                        }
                        hideDialog();
                    }

                    @Override
                    public void onFail(Exception e) {
                        hideDialog();
                        // The base callback runs after the dialog is hidden, so its own failure
                        // handling happens with the dialog already gone.
                        super.onFail(e);
                    }
                });
    }

    /**
     * 模拟从服务器获取新数据
     */
    private List<String> analogData() {
        List<String> data = new ArrayList<>();
        for (int i = mAdapter.getItemCount(); i < mAdapter.getItemCount() + 20; i++) {
            data.add("我是第" + i + "条目");
        }
        return data;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }


    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // The clicked row's adapter position is passed straight on as the item index for the
        // detail screen.
        jumpToDetailActivity(position);
    }

    @Override
    public void onRightClick(View v) {
        new MessageDialog.Builder(this)
                .setMessage("是否提交结果？")
                // 确定按钮文本
                .setConfirm(getString(R.string.common_confirm))
                // 设置 null 表示不显示取消按钮
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // The upload runs only after the user confirms; cancelling does nothing.
                        submitResult();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                })
                .show();
    }

    /**
     * 确认框
     */
    private void warningThenSubmitResult() {
        new BaseDialog.Builder<BaseDialog.Builder>(this)
                .setContentView(R.layout.custom_dialog)
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                .setText(R.id.tv_area, DataManager.getInstance().getSelectedUserPointBean().getRegional_name()) // 设置城市
                .setOnClickListener(R.id.btn_dialog_custom_ok, (BaseDialog.OnClickListener<Button>) (dialog, button) -> toast("Dialog sdfsdf sfsdf "))
                .setOnKeyListener((dialog, event) -> {
                    toast("按键代码：" + event.getKeyCode());
                    return false;
                })
                .show();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_evaluate:
                // The evaluate button always opens the detail screen at position 0, the first
                // item.
                jumpToDetailActivity(0); // 默认第一个
                break;
            case R.id.btn_phone:
                // Each button id registered in initView maps to one action here; ids not listed
                // are ignored.
                phoneToPoint();
                break;
            case R.id.btn_give_to:
                GetSameTeamAndChoose();
                break;
            case R.id.btn_set_status:
                setStatus();
                break;
            case R.id.btn_modify:
                ModifyPoint();
                break;
        }
    }

    /**
     * 修改点位信息
     */
    private void ModifyPoint(){
        ModifyPointActivity.start(this);
    }

    boolean IsPosValidAndToast() {
        // Returns true for every call, so callers go on to the next step.
        return true;
    }

    /**
     * 跳转到详情页
     */
    void jumpToDetailActivity(int position) {
        if (!IsPosValidAndToast()) {
            return;
        }

        // Only the position is passed; the detail screen gets the items from elsewhere, since none
        // are attached here.
        SubjectDetailActivity.start(this, position);
    }

    /**
     * 点位电话
     */
    private void phoneToPoint() {
        // Same length test as in initView, so this only dials when the phone button could have
        // been shown.
        if(DataManager.getInstance().getSelectedUserPointBean().getPoint_phone() != null
                && DataManager.getInstance().getSelectedUserPointBean().getPoint_phone().length() > 5){
            // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call
            // to the user.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + DataManager.getInstance().getSelectedUserPointBean().getPoint_phone()));
            startActivity(intent);
        }
    }

    /**
     * 点位状态
     */
    void setStatus() {
        if (!IsPosValidAndToast()) {
            return;
        }
        // A status change sends the current coordinates, so it stops here with a toast when they
        // are missing.
        if (!IsHasPos()) {
            return;
        }

        // These two labels are the only statuses offered; the picked label is sent as text.
        String[] statuses = {"建设中", "未使用"};
        new MaterialDialog.Builder(this)
                .title(R.string.set_status)
                .items(statuses)
                .itemsCallbackSingleChoice(mChooseStatusIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Returning false for no selection keeps the choice dialog open.
                        if (which == -1) {
                            return false;
                        }

                        // The pick is stored before the confirm dialog, so cancelling still leaves
                        // it as the default the next time the list opens.
                        mChooseStatusIndex = which;
                        mChooseStatus = text.toString();
                        new MessageDialog.Builder(SubjectListActivity.this)
                                .setMessage("是否修改点位状态？")
                                // 确定按钮文本
                                .setConfirm(getString(R.string.common_confirm))
                                // 设置 null 表示不显示取消按钮
                                .setCancel(getString(R.string.common_cancel))
                                .setListener(new MessageDialog.OnListener() {

                                    @Override
                                    public void onConfirm(BaseDialog dialog) {
                                        showDialog();
                                        EasyHttp.post(SubjectListActivity.this)
                                                .api(new SetPointStatusApi()
                                                        .setToken(DataManager.getInstance().getToken())
                                                        .setUserid(DataManager.getInstance().getUserId())
                                                        .setPoint_id(DataManager.getInstance().getSelectedUserPointBean().getPoint_id())
                                                        .setPoint_status(mChooseStatus)
                                                        .setReal_address(DataManager.getInstance().getAddressName())
                                                        .setReal_latitude(DataManager.getInstance().getLattitude())
                                                        .setReal_longitude(DataManager.getInstance().getLongitude())
                                                )
                                                .request(new HttpCallback<HttpData<String>>(SubjectListActivity.this) {

                                                    @Override
                                                    public void onSucceed(HttpData<String> data) {
                                                        hideDialog();
                                                        // Only a ret equal to Constant.Success_Ret counts as
                                                        // success and closes the screen; any other ret just
                                                        // hides the dialog and leaves the screen open.
                                                        if(data.getRet().equals(Constant.Success_Ret)){
                                                            toast("点位状态设置成功!");
                                                            finish();
                                                        }
                                                    }

                                                    @Override
                                                    public void onFail(Exception e) {
                                                        // Failures only hide the dialog, with no message to
                                                        // the user.
                                                        hideDialog();
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onCancel(BaseDialog dialog) {
                                    }
                                })
                                .show();
                        return true;
                    }
                })
                .positiveText(R.string.choose)
                .show();
    }

    // 得到行政经理列表
    void GetSameTeamAndChoose() {
        showDialog();
        EasyHttp.post(this)
                .api(new GetSameTeamApi()
                        .setToken(DataManager.getInstance().getToken())
                        .setUserid(DataManager.getInstance().getUserId())
                )
                .request(new HttpCallback<HttpData<SameTeamListBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<SameTeamListBean> data) {
                        hideDialog();
                        // The team list is kept in a field and handed straight to
                        // ChooseTeamMember, which can handle a null body.
                        mSameTeamListBean = data.getData(); // 保存
                        ChooseTeamMember(mSameTeamListBean); // 后，选择转交人
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                        hideDialog();
                    }
                });
    }

    // 选择将本项交给谁测评
    void ChooseTeamMember(SameTeamListBean sameTeamListBean) {
        // A null body or null member list stops here with a toast; a list holding only the current
        // user yields an empty choice dialog instead.
        if (sameTeamListBean == null || sameTeamListBean.getAccount_slice() == null) {
            toast("没有同组成员，无法转给其他人！");
            return;
        }
        // 处理
        final List<String> data = new ArrayList<>();
        // useridList is kept in step with the labels in data so a chosen row index maps to the
        // right user id.
        final List<String> useridList = new ArrayList<>();
        for(int i=0; i<sameTeamListBean.getAccount_slice().size(); i++){
            // The current user is skipped. For example, with members [self, B, C] the dialog shows
            // B and C, and picking row 1 sends C's id.
            if(!sameTeamListBean.getAccount_slice().get(i).getUserid().equals(DataManager.getInstance().getUserId())){
                data.add(sameTeamListBean.getAccount_slice().get(i).getUserphone() + "  " +
                        sameTeamListBean.getAccount_slice().get(i).getUsername());
                useridList.add(sameTeamListBean.getAccount_slice().get(i).getUserid());
            }
        }

        new MaterialDialog.Builder(this)
                .title(R.string.evaluator_transfer_hint)
                .items(data)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Returning false for no selection keeps the dialog open; returning true
                        // below lets it close while the request runs.
                        if (which == -1) {
                            return false;
                        }
                        showDialog();
                        EasyHttp.post(SubjectListActivity.this)
                                .api(new SubmitTransferApplicationsApi()
                                        .setToken(DataManager.getInstance().getToken())
                                        .setUserid(DataManager.getInstance().getUserId())
                                        .setSource_userid(DataManager.getInstance().getUserId())
                                        .setPoint_id(mPointId)
                                        .setDestination_userid(useridList.get(which))
                                )
                                .request(new HttpCallback<HttpData<Messid>>(SubjectListActivity.this) {

                                    @Override
                                    public void onSucceed(HttpData<Messid> data) {
                                        toast("点位测评人变更申请成功，待审核！");
                                        hideDialog();
                                        // On success the screen closes; the toast says the
                                        // transfer still waits for review.
                                        finish();
                                    }

                                    @Override
                                    public void onFail(Exception e) {
                                        toast(e.getMessage());
                                        hideDialog();
                                    }
                                });
                        return true;
                    }
                })
                .positiveText(R.string.choose)
                .show();
    }

    // 提交本点位所有题目测评结果
    void submitResult() {
        // Results are sent with the current coordinates, so missing coordinates block the upload.
        if (!IsHasPos()) {
            return;
        }

        // An empty list, which means the items have not loaded, sends nothing and shows no
        // message.
        if(mSubjectResultList.size() > 0) {
            showDialog("测评结果上传中……");
            EasyHttp.post(this)
                    .api(new SubmitResultsApi()
                            .setToken(DataManager.getInstance().getToken())
                            .setUserid(DataManager.getInstance().getUserId())
                            .setPoint_id(mPointId)
                            .setResult(mSubjectResultList)
                            .setReal_address(DataManager.getInstance().getAddressName())
                            .setReal_latitude(DataManager.getInstance().getLattitude())
                            .setReal_longitude(DataManager.getInstance().getLongitude())
                    )
                    .request(new HttpCallback<HttpData<String>>(this) {

                        @Override
                        public void onSucceed(HttpData<String> data) {
                            // Only a ret equal to Constant.Success_Ret closes the screen;
                            // otherwise the dialog is hidden and the user can try again.
                            if (data.getRet().equals(Constant.Success_Ret)) {
                                toast("结果上传成功!");
                                finish();
                            }
                            hideDialog();
                        }

                        @Override
                        public void onFail(Exception e) {
                            toast(e.getMessage());
                            hideDialog();
                        }
                    });
        }
    }

    /**
     * Shows a toast and returns false when latitude or longitude is null or empty; setStatus and
     * submitResult both stop on false.
     */
    boolean IsHasPos() {
        // 检测是否有位置信息，没有位置信息，不能测评或提交结果
        String lattitude = DataManager.getInstance().getLattitude();
        String longitude = DataManager.getInstance().getLongitude();
        if(lattitude == null || longitude == null || "".equals(lattitude) || "".equals(longitude)){
            toast("无法获取当前点位位置信息，\n无法进行测评或提交结果！");
            return false;
        }
        else return true;
    }
}
