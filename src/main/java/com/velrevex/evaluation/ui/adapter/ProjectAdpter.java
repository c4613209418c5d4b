/*
 * Lists the user's projects and switches the active project when a row is tapped. A tap highlights
 * that row, resets the previously highlighted one, stores the project as selected in DataManager
 * and posts a switch request. On success it rebuilds the saved user record with the returned token
 * and id, sets the profile's current project, closes any open home screen and the hosting
 * activity, and starts a new HomeActivity. The context is cast to MyActivity, Activity,
 * LifecycleOwner and OnHttpListener, so it must be all of them.
 */
package com.velrevex.evaluation.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.widget.layout.SettingBar;
import com.velrevex.evaluation.R;
import com.velrevex.evaluation.common.MyActivity;
import com.velrevex.evaluation.common.MyAdapter;
import com.velrevex.evaluation.databean.database.UserInfo;
import com.velrevex.evaluation.datamanager.DataManager;
import com.velrevex.evaluation.http.model.HttpData;
import com.velrevex.evaluation.http.request.SwitchProjectApi;
import com.velrevex.evaluation.http.response.LoginBean;
import com.velrevex.evaluation.http.response.ProjectListBean;
import com.velrevex.evaluation.ui.activity.HomeActivity;

/**
 * desc   : 自定义 RecyclerView 适配器实现
 */
public class ProjectAdpter extends MyAdapter<ProjectListBean.ProjectItemBean> {


    Context mContext;
    /**
     * Row currently drawn in the accent colour; null until the first tap, and shared by every
     * holder so a tap can reset whichever row was highlighted before.
     */
    SettingBar mChoosedSettingBar;

    public ProjectAdpter(Context context) {
        super(context);
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private SettingBar mProjectSettingBar = findViewById(R.id.sb_project);

        private ViewHolder() {
            super(R.layout.project_item);
        }

        @Override
        public void onBindView(int position) {
            final ProjectListBean.ProjectItemBean projectItemBean = getItem(position);
            mProjectSettingBar.setLeftText(projectItemBean.getProject_name());
            // Once a row is chosen, a recycled row takes the colour of the project it now shows.
            ProjectListBean.ProjectItemBean choosedBean = DataManager.getInstance().getSelectedProjectItemBean();
            // Matching uses ==, so a row counts as chosen only if its bean is the very object
            // DataManager holds; an equal bean that is a different object keeps the normal colour.
            if (mChoosedSettingBar != null) {
                mProjectSettingBar.getLeftView().setTextColor(ContextCompat.getColor(mContext, projectItemBean == choosedBean ? R.color.colorAccent : R.color.colorPrimaryDark));
                if (projectItemBean == choosedBean) mChoosedSettingBar = mProjectSettingBar;
            }
            // The listener is replaced on every bind so it captures the bean this holder shows
            // now, not one from an earlier position.
            mProjectSettingBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mChoosedSettingBar != null)
                        mChoosedSettingBar.getLeftView().setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
                    mChoosedSettingBar = mProjectSettingBar;
                    mChoosedSettingBar.getLeftView().setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));

                    // The selection is stored before the request is sent, so it is already set if
                    // the request fails.
                    DataManager.getInstance().setSelectedProjectItemBean(projectItemBean);
                    SwithProject(projectItemBean);
                }
            });
        }

        /**
         * Shows the progress dialog and posts the current user id, token and chosen project id;
         * the request is bound to the hosting activity's lifecycle.
         */
        private void SwithProject(final ProjectListBean.ProjectItemBean selectedProjectItemBean
        ){
            ((MyActivity)mContext).showDialog();
            //发起切换项目请求
            EasyHttp.post((LifecycleOwner) mContext)
                    .api(new SwitchProjectApi()
                            .setUserid(DataManager.getInstance().getUserId())
                            .setToken(DataManager.getInstance().getToken())
                            .setProject_id(selectedProjectItemBean.getProject_id())
                    )
                    .request(new HttpCallback<HttpData<LoginBean>>((OnHttpListener) mContext) {
                        @Override
                        public void onSucceed(HttpData<LoginBean> data) {
                            ((MyActivity)mContext).hideDialog();
                            //保存userToken
                            UserInfo userinfoOld = DataManager.getInstance().getUserInfo();
                            // A fresh record keeps the stored phone number and password and takes
                            // the token and id from the response, so later requests use the new
                            // token.
                            UserInfo userInfo = new UserInfo();
                            userInfo.setPhoneNumber(userinfoOld.getPhoneNumber());
                            userInfo.setPassword(userinfoOld.getPassword());
                            userInfo.setToken(data.getData().getToken());
                            userInfo.setUserID(data.getData().getId());
                            DataManager.getInstance().SaveUserInfo(userInfo);
                            // The profile's current project is what the "我的" header shows
                            DataManager.getInstance().getUserInfoBean().setMeta_project_current(selectedProjectItemBean);

                            // The earlier home screen is finished through its static reference so
                            // it does not stay in the back stack under the new one.
                            if(HomeActivity.sHomeActivity != null)
                                HomeActivity.sHomeActivity.finish();

                            mContext.startActivity(new Intent(mContext, HomeActivity.class));
                            ((Activity)mContext).finish();
                        }

                        // On failure only the dialog is hidden; the highlight and the stored
                        // selection stay as the tap left them.
                        @Override
                        public void onFail(Exception e) {
                            ((MyActivity)mContext).hideDialog();
                        }
                    });
        }


    }
}
