/*
 * Signs the user in with phone and password through two chained requests. login checks that both
 * fields are filled, shows the wait dialog and posts LoginApi. On success it stores phone,
 * password, token and user id through DataManager and calls getUserInfo, which posts UserInfoApi
 * with that token and id. That call stores the returned profile and opens HomeActivity. The dialog
 * stays up across both requests and is hidden when either one fails or the second succeeds;
 * failures show the exception message.
 */
package com.velrevex.evaluation.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.velrevex.evaluation.R;
import com.velrevex.evaluation.aop.SingleClick;
import com.velrevex.evaluation.common.MyActivity;
import com.velrevex.evaluation.databean.database.UserInfo;
import com.velrevex.evaluation.datamanager.DataManager;
import com.velrevex.evaluation.http.model.HttpData;
import com.velrevex.evaluation.http.request.LoginApi;
import com.velrevex.evaluation.http.request.UserInfoApi;
import com.velrevex.evaluation.http.response.LoginBean;
import com.velrevex.evaluation.http.response.UserInfoBean;

/**
 * 登录界面
 */
public final class LoginActivity extends MyActivity {

    private EditText mPhoneView;
    private EditText mPasswordView;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    protected void initView() {
        mPhoneView = findViewById(R.id.et_login_phone);
        mPasswordView = findViewById(R.id.et_login_password);
        setOnClickListener(R.id.btn_login_commit);
    }

    @Override
    protected void initData() {
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_login_commit) {
            login();
        }
    }

    private void login() {
        // The phone is trimmed but the password is not, so spaces typed in the password are sent
        // as they are.
        String phone = mPhoneView.getText().toString().trim();
        String password = mPasswordView.getText().toString();
        // Empty fields are refused here, so no request is sent.
        if (phone.isEmpty()) {
            toast("请输入手机号");
            return;
        }
        if (password.isEmpty()) {
            toast("请输入密码");
            return;
        }
        showDialog();
        EasyHttp.post(this)
                .api(new LoginApi()
                        .setPhone(phone)
                        .setPassword(password))
                .request(new HttpCallback<HttpData<LoginBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LoginBean> data) {
                        // The one stored user row; SaveUserInfo replaces any earlier one.
                        UserInfo userInfo = new UserInfo();
                        userInfo.setPhoneNumber(phone);
                        userInfo.setPassword(password);
                        userInfo.setToken(data.getData().getToken());
                        userInfo.setUserID(data.getData().getId());
                        DataManager.getInstance().SaveUserInfo(userInfo);
                        // The wait dialog stays open here; getUserInfo hides it when the second
                        // request ends.
                        getUserInfo(userInfo);
                    }

                    @Override
                    public void onFail(Exception e) {
                        // On failure nothing is stored, and the user stays on the login screen.
                        hideDialog();
                        toast(e.getMessage());
                    }
                });
    }

    /**
     * Loads the profile that Home reads from DataManager, then opens Home.
     */
    private void getUserInfo(UserInfo userInfo) {
        EasyHttp.post(this)
                .api(new UserInfoApi()
                        .setToken(userInfo.getToken())
                        .setUserid(userInfo.getUserID()))
                .request(new HttpCallback<HttpData<UserInfoBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UserInfoBean> data) {
                        hideDialog();
                        DataManager.getInstance().setUserInfoBean(data.getData());
                        startActivity(HomeActivity.class);
                        // Finishing removes the login screen, so back from Home does not return to
                        // it.
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        hideDialog();
                        toast(e.getMessage());
                    }
                });
    }
}
