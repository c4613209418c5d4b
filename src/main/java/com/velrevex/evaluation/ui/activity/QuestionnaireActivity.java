/*
 * Runs a questionnaire: it fetches the question list, lets the user answer in a
 * QuestionAdpter-backed list, and submits the answers tagged with a region id. The region id comes
 * from the "areaID" extra passed to start, and picking an area in ChooseAreaActivity can replace
 * it. It is sent only at submission, because the question request carries just the token and user
 * id. The title bar's right button triggers submission: it first asks the adapter for an
 * unanswered question, then asks for confirmation before posting the adapter's result and closing
 * the screen on success.
 */
package com.velrevex.evaluation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.layout.WrapRecyclerView;
import com.velrevex.evaluation.R;
import com.velrevex.evaluation.aop.DebugLog;
import com.velrevex.evaluation.aop.SingleClick;
import com.velrevex.evaluation.common.MyActivity;
import com.velrevex.evaluation.datamanager.DataManager;
import com.velrevex.evaluation.http.model.HttpData;
import com.velrevex.evaluation.http.request.GetQuestionsApi;
import com.velrevex.evaluation.http.request.SubmitQuestionsResultApi;
import com.velrevex.evaluation.http.response.QusetionListBean;
import com.velrevex.evaluation.ui.adapter.QuestionAdpter;
import com.velrevex.evaluation.ui.dialog.MessageDialog;

/**
 * 调查问卷
 */
public class QuestionnaireActivity extends MyActivity{
    SettingBar mSBArea;
    String mAreaName = "";
    /**
     * Region attached to the submitted answers; it stays null until the launch extra or the area
     * picker sets it.
     */
    String mRegionId = null;
    /**
     * Holds both the questions shown and the answers chosen; its getResult supplies the submission
     * payload.
     */
    QuestionAdpter mAdapter;
    WrapRecyclerView mQuestionRecyclerView;

    @DebugLog
    static public void start(final Context context,final String regionId) {
        Intent intent = new Intent(context, QuestionnaireActivity.class);
        intent.putExtra("areaID", regionId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.questionnaire_activity;
    }

    @Override
    protected void initView() {
        mRegionId = getString("areaID");

        mQuestionRecyclerView = findViewById(R.id.rv_questions);
        mAdapter = new QuestionAdpter(this);
        mQuestionRecyclerView.setAdapter(mAdapter);

        mSBArea = findViewById(R.id.sb_point_area);
        mAreaName = DataManager.getInstance().getAreaName();
        // A missing or empty stored area name only triggers a warning toast and leaves the bar's
        // right text unset.
        if(DataManager.getInstance().getAreaName() == null || "".equals(DataManager.getInstance().getAreaName())){
            toast("定位区域有误，请重新选择区域！");
        }else{
            mSBArea.setRightText(DataManager.getInstance().getAreaName());
        }
        setOnClickListener(R.id.sb_point_area);
        // The list is requested once per creation; nothing else in this screen reloads it.
        getQuestions();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onRightClick(View v) {
        submitResult();
    }

    //提交结果
    private void submitResult(){
        // getUnselected reports -1 when no question is left blank; otherwise it returns the
        // position of one that is.
        int index = mAdapter.getUnselected();
        if(index != -1){
            // Scrolls to the unanswered question and names it counting from one, so index 2
            // becomes question 3 in the toast.
            mAdapter.moveToPosition(index);
            toast("第"+(index + 1)+"题还没有作答！！");
            return;
        }
        new MessageDialog.Builder(this)
                .setMessage("是否提交答案？")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                // 设置监听器
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // Nothing is posted until the user confirms; cancelling only closes the
                        // dialog.
                        SubmitResults();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .show();
    }

    /**
     * 提交答案
     */
    void SubmitResults(){
        // The progress dialog shown here is closed on both success and failure below.
        showDialog();
        EasyHttp.post(this)
                .api(new SubmitQuestionsResultApi().setToken(DataManager.getInstance().getToken()).setUserid(DataManager.getInstance().getUserId())
                        .setRegional_id(mRegionId)
                        .setResult(mAdapter.getResult()))
                .request(new HttpCallback<HttpData<QusetionListBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<QusetionListBean> data) {
                        // Any response that reaches onSucceed counts as submitted: the user is
                        // told and the screen finishes.
                        hideDialog();
                        toast("调查问卷提交完毕！");
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        hideDialog();
                    }
                });
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        if (view.getId() == R.id.sb_point_area) {
            chooseArea();
        }
    }

    /**
     * 选择区域
     */
    void chooseArea(){
        // Only a RESULT_OK result that carries an intent replaces the label, name and region id.
        // The questions are not reloaded, since the question request does not include the region.
        startActivityForResult(ChooseAreaActivity.class, (resultCode, data) -> {
            if (resultCode == RESULT_OK) {
                if(null != data) {
                    mSBArea.setRightText(data.getStringExtra("area"));
                    mAreaName = data.getStringExtra("area");
                    mRegionId = data.getStringExtra("areaID");
                }
            }
        });
    }

    /**
     * 获取问卷题目
     */
    void getQuestions(){
        EasyHttp.post(this)
                .api(new GetQuestionsApi().setToken(DataManager.getInstance().getToken()).setUserid(DataManager.getInstance().getUserId()))
                .request(new HttpCallback<HttpData<QusetionListBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<QusetionListBean> data) {
                        // Clearing first means a response without a question slice leaves the list
                        // empty rather than showing old questions.
                        mAdapter.clearData();
                        if(data.getData() != null && data.getData().getAccount_slice() != null){
                            mAdapter.setData(data.getData().getAccount_slice());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }
}
