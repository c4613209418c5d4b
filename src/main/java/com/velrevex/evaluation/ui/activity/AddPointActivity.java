/*
 * Collects the fields for a new point (city, region, type, name, optional phone and the current
 * location) and posts them to the server as a CreatePointApi request. Each option list is fetched
 * over EasyHttp on first use, cached in a bean field, and shown in a single-choice MaterialDialog
 * whose chosen index is stored in an mSelected… field. CreatePoint later reads those indices back
 * into the cached lists to get the ids it submits, so a selected index is only meaningful against
 * the list it was chosen from. The region list depends on the chosen city, and the phone row
 * depends on the chosen type. Location and address come from the DataManager singleton.
 */
package com.velrevex.evaluation.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.SettingBar;
import com.velrevex.evaluation.R;
import com.velrevex.evaluation.aop.SingleClick;
import com.velrevex.evaluation.common.MyActivity;
import com.velrevex.evaluation.datamanager.DataManager;
import com.velrevex.evaluation.http.model.HttpData;
import com.velrevex.evaluation.http.request.CreatePointApi;
import com.velrevex.evaluation.http.request.GetCityApi;
import com.velrevex.evaluation.http.request.GetCityRegionalApi;
import com.velrevex.evaluation.http.request.GetPointTypeApi;
import com.velrevex.evaluation.http.response.CityListBean;
import com.velrevex.evaluation.http.response.EvaluatorListBean;
import com.velrevex.evaluation.http.response.PointStatusListBean;
import com.velrevex.evaluation.http.response.PointTypeListBean;
import com.velrevex.evaluation.http.response.RegionalListBean;
import com.velrevex.evaluation.other.Constant;
import com.velrevex.evaluation.ui.dialog.HintDialog;
import com.velrevex.evaluation.ui.dialog.InputDialog;
import com.velrevex.evaluation.ui.dialog.WaitDialog;

import java.util.ArrayList;
import java.util.List;

public class AddPointActivity extends MyActivity {
    /**
     * Each SettingBar is a tappable row whose right-hand text shows the value currently chosen for
     * that field.
     */
    private SettingBar mSBPointCity, mSBPointArea, mSBPointType, mSBPointName, mPointPosition, mSBPointStatus, mSBPointEvalateMember;
    EditText mNameEditText;
    /**
     * mAddressName, mPointLattitude and mPointLongitude are a snapshot of the DataManager
     * location, taken in initData and refreshed by UpdateLocation; mPointName is set by the input
     * dialog and overwritten from the edit box when submitting.
     */
    String mAddressName, mPointName, mPointLattitude, mPointLongitude;

    /**
     * Server lists cached for the life of the activity; each stays null until its first successful
     * fetch, which is how the fetch methods decide whether to call the server again.
     */
    CityListBean  mCityListBean;
    RegionalListBean mRegionalListBean;
    PointTypeListBean mPointTypeListBean;
    PointStatusListBean mPointStatusListBean;
    EvaluatorListBean mEvaluatorListBean;
    /**
     * Indices into the matching bean's account_slice list, with -1 meaning nothing chosen yet;
     * CreatePoint refuses to submit while the city, area or type index is still -1.
     */
    int mSelectedPointCity = -1;
    int mSelectedPointArea = -1;
    int mSelectedPointType = -1;
    int mSelectedPointStatus = -1;
    int mSelectedPointEvalateMember = -1;

    /**
     * Phone input row, shown or hidden by ChoosePointType depending on IsNeedPhone; its text is
     * only read and checked when that method returns true.
     */
    private LinearLayout mLinPointPhone;
    private EditText mETPointPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.add_point_activity;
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
        // 名称编辑框
        mNameEditText = findViewById(R.id.et_name);

        mLinPointPhone = findViewById(R.id.lin_input_phone);
        mETPointPhone = findViewById(R.id.et_phone);

        // Routes taps on these views to onClick; btn_add_point is the submit button.
        setOnClickListener(R.id.sb_point_city, R.id.sb_point_area, R.id.sb_point_type, R.id.sb_point_name
                , R.id.sb_point_pos, R.id.sb_point_status, R.id.sb_evaluate_member, R.id.btn_add_point);
    }

    @Override
    protected void initData() {
        // Copies the location DataManager currently holds so the position row shows an address as
        // soon as the screen opens.
        mAddressName = DataManager.getInstance().getAddressName();
        mPointLattitude = DataManager.getInstance().getLattitude();
        mPointLongitude = DataManager.getInstance().getLongitude();
        mPointPosition.setRightText(mAddressName);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The wait dialog is shown and then dismissed by a delayed post 2000 ms later, without
            // waiting for any work to finish.
            case R.id.btn_dialog_wait:
                // 等待对话框
                BaseDialog dialog = new WaitDialog.Builder(AddPointActivity.this)
                        // 消息文本可以不用填写
                        .setMessage(getString(R.string.common_loading))
                        .show();

                // 2秒后自动关闭这个对话框
                postDelayed(dialog::dismiss, 2000);
                break;
            case R.id.btn_dialog_warn_toast:
                new HintDialog.Builder(AddPointActivity.this)
                        .setIcon(R.drawable.warning_ic)
                        .setMessage("警告")
                        .show();
                break;
            case R.id.btn_dialog_fail_toast:
                new HintDialog.Builder(AddPointActivity.this)
                        .setIcon(R.drawable.finish_ic)
                        .setMessage("成功")
                        .show();
                break;
            case R.id.sb_point_city:
                // 选择城市
               GetPointCityAndChoose();
                break;
            case R.id.sb_point_area:
                // 选择区域
                GetPointAreaAndChoose();
                break;
            case R.id.sb_point_type:
                // 选择点位类型
                GetPointTypeAndChoose();
                break;

            case R.id.sb_point_name:
                // 输入名称
                InputPointName();
                break;
            case R.id.sb_point_pos:
                // 更新地址
                UpdateLocation();

                break;
            case R.id.btn_add_point:
                CreatePoint();
                break;
        }
    }

    /**
     * Validates the form in a fixed order and, only when every check passes, posts the new point;
     * each failed check shows one toast and stops there.
     */
    private void CreatePoint(){

        // The submitted name is read from the edit box at this moment, replacing whatever the
        // input dialog stored in mPointName.
        mPointName = mNameEditText.getText().toString();
        // Checks run top to bottom, so only the first problem is reported; for example, a name of
        // "ab" with city, area and type chosen fails the length test (2 < 3) and shows
        // point_name_hint.
        if (mSelectedPointCity == -1) {
            toast(R.string.point_area_city_hint);
        } else if (mSelectedPointArea == -1) {
            toast(R.string.point_area_name_hint);
        } else if (mSelectedPointType == -1) {
            toast(R.string.point_type_hint);
        }  else if (mPointName == null || mPointName.length() < 3) {
            toast(R.string.point_name_hint);
        } else if ("".equals(DataManager.getInstance().getLattitude()) || "".equals(DataManager.getInstance().getLongitude())) {
            toast(R.string.position_error_hint);
        } else if (IsNeedPhone()&&mETPointPhone.getText().toString().length()<5) {
            toast(R.string.phone_hint);
        } else {

            // "0" is sent as the phone value whenever the selected type does not need a number.
            String strPhone = "0";
            if (IsNeedPhone()) {
                strPhone = mETPointPhone.getText().toString();
            }

            showDialog();

            // The type id and region id are looked up by the stored indices in the cached lists,
            // so those lists must still be the ones the user chose from; the address and
            // coordinates are read from DataManager, not from the fields UpdateLocation keeps.
            EasyHttp.post(this).api(new CreatePointApi()
                            .setToken(DataManager.getInstance().getToken())
                            .setUserid(DataManager.getInstance().getUserId())
                            .setPoint_name(mPointName)
                            .setPoint_type_id(mPointTypeListBean.getAccount_slice().get(mSelectedPointType).getPoint_type_id())
                            .setLatitude(DataManager.getInstance().getLattitude())
                            .setLongitude(DataManager.getInstance().getLongitude())
                            .setRegional_id(mRegionalListBean.getAccount_slice().get(mSelectedPointArea).getRegional_id())
                            .setAddress(DataManager.getInstance().getAddressName())
                            .setBelong_userid(DataManager.getInstance().getUserId())
                            .setPoint_phone(strPhone)
            ).request(new HttpCallback<HttpData<String>>(this) {
                @Override
                public void onSucceed(HttpData<String> data) {
                    // The activity closes only when the response's ret equals
                    // Constant.Success_Ret; any other ret just hides the progress dialog and
                    // leaves the form open without a message.
                    if (data.getRet().equals(Constant.Success_Ret)) {
                        toast("添加点位成功！");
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
     * Shows the city picker, fetching the city list from the server only on the first call; later
     * calls reuse mCityListBean.
     */
    void GetPointCityAndChoose() {
        if (mCityListBean != null) {
            ChooseCity(mCityListBean);
            return;
        }
        showDialog();

        EasyHttp.post(this).api(new GetCityApi()
                        .setToken(DataManager.getInstance().getToken())
                        .setUserid(DataManager.getInstance().getUserId())
        ).request(new HttpCallback<HttpData<CityListBean>>(this) {
            @Override
            public void onSucceed(HttpData<CityListBean> data) {
                hideDialog();
                // Cached before the picker opens so later taps, and GetPointAreaAndChoose, can
                // read city names by index.
                mCityListBean = data.getData();

                ChooseCity(mCityListBean);
            }

            @Override
            public void onFail(Exception e) {
                toast(e.getMessage());
                hideDialog();
            }
        });

    }

    /**
     * City entries are plain strings, so they go into the dialog list unchanged; the current
     * selection, or -1 for none, is passed as the preselected item.
     */
    void ChooseCity(CityListBean cityListBean) {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < cityListBean.getAccount_slice().size(); i++) {
            data.add(cityListBean.getAccount_slice().get(i));
        }

        new MaterialDialog.Builder(this)
                .title(R.string.point_area_city)
                .items(data)
                .itemsCallbackSingleChoice(mSelectedPointCity, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // An index of -1 means no item was chosen, so nothing is stored.
                        if (which == -1) return false;
                        // Picking a different city clears the chosen area, because area indices
                        // belong to the previous city's region list; setting it back to -1 also
                        // makes GetPointAreaAndChoose fetch that city's regions again.
                        if(mSelectedPointCity!=which){
                            mSelectedPointArea = -1;
                            mSBPointArea.setRightText("");
                        }
                        mSelectedPointCity = which;
                        mSBPointCity.setRightText(text);
                        return true;
                    }
                })
                .positiveText(R.string.choose)
                .show();
    }

    /**
     * Shows the region picker for the chosen city and is blocked until a city has been picked,
     * since the request needs the city name.
     */
    void GetPointAreaAndChoose() {
        if (mSelectedPointCity == -1) {
            toast(R.string.point_area_city_hint);
            return;
        }
        // The cached region list is reused only while an area is still selected, which after a
        // city change is never the case because ChooseCity resets the area; in every other case
        // the regions are refetched.
        if ((mSelectedPointArea != -1) && (mRegionalListBean != null)) {
            ChoosePointArea(mRegionalListBean);
            return;
        }
        showDialog();

        // The city is sent by name, taken from the cached city list at the selected index.
        EasyHttp.post(this).api(new GetCityRegionalApi()
                        .setToken(DataManager.getInstance().getToken())
                        .setUserid(DataManager.getInstance().getUserId())
                        .setCity(mCityListBean.getAccount_slice().get(mSelectedPointCity))
        ).request(new HttpCallback<HttpData<RegionalListBean>>(this) {
            @Override
            public void onSucceed(HttpData<RegionalListBean> data) {
                hideDialog();
                mRegionalListBean = data.getData();

                ChoosePointArea(mRegionalListBean);
            }

            @Override
            public void onFail(Exception e) {
                toast(e.getMessage());
                hideDialog();
            }
        });

    }

    /**
     * Fills the dialog with the region names; the stored index later selects the regional_id in
     * CreatePoint.
     */
    void ChoosePointArea(RegionalListBean regionalListBean) {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < regionalListBean.getAccount_slice().size(); i++) {
            data.add(regionalListBean.getAccount_slice().get(i).getName());
        }

        new MaterialDialog.Builder(this)
                .title(R.string.point_area_name)
                .items(data)
                .itemsCallbackSingleChoice(mSelectedPointArea, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        if (which == -1) return false;
                        mSelectedPointArea = which;
                        mSBPointArea.setRightText(text);
                        return true;
                    }
                })
                .positiveText(R.string.choose)
                .show();
    }


    /**
     * Shows the point type picker, fetching the type list only once and reusing mPointTypeListBean
     * afterwards.
     */
    void GetPointTypeAndChoose() {
        if (mPointTypeListBean != null) {
            ChoosePointType(mPointTypeListBean);
            return;
        }
        showDialog();

        EasyHttp.post(this).api(new GetPointTypeApi()
                        .setToken(DataManager.getInstance().getToken())
                        .setUserid(DataManager.getInstance().getUserId())
        ).request(new HttpCallback<HttpData<PointTypeListBean>>(this) {
            @Override
            public void onSucceed(HttpData<PointTypeListBean> data) {
                hideDialog();
                mPointTypeListBean = data.getData();

                ChoosePointType(mPointTypeListBean);
            }

            @Override
            public void onFail(Exception e) {
                toast(e.getMessage());
                hideDialog();
            }
        });

    }

    /**
     * Fills the dialog with type names; choosing a type also decides whether the phone row is
     * visible.
     */
    void ChoosePointType(PointTypeListBean pointTypeListBean) {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < pointTypeListBean.getAccount_slice().size(); i++) {
            data.add(pointTypeListBean.getAccount_slice().get(i).getName());
        }

        new MaterialDialog.Builder(this)
                .title(R.string.point_type)
                .items(data)
                .itemsCallbackSingleChoice(mSelectedPointType, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        if (which == -1) return false;
                        mSelectedPointType = which;
                        mSBPointType.setRightText(text);

                        // Evaluated after mSelectedPointType is updated so the visibility follows
                        // the newly chosen type.
                        if(IsNeedPhone()){
                            mLinPointPhone.setVisibility(View.VISIBLE);
                        }else{
                            mLinPointPhone.setVisibility(View.GONE);
                        }
                        return true;
                    }
                })
                .positiveText(R.string.choose)
                .show();
    }

    /**
     * Returns true only when a type is chosen, the type list is loaded and that type's name
     * contains the fixed substring; both CreatePoint and ChoosePointType rely on it.
     */
    boolean IsNeedPhone(){
        if((mSelectedPointType!=-1)&&mPointTypeListBean!=null
                &&mPointTypeListBean.getAccount_slice().get(mSelectedPointType).getName().contains("举报电话") ){
            return true;
        }

        return false;
    }

    /**
     * Opens an input dialog prefilled with the last confirmed name and stores a non-empty result
     * in mPointName and the name row.
     */
    void InputPointName() {
        new InputDialog.Builder(this)
                // 标题可以不用填写
                .setTitle(R.string.point_name)
                // 内容可以不用填写
                .setContent(mPointName)
                // 提示可以不用填写
                .setHint(R.string.point_name_hint)
                // 确定按钮文本
                .setConfirm(getString(R.string.common_confirm))
                // 设置 null 表示不显示取消按钮
                .setCancel(getString(R.string.common_cancel))
                .setListener(new InputDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog, String content) {
                        // An empty entry keeps the previous name and only shows a toast;
                        // cancelling changes nothing.
                        if (content == null || content.equals("")) {
                            toast("名称不能为空！");
                        } else {
                            mPointName = content;
                            mSBPointName.setRightText(mPointName);
                        }
                    }


                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .show();
    }

    /**
     * Compares the snapshot location with what DataManager holds now and refreshes the snapshot
     * and position row when they differ.
     */
    void UpdateLocation() {
        // With no snapshot yet, the three values are loaded from DataManager without touching the
        // position row or showing a hint.
        if (mPointLattitude == null) {
            mPointLattitude = DataManager.getInstance().getLattitude();
            mPointLongitude = DataManager.getInstance().getLongitude();
            mAddressName = DataManager.getInstance().getAddressName();
        } else if ((mPointLattitude != null) && mAddressName != null) {
            // All three values must match for the location to count as current; any difference,
            // even in the address text alone, triggers the refresh branch.
            if (mPointLattitude.equals(DataManager.getInstance().getLattitude()) &&
                    mPointLongitude.equals(DataManager.getInstance().getLongitude()) &&
                    mAddressName.equals(DataManager.getInstance().getAddressName())) {
                new HintDialog.Builder(AddPointActivity.this)
                        .setIcon(R.drawable.warning_ic)
                        .setMessage("已经是最新的地址了！")
                        .show();
            } else {
                mPointLattitude = DataManager.getInstance().getLattitude();
                mPointLongitude = DataManager.getInstance().getLongitude();
                mAddressName = DataManager.getInstance().getAddressName();
                mPointPosition.setRightText(mAddressName);
                new HintDialog.Builder(AddPointActivity.this)
                        .setIcon(R.drawable.finish_ic)
                        .setMessage("地址更新了！")
                        .show();
            }
        }
    }

    /**
     * Same cache-then-fetch pattern as the type picker, posting a GetPointTypeApi request and
     * reading its response as a PointStatusListBean.
     */
    void GetPointStatusAndChoose() {
        if (mPointStatusListBean != null) {
            ChoosePointStatus(mPointStatusListBean);
            return;
        }
        showDialog();

        EasyHttp.post(this).api(new GetPointTypeApi()
                        .setToken(DataManager.getInstance().getToken())
                        .setUserid(DataManager.getInstance().getUserId())
        ).request(new HttpCallback<HttpData<PointStatusListBean>>(this) {
            @Override
            public void onSucceed(HttpData<PointStatusListBean> data) {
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
     * Fills the dialog with status names and stores the chosen index in mSelectedPointStatus,
     * shown on the status row.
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
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        if (which == -1) return false;
                        mSelectedPointStatus = which;
                        mSBPointStatus.setRightText(text);
                        return true;
                    }
                })
                .positiveText(R.string.choose)
                .show();
    }

    /**
     * Same cache-then-fetch pattern, posting a GetPointTypeApi request and reading its response as
     * an EvaluatorListBean that is cached in mEvaluatorListBean.
     */
    void GetEvaluatorAndChoose() {
        if (mEvaluatorListBean != null) {
            ChooseEvaluator(mEvaluatorListBean);
            return;
        }
        showDialog();

        EasyHttp.post(this).api(new GetPointTypeApi()
                        .setToken(DataManager.getInstance().getToken())
                        .setUserid(DataManager.getInstance().getUserId())
        ).request(new HttpCallback<HttpData<EvaluatorListBean>>(this) {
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
     * Fills the dialog with evaluator names and stores the chosen index in
     * mSelectedPointEvalateMember, shown on the evaluator row.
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
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        if (which == -1) return false;
                        mSelectedPointEvalateMember = which;
                        mSBPointEvalateMember.setRightText(text);
                        return true;
                    }
                })
                .positiveText(R.string.choose)
                .show();
    }
}
