/*
 * Lists pending audit messages for a point, each row showing the point name, the source user's
 * name and the destination user's name with approve and reject buttons. Either button calls
 * AuditApprove(), which posts the decision along with the message id, point id and both user ids
 * from the row. A success code removes the row. Every answered request posts a RefreshMsgCntEvent
 * on EventBus. The context must be a MyActivity that is also a LifecycleOwner and an
 * OnHttpListener, because it is cast to each.
 */
package com.velrevex.evaluation.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.velrevex.evaluation.R;
import com.velrevex.evaluation.common.MyActivity;
import com.velrevex.evaluation.common.MyAdapter;
import com.velrevex.evaluation.databean.MessageEvent.RefreshMsgCntEvent;
import com.velrevex.evaluation.datamanager.DataManager;
import com.velrevex.evaluation.http.model.HttpData;
import com.velrevex.evaluation.http.request.AuditApproveApi;
import com.velrevex.evaluation.http.response.ApproveListBean;
import com.velrevex.evaluation.other.Constant;

import org.greenrobot.eventbus.EventBus;

public final class AppovementAdpter extends MyAdapter<ApproveListBean.ApproveBean> {
    /**
     * Kept only for those casts; a plain Context raises ClassCastException when a button is
     * pressed.
     */
    Context mContext;

    public AppovementAdpter(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @NonNull
    @Override
    public AppovementAdpter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AppovementAdpter.ViewHolder();
    }
    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private TextView mTVPointName;
        private TextView mTVOldOwner;
        private TextView mTVCurOwner;
        private Button  mBtnAppove;
        private Button  mBtnReject;

        private ViewHolder() {
            super(R.layout.approve_item);
            mTVPointName = findViewById(R.id.tv_point_name);
            mTVOldOwner = findViewById(R.id.tv_old_owner);
            mTVCurOwner = findViewById(R.id.tv_cur_owner);
            mBtnAppove = findViewById(R.id.btn_approve);
            mBtnReject = findViewById(R.id.btn_reject);

        }

        @Override
        public void onBindView(int position) {
            // All three labels come straight from the row's bean, and the ids sent later come from
            // the same bean.
            ApproveListBean.ApproveBean bean = getItem(position);
            mTVPointName.setText(bean.getPoint_name());
            mTVOldOwner.setText(bean.getSource_name());
            mTVCurOwner.setText(bean.getDest_name());

            // The listener captures the bound position and fetches the item again on click;
            // approve sends "同意".
            mBtnAppove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ApproveListBean.ApproveBean approveBean = getItem(position);
                    AuditApprove(approveBean,"同意", position);
                }
            });

            // Reject runs the same call with "驳回".
            mBtnReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ApproveListBean.ApproveBean approveBean = getItem(position);
                    AuditApprove(approveBean,"驳回", position);
                }
            });
        }
    }

    void AuditApprove(ApproveListBean.ApproveBean approveBean, String decision, int position) {
        ((MyActivity) mContext).showDialog();
        // Every field of the request except the decision and the stored credentials is copied from
        // the clicked row.
        EasyHttp.post((LifecycleOwner) mContext)
                .api(new AuditApproveApi()
                    .setUserid(DataManager.getInstance().getUserId())
                    .setToken(DataManager.getInstance().getToken())
                    .setMessid(approveBean.getMessid())
                    .setIs_pass(decision)
                    .setPoint_id(approveBean.getPoint_id())
                    .setSource_userid(approveBean.getSource_userid())
                    .setDestination_userid(approveBean.getDestination_userid()))
                .request(new HttpCallback<HttpData<String>>((OnHttpListener) mContext) {
            @Override
            public void onSucceed(HttpData<String> data) {
                // Any other ret leaves the row in place. After a removal, notifyDataSetChanged()
                // rebinds the remaining rows so the positions their listeners captured shift down
                // by one past the removed row.
                if (data.getRet().equals(Constant.Success_Ret)) {
                    removeItem(position);
                    notifyDataSetChanged();
                }
                ((MyActivity) mContext).hideDialog();
                // Sent after every answered request, accepted or not, so the count is refreshed
                // either way.
                EventBus.getDefault().post(new RefreshMsgCntEvent());
            }

            @Override
            public void onFail(Exception e) {
                // The base callback handles reporting the error, and this override only adds
                // closing the dialog.
                super.onFail(e);
                ((MyActivity) mContext).hideDialog();
            }
        });
    }
}
