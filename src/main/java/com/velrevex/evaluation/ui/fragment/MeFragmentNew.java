/*
 * Shows the signed-in user's profile screen, with name, role, current project and app version, and
 * sends each tapped row to a screen, dialog or server request. onClick picks a branch by view id.
 * Most branches call a helper that shows a loading dialog, posts an EasyHttp request built from
 * the token and user id held by DataManager, and hides the dialog in the callback. Two hidden tap
 * counters unlock the daily income screen; the version-row counter also saves a "jump" flag.
 * initData reads that flag back from SharedPreferences, and onResume shows it by colouring the
 * name red. The views that initView looks up are used by onClick and onResume.
 */
package com.velrevex.evaluation.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.view.ScaleImageView;
import com.velrevex.evaluation.R;
import com.velrevex.evaluation.aop.SingleClick;
import com.velrevex.evaluation.common.MyFragment;
import com.velrevex.evaluation.datamanager.DataManager;
import com.velrevex.evaluation.http.glide.GlideApp;
import com.velrevex.evaluation.http.model.HttpData;
import com.velrevex.evaluation.http.request.ConfigApi;
import com.velrevex.evaluation.http.request.GetPhoneApi;
import com.velrevex.evaluation.http.request.GetRegionalidByNameApi;
import com.velrevex.evaluation.http.request.GetUserAddpointAuthorityApi;
import com.velrevex.evaluation.http.request.LogoutApi;
import com.velrevex.evaluation.http.response.AuthorityBean;
import com.velrevex.evaluation.http.response.ConfigBean;
import com.velrevex.evaluation.http.response.ContactsListBean;
import com.velrevex.evaluation.http.response.LoginBean;
import com.velrevex.evaluation.http.response.RegionaIdBean;
import com.velrevex.evaluation.other.AppConfig;
import com.velrevex.evaluation.ui.activity.ApplyAddPointActivity;
import com.velrevex.evaluation.ui.activity.BrowserActivity;
import com.velrevex.evaluation.ui.activity.ChooseProjectActivity;
import com.velrevex.evaluation.ui.activity.DailyIncomeActivity;
import com.velrevex.evaluation.ui.activity.HomeActivity;
import com.velrevex.evaluation.ui.activity.ImageSelectActivity;
import com.velrevex.evaluation.ui.activity.LoginActivity;
import com.velrevex.evaluation.ui.activity.QRCodeActivity;
import com.velrevex.evaluation.ui.activity.QuestionnaireActivity;
import com.velrevex.evaluation.ui.dialog.MessageDialog;
import com.velrevex.evaluation.ui.dialog.UpdateDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 我的信息界面
 */
public final class MeFragmentNew extends MyFragment<HomeActivity> {

    /**
     * Package-private, together with mImageView, so AvatarCallback can set the avatar address and
     * load it into the view directly.
     */
    String mAvatarUrl;
    ScaleImageView mImageView;
    private TextView mTextView;
    ContactsListBean mContactsList;
    private SettingBar mVersionView, mProjectView;

    /**
     * Shared by the name row and the about-us row, so taps on either one add to the same count.
     */
    private int mClickCount = 0;//点击个人姓名计数
    /**
     * Counts taps on the version row only and is never reset, so every tap after the sixth repeats
     * the unlock.
     */
    private int mClickVersionCount = 0;//点击版本号计数

    /**
     * Takes no arguments; the fragment's state comes from DataManager and SharedPreferences once
     * the view is built.
     */
    public static MeFragmentNew newInstance() {
        return new MeFragmentNew();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.me_fragment_new;
    }

    @Override
    protected void initView() {
        mImageView = findViewById(R.id.iv_person_data_avatar);
        mTextView = findViewById(R.id.tv_name);
        mVersionView = findViewById(R.id.app_version);
        mProjectView = findViewById(R.id.project);

        // For example, a version name of 1.2.0 is shown as Ver1.2.0, with no space.
        mVersionView.setRightText("Ver" + AppConfig.getVersionName());
        // The name, role and project labels are filled only when both the user info and its
        // account are present; otherwise the layout's defaults stay.
        if (DataManager.getInstance().getUserInfoBean() != null
                && DataManager.getInstance().getUserInfoBean().getAccount() != null) {
            mTextView.setText(DataManager.getInstance().getUserInfoBean().getAccount().getUsername()
                    + "(" + DataManager.getInstance().getUserInfoBean().getAccount().getUser_role() + ")");
            mProjectView.setLeftText(DataManager.getInstance().getUserInfoBean().getMeta_project_current().getProject_name());
        }
        // Each id here is routed to onClick; an id left out of this list never reaches its switch
        // branch.
        setOnClickListener(R.id.tv_name, R.id.app_version, R.id.about_us, R.id.project, R.id.qrcode, R.id.question,
                R.id.iv_person_data_avatar, R.id.sb_setting_exit, R.id.sb_apply_add_point, R.id.sb_phone_help,
                R.id.sb_privacy, R.id.sb_user_aggrement
        );
    }

    @Override
    protected void initData() {
        // This preference file holds the permanent income unlock written by the about-us and
        // version branches; a fresh install reads false.
        SharedPreferences sp = getContext().getSharedPreferences("SHOW_INCOME",
                Context.MODE_PRIVATE);
        boolean isEnable = sp.getBoolean("SHOW_INCOME", false);
        DataManager.getInstance().setShowIncome(isEnable);//读取上次保存的 "我的日收益" 的状态

        // The "jump" flag defaults to true and becomes false only through the version-row unlock,
        // which onResume then marks by turning the name red.
        SharedPreferences jumpSp = getContext().getSharedPreferences("jump",
                Context.MODE_PRIVATE);
        boolean jump = jumpSp.getBoolean("jump", true);
        DataManager.getInstance().setJump(jump);
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of the base class's decision, so this screen inverts MyFragment's
        // default status-bar handling.
        return !super.isStatusBarEnabled();
    }

    /**
     * {@link View.OnClickListener}
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        // Each branch matches an id registered in initView; any other view falls to default and
        // does nothing.
        switch (view.getId()) {
            case R.id.tv_name:
                // The eleventh tap (count 11 > 10) turns the income flag on in memory only, so it
                // lasts until initData next reads the saved value; these taps also count toward
                // the about-us threshold.
                mClickCount++;
                if (mClickCount > 10) {
                    //点击我的计数超过10下, 临时改变"我的日收益"的状态, be careful, 不可保存到sp里面
                    DataManager.getInstance().setShowIncome(true);
                }
                break;
            case R.id.about_us://点击"关于我们"图片计数
                // Because the counter is shared, five name taps followed by one about-us tap
                // already pass the threshold of 5 here.
                mClickCount++;
                if (mClickCount > 5) {//点击计数超过5下, 永久更新"我的日收益"的状态
                    DataManager.getInstance().setShowIncome(true);
                    SharedPreferences sp = getContext().getSharedPreferences("SHOW_INCOME",
                            Context.MODE_PRIVATE);
                    sp.edit().putBoolean("SHOW_INCOME", true).apply();
                }
                // The income screen opens whenever the flag is on, whether the flag came from a
                // saved unlock, from the name-row taps or from the block above.
                if (DataManager.getInstance().isShowIncome()) {
                    startActivity(DailyIncomeActivity.class);
                }
                break;
            case R.id.app_version://点击"版本更新"计数
                mClickVersionCount++;
                // On the sixth tap both preferences are written, so after a restart initData
                // restores jump as false and income as true.
                if (mClickVersionCount > 5) {//点击计数超过5下, 永久更新"jump"和"我的日收益"的状态
                    DataManager.getInstance().setJump(false);
                    SharedPreferences sp = getContext().getSharedPreferences("jump",
                            Context.MODE_PRIVATE);
                    sp.edit().putBoolean("jump", false).apply();
                    DataManager.getInstance().setShowIncome(true);
                    SharedPreferences incomeSp = getContext().getSharedPreferences("SHOW_INCOME",
                            Context.MODE_PRIVATE);
                    incomeSp.edit().putBoolean("SHOW_INCOME", true).apply();
                    // The red name is the visible sign of the unlock; onResume applies it again on
                    // later visits.
                    mTextView.setTextColor(getResources().getColor(R.color.red));
                }
                // Runs on every tap, whether or not the threshold is passed, so the version row
                // also works as a manual update check.
                getConfigAndCheckUpdate();
                break;
            case R.id.iv_person_data_avatar:
                // The picker hands the chosen paths to onAvatarSelected as a list.
                ImageSelectActivity.start(getAttachActivity(), this::onAvatarSelected);
                break;
            case R.id.project://变更项目
                JumpToChosseProject();
                break;
            case R.id.qrcode://项目二维码
                getRegionIdAndJump();
                break;
            case R.id.question://问卷
                getRegionIdAndJump2Question();
                break;
            case R.id.sb_setting_exit://退出登录
                new MessageDialog.Builder(getAttachActivity())
                        .setMessage("是否退出登录？")
                        .setConfirm(getString(R.string.common_confirm))
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new MessageDialog.OnListener(){
                            @Override
                            public void onConfirm(BaseDialog dialog){
                                LogoutRequest();//退出登录
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }
                        }).show();
                break;
            case R.id.sb_apply_add_point://申请补点权限
                GetUserAddPointAuthority();
                break;
            case R.id.sb_phone_help://点击联系客服
                getPhonecodeAndDial();
                break;
            case R.id.sb_privacy://隐私协议
                BrowserActivity.start(getContext(), "http://www.app-host.example:30002/");
                break;
            case R.id.sb_user_aggrement://用户协议
                BrowserActivity.start(getContext(), "http://www.app-host.example:30000/");
                break;
            default:
                break;
        }
    }

    private void onAvatarSelected(List<String> data) throws InterruptedException {
        // Only the first path is used, and this method only shows it in the avatar view without
        // sending it anywhere.
        mAvatarUrl = data.get(0);
        GlideApp.with(getActivity()).load(mAvatarUrl).into(mImageView);
    }

    private void JumpToChosseProject() {
        ChooseProjectActivity.start(getAttachActivity(), true);
    }

    /**
     * Looks up the region id for the user's city and district, then opens the QR code screen with
     * that id, or with null when the response carries none.
     */
    void getRegionIdAndJump() {
        showDialog();
        EasyHttp.post(this)
                .api(new GetRegionalidByNameApi().setToken(DataManager.getInstance().getToken())
                        .setUserid(DataManager.getInstance().getUserId())
                        .setCity(DataManager.getInstance().getCity())
                        .setRegional_name(DataManager.getInstance().getDistrict())
                )
                .request(new HttpCallback<HttpData<RegionaIdBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<RegionaIdBean> data) {
                        if (data.getData() != null && data.getData().getRegional_id() != null) {
                            QRCodeActivity.start(getAttachActivity(), data.getData().getRegional_id());
                        } else {
                            QRCodeActivity.start(getAttachActivity(), null);
                        }
                        // The loading dialog is hidden only after the next screen has been
                        // started.
                        hideDialog();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // On failure no screen opens; only the loading dialog is closed.
                        hideDialog();
                    }
                });
    }

    /**
     * Makes the same region lookup as getRegionIdAndJump, but opens the questionnaire screen with
     * the result.
     */
    void getRegionIdAndJump2Question() {
        showDialog();
        EasyHttp.post(this)
                .api(new GetRegionalidByNameApi().setToken(DataManager.getInstance().getToken())
                        .setUserid(DataManager.getInstance().getUserId())
                        .setCity(DataManager.getInstance().getCity())
                        .setRegional_name(DataManager.getInstance().getDistrict())
                )
                .request(new HttpCallback<HttpData<RegionaIdBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<RegionaIdBean> data) {
                        if (data.getData() != null && data.getData().getRegional_id() != null) {
                            QuestionnaireActivity.start(getAttachActivity(), data.getData().getRegional_id());
                        } else {
                            QuestionnaireActivity.start(getAttachActivity(), null);
                        }
                        hideDialog();
                    }

                    @Override
                    public void onFail(Exception e) {
                        hideDialog();
                    }
                });
    }

    /**
     * Called from the confirm button of the logout dialog; the cancel button does nothing.
     */
    final void LogoutRequest() {
        showDialog();
        EasyHttp.post(this)
                .api(new LogoutApi()
                        .setToken(DataManager.getInstance().getToken())
                        .setUserid(DataManager.getInstance().getUserId())
                )
                .request(new HttpCallback<HttpData<LoginBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LoginBean> data) {
                        // Local user data is cleared only after the server accepts the logout; on
                        // failure the user stays signed in and only the dialog closes.
                        DataManager.getInstance().clearUserInfo(); //清除用户信息
                        startActivity(LoginActivity.class);
                        // Finishing the host activity removes the home screen, so the login screen
                        // is the one left showing.
                        getAttachActivity().finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        hideDialog();
                    }
                });
    }

    /**
     * Asks the server for the user's extra-point authority and reacts to the three states it
     * recognises.
     */
    private void GetUserAddPointAuthority() {
        showDialog();
        EasyHttp.post(this)
                .api(new GetUserAddpointAuthorityApi()
                        .setToken(DataManager.getInstance().getToken())
                        .setUserid(DataManager.getInstance().getUserId()))
                .request(new HttpCallback<HttpData<AuthorityBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<AuthorityBean> data) {
                        hideDialog();
                        // A closed authority opens the application screen. The open and
                        // under-review states only show a toast, and any other value does nothing.
                        if (data.getData() != null && data.getData().getAuthority().equals("关闭")) {
                            startActivity(ApplyAddPointActivity.class);
                        } else if (data.getData() != null) {
                            if (data.getData().getAuthority().equals("开启")) {
                                toast("权限已经开启！");
                            } else if (data.getData().getAuthority().equals("审核中")) {
                                toast("权限申请在审核中，请勿重复申请！");
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        hideDialog();
                    }
                });
    }

    /**
     * 检查最新版本
     */
    private void getConfigAndCheckUpdate() {
        // No loading dialog is shown for this check, and a failed request produces no message.
        EasyHttp.post(this)
                .api(new ConfigApi())
                .request(new HttpCallback<HttpData<ConfigBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<ConfigBean> data) {
                        // The server sends its version code as a string. For example, "12" against
                        // an installed code of 11 opens the update dialog, while 11 or lower shows
                        // the no-update toast.
                        int ServerVersionCode = Integer.parseInt(data.getData().getAndroid_version());
                        if (ServerVersionCode > AppConfig.getVersionCode()) {
                            // The update is not forced, so the user can dismiss the dialog and
                            // keep the current version.
                            new UpdateDialog.Builder(getAttachActivity())
                                    .setVersionName(data.getData().getVersionName())
                                    // 非强制更新
                                    .setForceUpdate(false)
                                    // 更新日志
                                    .setUpdateLog(data.getData().getUpdatelog())
                                    // 下载地址
                                    .setDownloadUrl(data.getData().getUpgrade_path())
                                    .show();
                        } else {
                            toast(R.string.update_no_update);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                    }
                });
    }

    /**
     * Fetches the support contacts and lets the user pick one to dial; a missing or empty list
     * shows nothing beyond the closed loading dialog.
     */
    void getPhonecodeAndDial() {
        showDialog();
        EasyHttp.post(this)
                .api(new GetPhoneApi()
                        .setToken(DataManager.getInstance().getToken())
                        .setUserid(DataManager.getInstance().getUserId())
                )
                .request(new HttpCallback<HttpData<ContactsListBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ContactsListBean> data) {
                        hideDialog();
                        if (data.getData() != null && data.getData().getAccount_slice() != null && data.getData().getAccount_slice().size() > 0) {
                            List<String> phoneList = new ArrayList<>();
                            for (ContactsListBean.ContactBean bean : data.getData().getAccount_slice()) {
                                // Each entry reads phone, name and role separated by spaces, in
                                // the same order as the response list.
                                phoneList.add(bean.getUserphone() + " " + bean.getUsername() + " " + bean.getUserrole());
                            }
                            new MaterialDialog.Builder(getAttachActivity())
                                    .title(R.string.choose_member_hint)
                                    .items(phoneList)
                                    .itemsCallbackSingleChoice(
                                            -1,
                                            new MaterialDialog.ListCallbackSingleChoice() {
                                                @Override
                                                public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                                    // which is -1 when nothing is selected, and that
                                                    // case starts no dial.
                                                    if (which == -1) {
                                                        return false;
                                                    } else {
                                                        // ACTION_DIAL only opens the dialer with the number
                                                        // filled in; the user still has to place the call.
                                                        Intent phoneIntent = new Intent(
                                                                Intent.ACTION_DIAL);
                                                        // The selected index maps straight back into the
                                                        // response list because phoneList was built in the
                                                        // same order.
                                                        Uri phoneUri = Uri.parse("tel:" + data.getData()
                                                                .getAccount_slice().get(which).getUserphone());
                                                        phoneIntent.setData(phoneUri);
                                                        startActivity(phoneIntent);
                                                        return true;
                                                    }
                                                }
                                            })
                                    .positiveText(R.string.choose)
                                    .show();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        hideDialog();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the red name colour again on each resume once the version unlock has cleared the
        // jump flag; nothing here sets the colour back.
        if (!DataManager.getInstance().isJump())
            mTextView.setTextColor(getResources().getColor(R.color.red));
    }
}
