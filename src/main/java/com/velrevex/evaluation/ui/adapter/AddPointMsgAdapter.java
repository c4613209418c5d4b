/*
 * Lists pending requests to add a point, each row showing the reason and the requester's name with
 * approve and reject buttons. Either button calls AuditApprove(), which posts the message id and a
 * decision string with the stored user id and token. On a success code the row is dropped, and
 * after every answer a RefreshMsgCntEvent goes out on EventBus so subscribers can refresh a
 * message count.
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
import com.velrevex.evaluation.http.request.CheckAddPointMessageApi;
import com.velrevex.evaluation.http.response.AddPointMessageListBean;
import com.velrevex.evaluation.other.Constant;

import org.greenrobot.eventbus.EventBus;

public class AddPointMsgAdapter  extends MyAdapter<AddPointMessageListBean.AddPointMessageBean> {

    /**
     * Held so AuditApprove() can cast it to MyActivity, LifecycleOwner and OnHttpListener; a
     * context that is not all three fails with ClassCastException on the first click.
     */
    Context mContext;

    public AddPointMsgAdapter(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @NonNull
    @Override
    public AddPointMsgAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AddPointMsgAdapter.ViewHolder();
    }
    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private TextView mTVReasonName;
        private TextView mTVOwner;
        private Button  mBtnAppove;
        private Button  mBtnReject;

        private ViewHolder() {
            super(R.layout.approve_add_point_item);
            mTVReasonName = findViewById(R.id.tv_add_point_reason);
            mTVOwner = findViewById(R.id.tv_owner);
            mBtnAppove = findViewById(R.id.btn_approve);
            mBtnReject = findViewById(R.id.btn_reject);

        }

        @Override
        public void onBindView(int position) {
            AddPointMessageListBean.AddPointMessageBean bean = getItem(position);
            mTVReasonName.setText(bean.getReason());
            mTVOwner.setText(bean.getSource_name());

            // Each listener captures this bind's position and reads the item again at click time;
            // the approve button sends "同意" as the decision.
            mBtnAppove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddPointMessageListBean.AddPointMessageBean approveBean = getItem(position);
                    AuditApprove(approveBean,"同意", position);
                }
            });

            // This follows the same flow, with "驳回" as the decision.
            mBtnReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddPointMessageListBean.AddPointMessageBean approveBean = getItem(position);
                    AuditApprove(approveBean,"驳回", position);
                }
            });
        }
    }

    void AuditApprove(AddPointMessageListBean.AddPointMessageBean approveBean, String decision, int position) {
        ((MyActivity) mContext).showDialog();
        // The context is the lifecycle owner for the request and the listener for the callback.
        EasyHttp.post((LifecycleOwner) mContext)
                .api(new CheckAddPointMessageApi()
                        .setUserid(DataManager.getInstance().getUserId())
                        .setToken(DataManager.getInstance().getToken())
                        .setMessid(approveBean.getMessid())
                        .setIs_pass(decision)
                )
                .request(new HttpCallback<HttpData<String>>((OnHttpListener) mContext) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // Only a ret equal to Constant.Success_Ret removes the row.
                        // notifyDataSetChanged() then rebinds every visible row, so each button's
                        // captured position matches the shorter list. For example, removing row 1
                        // of 3 moves the old third row to position 2, and its buttons are rebound
                        // with 2.
                        if (data.getRet().equals(Constant.Success_Ret)) {
                            removeItem(position);
                            notifyDataSetChanged();
                        }
                        ((MyActivity) mContext).hideDialog();
                        // This is posted whether or not the server accepted the decision.
                        EventBus.getDefault().post(new RefreshMsgCntEvent());
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Showing the error is left to HttpCallback's default handling, and the
                        // dialog is closed either way.
                        super.onFail(e);
                        ((MyActivity) mContext).hideDialog();
                    }
                });
    }
}
