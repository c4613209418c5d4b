/*
 * Screen where a user asks for permission to add points. Tapping the leader row fetches the
 * reviewing leaders once, shows them as a single-choice list and remembers the chosen index;
 * tapping commit checks the reason and the choice, then posts the reason and the leader's id with
 * the user's token and id. Both requests show the loading dialog and hide it on success and
 * failure, and a successful submit closes the screen.
 */
package com.velrevex.evaluation.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.SettingBar;
import com.velrevex.evaluation.R;
import com.velrevex.evaluation.aop.SingleClick;
import com.velrevex.evaluation.common.MyActivity;
import com.velrevex.evaluation.datamanager.DataManager;
import com.velrevex.evaluation.http.model.HttpData;
import com.velrevex.evaluation.http.request.GetUpperInfoApi;
import com.velrevex.evaluation.http.request.SubmitApplicationsApi;
import com.velrevex.evaluation.http.response.LeaderInfoListBean;
import com.velrevex.evaluation.http.response.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请添加点位权限：填写理由、选择审核领导后提交
 */
public final class ApplyAddPointActivity extends MyActivity {

    private EditText mReasonView;
    private SettingBar mLeaderView;
    /**
     * Set by the first non-empty fetch and kept for the life of the screen, so mSelectedLeader
     * stays a valid index into its list.
     */
    LeaderInfoListBean mLeaderInfoListBean;
    /**
     * -1 means no leader chosen. Otherwise this indexes mLeaderInfoListBean's list.
     */
    int mSelectedLeader = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.apply_add_point_activity;
    }

    @Override
    protected void initView() {
        mReasonView = findViewById(R.id.et_apply_reason);
        mLeaderView = findViewById(R.id.sb_apply_leader);
        // Both views send their clicks to onClick below.
        setOnClickListener(R.id.sb_apply_leader, R.id.btn_apply_commit);
    }

    @Override
    protected void initData() {
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sb_apply_leader:
                GetLeaderAndChoose();
                break;
            case R.id.btn_apply_commit:
                SubmitApplication();
                break;
            default:
                break;
        }
    }

    void GetLeaderAndChoose() {
        // The leader list is fetched once and then served from memory.
        if (mLeaderInfoListBean != null) {
            ChooseLeader(mLeaderInfoListBean);
            return;
        }
        // The user role comes from the cached account; if the bean or its account is missing, null
        // is sent as the role.
        UserInfoBean userInfoBean = DataManager.getInstance().getUserInfoBean();
        showDialog();
        EasyHttp.post(this)
                .api(new GetUpperInfoApi()
                        .setToken(DataManager.getInstance().getToken())
                        .setUserid(DataManager.getInstance().getUserId())
                        .setUserrole(userInfoBean != null && userInfoBean.getAccount() != null
                                ? userInfoBean.getAccount().getUser_role() : null))
                .request(new HttpCallback<HttpData<LeaderInfoListBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LeaderInfoListBean> data) {
                        hideDialog();
                        // An absent or empty list is not cached, so the next tap fetches again.
                        if (data.getData() == null || data.getData().getAccount_slice() == null
                                || data.getData().getAccount_slice().size() == 0) {
                            toast("没有可选择的审核领导！");
                            return;
                        }
                        mLeaderInfoListBean = data.getData();
                        ChooseLeader(mLeaderInfoListBean);
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                        hideDialog();
                    }
                });
    }

    void ChooseLeader(LeaderInfoListBean leaderInfoListBean) {
        // Labels are username and phone joined by one space, in the cached list's order, so the
        // picked index maps straight back to a leader.
        List<String> data = new ArrayList<>();
        for (LeaderInfoListBean.LeaderInfoBean bean : leaderInfoListBean.getAccount_slice()) {
            data.add(bean.getUsername() + " " + bean.getPhone());
        }
        // mSelectedLeader preselects the earlier choice when the dialog reopens; -1 shows nothing
        // checked.
        new MaterialDialog.Builder(this)
                .title("选择审核领导")
                .items(data)
                .itemsCallbackSingleChoice(
                        mSelectedLeader,
                        new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                // which == -1 means nothing is checked, so the previous choice and
                                // row text stay as they were.
                                if (which == -1) return false;
                                mSelectedLeader = which;
                                // The row shows only the username, although the list also showed
                                // the phone.
                                mLeaderView.setRightText(leaderInfoListBean.getAccount_slice().get(which).getUsername());
                                return true;
                            }
                        })
                .positiveText(R.string.choose)
                .show();
    }

    /**
     * Each missing field is refused with a hint before any request is sent.
     */
    void SubmitApplication() {
        // Input made only of whitespace counts as empty after trim.
        String reason = mReasonView.getText().toString().trim();
        if (reason.isEmpty()) {
            toast("请输入申请理由");
            return;
        }
        // An index other than -1 is set only by a choice from the cached list, so the lookup below
        // stays in range.
        if (mSelectedLeader == -1) {
            toast("请选择审核领导");
            return;
        }
        showDialog();
        // The reason goes out trimmed and the leader id is read from the cached list at the chosen
        // index.
        EasyHttp.post(this)
                .api(new SubmitApplicationsApi()
                        .setToken(DataManager.getInstance().getToken())
                        .setUserid(DataManager.getInstance().getUserId())
                        .setReason(reason)
                        .setLeader_userid(mLeaderInfoListBean.getAccount_slice().get(mSelectedLeader).getUserid()))
                .request(new HttpCallback<HttpData<Object>>(this) {
                    @Override
                    public void onSucceed(HttpData<Object> data) {
                        hideDialog();
                        toast("申请已提交，请等待审核！");
                        // The screen closes only on success; a failure keeps it and its input for
                        // another try.
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                        hideDialog();
                    }
                });
    }
}
