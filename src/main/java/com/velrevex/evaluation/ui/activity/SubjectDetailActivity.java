/*
 * Shows one evaluation subject at a time for the selected point and lets the user pick one of up
 * to three answers, attach photos and write a reason. Subject text comes from DataManager's
 * selected SubjectBean, and answers live in a SubjectResults list that is indexed in step with its
 * account_slice. mCurrentNum is the shared cursor into both lists. Before previous, next,
 * jump-to-unanswered or back, the current answer is checked by IsResultCanSaveToDB and written by
 * updateSubjectResultToDB, then refershSubject redraws the screen. Picked images arrive as
 * UploadImageEvent over EventBus, are uploaded, and the returned URLs are written into the
 * adapter's items.
 */
package com.velrevex.evaluation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.velrevex.evaluation.R;
import com.velrevex.evaluation.aop.DebugLog;
import com.velrevex.evaluation.aop.SingleClick;
import com.velrevex.evaluation.common.MyActivity;
import com.velrevex.evaluation.databean.MessageEvent.UploadImageEvent;
import com.velrevex.evaluation.databean.database.SubjectResult;
import com.velrevex.evaluation.databean.database.SubjectResults;
import com.velrevex.evaluation.datamanager.DataManager;
import com.velrevex.evaluation.http.request.UpdateImageApi;
import com.velrevex.evaluation.http.response.SubjectBean;
import com.velrevex.evaluation.http.server.UploadServer;
import com.velrevex.evaluation.ui.adapter.ReasonImageChooseAdpter;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubjectDetailActivity extends MyActivity{

    RecyclerView mRecyclerView;
    ReasonImageChooseAdpter mAdapter;
    TitleBar mTitleBar;
    CheckBox mCBFit, mCBBasicFit, mCBNotFit;
    TextView mTVFit, mTVBasicFit, mTVNotFit, mTVSubject,mTVSubjectNumber;
    LinearLayout mLVFit, mLVBasicFit, mLVNotFit, mLvAddPic;
    EditText mEDNotFitReason;

    /**
     * Zero-based position of the shown subject, used both in account_slice and in
     * mSubjectResults.getResult(); refershSubject reads it directly, so callers set it before
     * redrawing.
     */
    int mCurrentNum = 0;
    SubjectBean mSubjectBean;
    SubjectResults mSubjectResults;
    long mPointId;

    /**
     * Answer codes for select(int); None matches no switch case, so every choice is left cleared.
     */
    final static int None = -1;
    final static int Fit = 1;
    final static int BasicFit = 2;
    final static int NotFit = 3;

    @DebugLog
    public static void start(Context context,int index) {
        Intent intent = new Intent(context, SubjectDetailActivity.class);
        intent.putExtra("index",index);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.subject_detail_activity;
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.rv_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        //设置布局管理器
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);

        //设置适配器
        mAdapter = new ReasonImageChooseAdpter(this);
        mRecyclerView.setAdapter(mAdapter);

        mTitleBar = findViewById(R.id.title);
        mTitleBar.getRightView().setVisibility(View.GONE);

        mCBFit = findViewById(R.id.cb_select_fit);
        mCBBasicFit = findViewById(R.id.cb_select_basic_fit);
        mCBNotFit = findViewById(R.id.cb_select_not_fit);

        mTVFit = findViewById(R.id.tv_select_fit);
        mTVBasicFit = findViewById(R.id.tv_select_basic_fit);
        mTVNotFit = findViewById(R.id.tv_select_not_fit);

        mEDNotFitReason = findViewById(R.id.et_not_fit_reason);

        mLvAddPic = findViewById(R.id.lv_add_pic);
        mLVFit = findViewById(R.id.lv_select_fit);
        mLVBasicFit = findViewById(R.id.lv_select_basic_fit);
        mLVNotFit = findViewById(R.id.lv_select_not_fit);

        mTVSubject = findViewById(R.id.tv_subject);
        mTVSubjectNumber = findViewById(R.id.tv_subject_number);

        setOnClickListener(new int[]{R.id.lv_select_fit, R.id.lv_select_basic_fit, R.id.lv_select_not_fit, R.id.btn_previous, R.id.btn_next,R.id.iv_not_fit,R.id.btn_next_not_evaluate});

        select(None);

        // The subject bean is read before the point check, but it is only used after that check
        // passes.
        mSubjectBean = DataManager.getInstance().getSelectedSubjectBean();

        // Without a selected point there is no point id to key results by, so the screen closes
        // and the return skips loading any subject.
        if(null == DataManager.getInstance().getSelectedUserPointBean() ){
            finish();
            toast("\u70b9\u4f4d\u4fe1\u606f\u5f02\u5e38\uff01");
            return;
        }
        // point_id is held as a string; Long.parseLong throws NumberFormatException if it is not a
        // plain integer.
        mPointId = Long.parseLong(DataManager.getInstance().getSelectedUserPointBean().getPoint_id());
        mSubjectResults = DataManager.getInstance().getSubjectResults(mPointId,mSubjectBean);
        mCurrentNum = getInt("index", 0);
        refershSubject(mCurrentNum);
    }

    @Override
    protected void initData() {
        // Reads the same extra that initView already used, so mCurrentNum ends with the same
        // value.
        mCurrentNum = getInt("index", 0);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again on every return to the foreground; registering an already registered
        // subscriber makes EventBus throw, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UploadImageEvent EventMessage) {
        showDialog("\u56fe\u7247\u4e0a\u4f20\u4e2d\u2026\u2026\u2026\u2026");
        // Counts the adapter items that come before this event's images, taking those images as
        // the last entries in the adapter. For example, 5 items with 2 new images gives 3. The
        // adapter always ends with its add placeholder, so the images sit just before it: - 1 below.
        int iSizeBeforeUpload = mAdapter.getData().size() - EventMessage.getImageUrl().size();
        // Each upload callback captures its own iSequence, so responses may arrive in any order
        // and still land on their own item. With 5 items and 2 images, iSizeBeforeUpload is 3, and
        // sequences 0 and 1 map to indexes 2 and 3.
        int iDataSize = EventMessage.getImageUrl().size();
        for (int i = 0; i < EventMessage.getImageUrl().size(); i++) {
             final int iSequence = i;
            EasyHttp.post(this)
                    .api(new UpdateImageApi().setUploadfile(new File(EventMessage.getImageUrl().get(i))))
                    .server(new UploadServer())
                    .request(new HttpCallback<String>(this) {
                        @Override
                        public void onSucceed(String data) {
                            mAdapter.getData().get(iSizeBeforeUpload + iSequence - 1).setUrl(data);
                            // Counts successful responses across all callbacks of this batch; the
                            // dialog closes only when every image of the batch has succeeded.
                            iUploadNum++;
                            if(iUploadNum == iDataSize) {
                                toast("\u4e0a\u4f20\u6210\u529f!");
                                iUploadNum = 0;
                                hideDialog();
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            // A single failure closes the dialog and resets the counter, so later
                            // successes of the same batch count from zero again.
                            hideDialog();
                            iUploadNum = 0;
                        }
                    });
        }
    }

    /**
     * Shared upload counter for onMessageEvent; it is not tied to a batch, so two overlapping
     * batches would add into the same count.
     */
    int iUploadNum = 0;
    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lv_select_fit:
                select(Fit);
                break;
            case R.id.lv_select_basic_fit:
                select(BasicFit);
                break;
            case R.id.lv_select_not_fit:
                select(NotFit);
                break;
            case R.id.btn_previous:
                // The current answer must pass validation and is saved even when the first subject
                // is already shown; only then does the boundary toast stop the move.
                if (IsResultCanSaveToDB(true)) {
                    updateSubjectResultToDB();
                    if (mCurrentNum == 0) {
                        toast("\u5df2\u7ecf\u662f\u7b2c\u4e00\u9898\u4e86~~");
                        return;
                    }
                    mCurrentNum--;
                    refershSubject(mCurrentNum);

                } else {
                    return;
                }

                break;
            case R.id.btn_next:
                if (IsResultCanSaveToDB(true)) {
                    updateSubjectResultToDB();
                    // The last valid index is size - 1; with 10 subjects the move stops at index 9
                    // after the save.
                    if (mCurrentNum == mSubjectBean.getAccount_slice().size() - 1) {
                        toast("\u5df2\u7ecf\u662f\u6700\u540e\u4e00\u9898\u4e86~~");
                        return;
                    }
                    mCurrentNum++;
                    refershSubject(mCurrentNum);

                } else {
                    return;
                }
                break;
            case R.id.btn_next_not_evaluate:
                jumptoNextUnEvalutedSubject();
                break;
        }
    }

    /**
     * Resets all answer widgets, hides the basic-fit and not-fit rows, and clears photos before
     * filling in subject iNum. The stored result is fetched with mCurrentNum, so callers set it to
     * iNum first. The fit row is never hidden here.
     */
    void refershSubject(int iNum) {
        mCBFit.setChecked(false);
        mCBBasicFit.setChecked(false);
        mCBNotFit.setChecked(false);
        mLVBasicFit.setVisibility(View.GONE);
        mLVNotFit.setVisibility(View.GONE);
        mEDNotFitReason.setText("");
        mAdapter.clearData();
        // Title is the point name plus a one-based counter, e.g. index 2 of 10 subjects gives
        // "(3/10)".
        mTitleBar.setTitle(DataManager.getInstance().getSelectedUserPointBean().getPoint_name() + "(" + (iNum + 1) + "/" + mSubjectBean.getAccount_slice().size() + ")");
        SubjectBean.ProjectItemBean projectItemBean = mSubjectBean.getAccount_slice().get(iNum);
        mTVSubject.setText(projectItemBean.getItems_contents());
        mTVSubjectNumber.setText((iNum + 1) + ".");
        // A row is shown only when one of this subject's allowed choices contains its text; a
        // choice matching the first test never reaches the second.
        for (String result : projectItemBean.getResult_choose()) {
            if(result.contains("\u57fa\u672c\u7b26\u5408")){
                mLVBasicFit.setVisibility(View.VISIBLE);
            } else if(result.contains("\u4e0d\u7b26\u5408")){
                mLVNotFit.setVisibility(View.VISIBLE);
            }
        }

        // A null slot means the subject has no saved answer yet, which leaves all choices cleared
        // and the photo list empty.
        SubjectResult subjectResult = mSubjectResults.getResult().get(mCurrentNum);

        if (null != subjectResult) {
            select(subjectResult.getAnswer());
            mAdapter.setDataViaPhotoList(subjectResult.getPhoto_list());
            mEDNotFitReason.setText(subjectResult.getAnswer_des());
        }else{
            select(None);
            mAdapter.setDataViaPhotoList(null);

        }

    }


    void jumptoNextUnEvalutedSubject() {
        // An empty result list has nothing to search, so the method returns before validating or
        // saving.
        if (mSubjectResults.getResult() == null || mSubjectResults.getResult().size() == 0) {
            return;
        }

        if (IsResultCanSaveToDB(true)) {
            updateSubjectResultToDB();

            boolean bUnEvaluatedSubjectFound = false;

            // search forward, wrapping around, for the first subject without a result
            for (int i = mCurrentNum + 1; i < mCurrentNum + mSubjectResults.getResult().size(); i++) {
                int iTemp = i % mSubjectResults.getResult().size();
                if (mSubjectResults.getResult().get(iTemp) == null) {
                    mCurrentNum = iTemp;
                    bUnEvaluatedSubjectFound = true;
                    refershSubject(iTemp);
                    break;
                }
            }

            if(bUnEvaluatedSubjectFound == false){
                    toast("\u6240\u6709\u9898\u76ee\u90fd\u5df2\u8bc4\u6d4b\u5b8c\u6bd5\uff0c\u8bf7\u63d0\u4ea4!");
            }

        } else {
            return;
        }
    }

    @Override
    public void onLeftClick(View v) {
        // Back saves silently only when the answer is valid; an incomplete answer is dropped
        // without a message and the screen still closes.
        if(IsResultCanSaveToDB(false)) {
            updateSubjectResultToDB();
        }
        finish();
    }

    /**
     * Fit passes as soon as its box is checked. Any other checked answer also needs at least one
     * photo and a reason of 5 or more characters. bCanToast false checks without showing messages.
     */
    boolean IsResultCanSaveToDB(boolean bCanToast) {
        if(mCBFit.isChecked() == false && mCBBasicFit.isChecked() == false && mCBNotFit.isChecked() == false ){
            if(bCanToast)
                toast("\u8bf7\u81f3\u5c11\u9009\u62e9\u4e00\u4e2a\u7b54\u6848\uff01");
            return false;
        }else{
            if(mCBFit.isChecked() == false && mAdapter.getPhotoList().size() == 0){
                if(bCanToast)
                    toast("\u8bf7\u4e0a\u4f20\u4e0d\u7b26\u5408\u56fe\u7247\uff01");
                return false;
            }

            if(mCBFit.isChecked() == false && mEDNotFitReason.getText().toString().length() < 5){
                if(bCanToast)
                    toast(R.string.not_fit_hint);
                return false;
            }
        }
        return true;
    }

    void updateSubjectResultToDB() {
        // The result list must already hold one slot per subject, since a missing entry is created
        // and stored back with set at the same index.
        SubjectResult subjectResult = mSubjectResults.getResult().get(mCurrentNum);
        if(subjectResult == null) {
            subjectResult = new SubjectResult();
            mSubjectResults.getResult().set(mCurrentNum, subjectResult);
        }

        subjectResult.setProject_id(mSubjectBean.getAccount_slice().get(mCurrentNum).getProject_id());
        subjectResult.setPointID(mPointId);
        subjectResult.setSequence(mCurrentNum);
        // The fit branch sets only the answer, so photo list and description already on a reused
        // result object stay as they were.
        if (mCBFit.isChecked()) {
            subjectResult.setAnswer("\u7b26\u5408");
        } else if(mCBBasicFit.isChecked()){
            subjectResult.setAnswer("\u57fa\u672c\u7b26\u5408");
            subjectResult.setPhoto_list(mAdapter.getPhotoList());
            subjectResult.setAnswer_des(mEDNotFitReason.getText().toString());
        }else if(mCBNotFit.isChecked()){
            subjectResult.setAnswer("\u4e0d\u7b26\u5408");
            subjectResult.setPhoto_list(mAdapter.getPhotoList());
            subjectResult.setAnswer_des(mEDNotFitReason.getText().toString());
        }
        // The object is saved on every call, even when its slot already existed.
        DataManager.getInstance().SaveSubjectResult(subjectResult);
    }

    /**
     * Maps a stored answer string back to its code; strAnswer must not be null, since equals is
     * called on it, and any other text clears all choices.
     */
    void select(String strAnswer) {
        if(strAnswer.equals("\u7b26\u5408"))
            select(Fit);
        else if(strAnswer.equals("\u57fa\u672c\u7b26\u5408"))
            select(BasicFit);
        else if(strAnswer.equals("\u4e0d\u7b26\u5408"))
            select(NotFit);
        else
            select(None);
    }

    /**
     * Clears every choice, then highlights only the one given. The photo row becomes INVISIBLE
     * rather than GONE, so it keeps its space, and it is shown again only for BasicFit and NotFit.
     */
    void select(int index) {
        mCBFit.setChecked(false);
        mCBBasicFit.setChecked(false);
        mCBNotFit.setChecked(false);
        mTVFit.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mTVBasicFit.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mTVNotFit.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mTVFit.setTextColor(getResources().getColor(R.color.black50));
        mTVBasicFit.setTextColor(getResources().getColor(R.color.black50));
        mTVNotFit.setTextColor(getResources().getColor(R.color.black50));

        mLvAddPic.setVisibility(View.INVISIBLE);

        switch (index) {
            case Fit:
                mCBFit.setChecked(true);
                mTVFit.setTextColor(getResources().getColor(R.color.colorAccent));
                mTVFit.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case BasicFit:
                mCBBasicFit.setChecked(true);
                mTVBasicFit.setTextColor(getResources().getColor(R.color.colorAccent));
                mTVBasicFit.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mLvAddPic.setVisibility(View.VISIBLE);
                break;
            case NotFit:
                mCBNotFit.setChecked(true);
                mTVNotFit.setTextColor(getResources().getColor(R.color.colorAccent));
                mTVNotFit.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mLvAddPic.setVisibility(View.VISIBLE);
                break;

        }
    }


}
