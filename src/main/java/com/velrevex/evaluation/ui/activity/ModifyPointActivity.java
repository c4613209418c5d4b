/*
 * Lets the user rename and relocate the point currently selected in DataManager, then posts the
 * change to the server. initView takes the selected point from DataManager and fills the rows, and
 * initData records DataManager's current position as a baseline. Clicks open a name dialog,
 * refresh the shown position against that baseline, or save. A save checks the name and
 * coordinates, posts UpdatePointApi, writes the new values back into the shared selected point and
 * closes the screen. The status and evaluator pickers load their lists once, cache them in fields
 * and remember the index chosen last.
 */
package com.velrevex.evaluation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.SettingBar;
import com.velrevex.evaluation.R;
import com.velrevex.evaluation.aop.DebugLog;
import com.velrevex.evaluation.aop.SingleClick;
import com.velrevex.evaluation.common.MyActivity;
import com.velrevex.evaluation.datamanager.DataManager;
import com.velrevex.evaluation.http.model.HttpData;
import com.velrevex.evaluation.http.request.GetPointTypeApi;
import com.velrevex.evaluation.http.request.UpdatePointApi;
import com.velrevex.evaluation.http.response.CityListBean;
import com.velrevex.evaluation.http.response.EvaluatorListBean;
import com.velrevex.evaluation.http.response.PointStatusListBean;
import com.velrevex.evaluation.http.response.PointTypeListBean;
import com.velrevex.evaluation.http.response.RegionalListBean;
import com.velrevex.evaluation.http.response.UserPointListBean;
import com.velrevex.evaluation.other.Constant;
import com.velrevex.evaluation.ui.dialog.HintDialog;
import com.velrevex.evaluation.ui.dialog.InputDialog;

import java.util.ArrayList;
import java.util.List;

public class ModifyPointActivity extends MyActivity {

    /**
     * Starts the screen without extras, because the point to edit is read from DataManager's
     * selected point. That point should be set before this is called.
     */
    @DebugLog
    public static void start(Context context) {
        Intent intent = new Intent(context, ModifyPointActivity.class);
        context.startActivity(intent);
    }

    private SettingBar mSBPointCity;
    private SettingBar mSBPointArea;
    private SettingBar mSBPointType;
    private SettingBar mSBPointName;
    private SettingBar mPointPosition;
    private SettingBar mSBPointStatus;
    private SettingBar mSBPointEvalateMember;

    private LinearLayout mLinPointPhone;
    private EditText mETPointPhone;


    /**
     * The name sent on save is read from this field, not from the name row.
     */
    EditText mNameEditText;

    @Override
    protected int getLayoutId() {
        return R.layout.modify_point_activity;
    }

    @Override
    protected void initView() {
        mSBPointCity = findViewById(R.id.sb_point_city);
        mSBPointArea = findViewById(R.id.sb_point_area);
        mSBPointType = findViewById(R.id.sb_point_type);
        mSBPointName = findViewById(R.id.sb_point_name);
        mPointPosition = findViewById(R.id.sb_point_pos);
        mSBPointStatus = findViewById(R.id.sb_point_status);
        mSBPointEvalateMember = findViewById(R.id.sb_evaluate_member);

        mNameEditText = findViewById(R.id.et_name);

        mLinPointPhone = findViewById(R.id.lin_input_phone);
        mETPointPhone = findViewById(R.id.et_phone);

        // The selected point may be null. Then the rows keep their layout text and ModifyPoint
        // refuses to save.
        mUserPointBean = DataManager.getInstance().getSelectedUserPointBean();

        if (mUserPointBean != null) {
            mSBPointArea.setRightText(mUserPointBean.getRegional_name());
            mSBPointType.setRightText(mUserPointBean.getPoint_type_name());
            mNameEditText.setText(mUserPointBean.getPoint_name());
        }


        // Only these three ids are routed to onClick.
        setOnClickListener(R.id.sb_point_name, R.id.sb_point_pos, R.id.btn_add_point);
    }

    @Override
    protected void initData() {
        // These three values become the cached baseline that UpdateLocation compares with
        // DataManager's values when it is tapped.
        mAddressName = DataManager.getInstance().getAddressName();
        mPointLattitude = DataManager.getInstance().getLattitude();
        mPointLongitude = DataManager.getInstance().getLongitude();

        mPointPosition.setRightText(mAddressName);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Each case hands off to one method. Ids not listed fall through with no effect.
        switch (v.getId()) {
            case R.id.sb_point_name:
                InputPointName();
                break;
            case R.id.sb_point_pos:
                UpdateLocation();
                break;
            case R.id.btn_add_point:
                ModifyPoint();
                break;
        }
    }


    private void ModifyPoint() {
        // mPointName is overwritten here from the edit text, so a name confirmed in the name
        // dialog is replaced at save time. For example, "ab" (2 characters) is rejected and "abc"
        // passes.
        mPointName = mNameEditText.getText().toString();
        if (mPointName == null || mPointName.length() < 3) {
            toast(R.string.point_name_hint);
            return;
        }

        // Latitude and longitude are strings, and an empty one from DataManager blocks the save.
        if ("".equals(DataManager.getInstance().getLattitude()) || "".equals(DataManager.getInstance().getLongitude())) {
            toast(R.string.position_error_hint);
            return;
        }

        // With no selected point there is no point id to send, so the save is refused.
        if (mUserPointBean == null) {
            toast("点位信息异常！");
            return;
        }

        showDialog();
        // The request always sends the position held by DataManager at the moment of saving, not
        // the mPoint* values cached by UpdateLocation.
        EasyHttp.post(this)
                .api(new UpdatePointApi().setToken(DataManager.getInstance().getToken())
                        .setUserid(DataManager.getInstance().getUserId())
                        .setPoint_name(mPointName)
                        .setLatitude(DataManager.getInstance().getLattitude())
                        .setLongitude(DataManager.getInstance().getLongitude())
                        .setAddress(DataManager.getInstance().getAddressName())
                        .setPoint_id(mUserPointBean.getPoint_id()))
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // Only a ret equal to Constant.Success_Ret counts as success. Any other
                        // ret shows nothing, closes the progress dialog and keeps the screen open.
                        if (data.getRet().equals(Constant.Success_Ret)) {
                            toast("修改点位成功！");
                            // The values are written into the same bean DataManager hands out, so
                            // other screens that read the selected point see the new name and
                            // position without reloading.
                            DataManager.getInstance().getSelectedUserPointBean().setLatitude(DataManager.getInstance().getLattitude());
                            DataManager.getInstance().getSelectedUserPointBean().setLongitude(DataManager.getInstance().getLongitude());
                            DataManager.getInstance().getSelectedUserPointBean().setPoint_name(mPointName);
                            finish();
                        }
                        // Runs after both branches, so the progress dialog closes even when ret is
                        // not a success.
                        hideDialog();
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                        hideDialog();
                    }
                });
    }

    /**
     * The dialog is prefilled with mPointName, which is null until a name is confirmed or a save
     * is attempted. Confirming changes only mPointName and the name row, not mNameEditText.
     */
    void InputPointName() {
        new InputDialog.Builder(this)
                // 标题可以不用填写
                .setTitle(R.string.point_name)
                // 内容必须要填写
                .setContent(mPointName)
                .setHint(R.string.point_name_hint)
                .setConfirm(getString(R.string.common_confirm))
                // 设置 null 表示不显示取消按钮
                .setCancel(getString(R.string.common_cancel))
                .setListener(new InputDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog, String content) {
                        // Empty or null input shows a toast and keeps the previous name.
                        if (content != null && !content.equals("")) {
                            mPointName = content;
                            mSBPointName.setRightText(mPointName);
                        } else {
                            toast("名称不能为空！");
                        }

                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                })
                .show();
    }

    /**
     * Compares the cached position with DataManager's current one and tells the user whether it
     * changed.
     */
    void UpdateLocation() {

        // The first call after a null cache copies the three values in silently and shows no
        // dialog.
        if (mPointLattitude == null) {
            mPointLattitude = DataManager.getInstance().getLattitude();
            mPointLongitude = DataManager.getInstance().getLongitude();
            mAddressName = DataManager.getInstance().getAddressName();
        } else {
            // When the cached address is null, neither dialog appears and the cache stays
            // unchanged.
            if (mPointLattitude != null && mAddressName != null) {
                // All three values must match for the already-current message. For example, a
                // cached latitude "30.1" against a current "30.2" takes the update branch even if
                // the address text is the same.
                if (mPointLattitude.equals(DataManager.getInstance().getLattitude()) && mPointLongitude.equals(DataManager.getInstance().getLongitude())
                        && mAddressName.equals(DataManager.getInstance().getAddressName())) {
                    new HintDialog.Builder(this)
                            // 设置弹框图标
                            .setIcon(R.drawable.warning_ic)
                            // 设置提示的文本内容
                            .setMessage("已经是最新的地址了！")
                            // 显示弹框
                            .show();
                } else {
                    mPointLattitude = DataManager.getInstance().getLattitude();
                    mPointLongitude = DataManager.getInstance().getLongitude();
                    mAddressName = DataManager.getInstance().getAddressName();
                    mPointPosition.setRightText(mAddressName);
                    new HintDialog.Builder(this)
                            // 设置弹框图标
                            .setIcon(R.drawable.finish_ic)
                            // 设置提示的文本内容
                            .setMessage("地址更新了！")
                            // 显示弹框
                            .show();
                }
            }
        }
    }

    /**
     * Fetches the status list on the first call only. Later calls reuse mPointStatusListBean
     * without a request.
     */
    void GetPointStatusAndChoose() {

        if (mPointStatusListBean != null) {
            ChoosePointStatus(mPointStatusListBean);
            return;
        }

        showDialog();
        EasyHttp.post(this)
                .api(new GetPointTypeApi().setToken(DataManager.getInstance().getToken())
                        .setUserid(DataManager.getInstance().getUserId()))
                .request(new HttpCallback<HttpData<PointStatusListBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<PointStatusListBean> data) {
                        // The progress dialog is closed before the chooser opens so the two do not
                        // overlap.
                        hideDialog();
                        mPointStatusListBean = data.getData();
                        ChoosePointStatus(mPointStatusListBean);
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                        hideDialog();
                    }
                });
    }

    /**
     * Item names are added in server order, so the index in which maps directly to
     * getAccount_slice().
     */
    void ChoosePointStatus(PointStatusListBean pointStatusListBean) {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < pointStatusListBean.getAccount_slice().size(); i++) {
            data.add(pointStatusListBean.getAccount_slice().get(i).getName());
        }

        new MaterialDialog.Builder(this)
                .title(R.string.point_status)
                .items(data)
                .itemsCallbackSingleChoice(mSelectedPointStatus, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // A which of -1 means no item is chosen, so nothing is stored and the row
                        // keeps its text.
                        if (which == -1) {
                            return false;
                        }

                        mSelectedPointStatus = which;
                        mSBPointStatus.setRightText(text);
                        return true;
                    }
                })
                .positiveText(R.string.choose)
                .show();
    }

    /**
     * Same fetch-once pattern as GetPointStatusAndChoose, caching the result in
     * mEvaluatorListBean.
     */
    void GetEvaluatorAndChoose() {

        if (mEvaluatorListBean != null) {
            ChooseEvaluator(mEvaluatorListBean);
            return;
        }

        showDialog();
        EasyHttp.post(this)
                .api(new GetPointTypeApi().setToken(DataManager.getInstance().getToken())
                        .setUserid(DataManager.getInstance().getUserId()))
                .request(new HttpCallback<HttpData<EvaluatorListBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<EvaluatorListBean> data) {
                        hideDialog();
                        mEvaluatorListBean = data.getData();
                        ChooseEvaluator(mEvaluatorListBean);
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                        hideDialog();
                    }
                });
    }

    /**
     * Builds the evaluator names in list order and remembers the chosen index in
     * mSelectedPointEvalateMember, which also preselects that item the next time.
     */
    void ChooseEvaluator(EvaluatorListBean evaluatorListBean) {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < evaluatorListBean.getAccount_slice().size(); i++) {
            data.add(evaluatorListBean.getAccount_slice().get(i).getName());
        }

        new MaterialDialog.Builder(this)
                .title(R.string.point_evaluate_member)
                .items(data)
                .itemsCallbackSingleChoice(mSelectedPointEvalateMember, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        if (which == -1) {
                            return false;
                        }

                        mSelectedPointEvalateMember = which;
                        mSBPointEvalateMember.setRightText(text);
                        return true;
                    }
                })
                .positiveText(R.string.choose)
                .show();
    }

    /**
     * Chosen list indexes, with -1 meaning none. Each one is passed to its chooser as the
     * initially selected item.
     */
    int mSelectedPointCity = -1;
    int mSelectedPointArea = -1;
    int mSelectedPointType = -1;
    int mSelectedPointStatus = -1;
    int mSelectedPointEvalateMember = -1;

    /**
     * Cached list responses, null until their first successful fetch.
     */
    CityListBean mCityListBean;
    RegionalListBean mRegionalListBean;
    PointTypeListBean mPointTypeListBean;
    PointStatusListBean mPointStatusListBean;
    EvaluatorListBean mEvaluatorListBean;

    /**
     * Position last accepted by initData or UpdateLocation. Save does not read it and uses
     * DataManager's values instead.
     */
    String mAddressName;
    String mPointLattitude;
    String mPointLongitude;
    String mPointName;

    /**
     * The point being edited. Its point_id identifies the record in UpdatePointApi.
     */
    UserPointListBean.UserPointBean mUserPointBean;
}
