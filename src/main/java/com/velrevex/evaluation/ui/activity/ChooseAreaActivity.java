/*
 * Lets the user pick a city and then an area within it, and returns the combined name and the
 * area's regional id to the calling activity. Tapping the city bar fetches the city list once and
 * caches it. Tapping the area bar needs a chosen city, and requests that city's regions. Each
 * choice is kept as an index into its list, with -1 meaning none, and picking a different city
 * clears the area. The choose button checks both indexes, then sets the result and finishes.
 */
package com.velrevex.evaluation.ui.activity;

import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.SettingBar;
import com.velrevex.evaluation.R;
import com.velrevex.evaluation.aop.SingleClick;
import com.velrevex.evaluation.common.MyActivity;
import com.velrevex.evaluation.datamanager.DataManager;
import com.velrevex.evaluation.http.model.HttpData;
import com.velrevex.evaluation.http.request.GetCityApi;
import com.velrevex.evaluation.http.request.GetCityRegionalApi;
import com.velrevex.evaluation.http.response.CityListBean;
import com.velrevex.evaluation.http.response.RegionalListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市、区域
 */
public class ChooseAreaActivity extends MyActivity {

    /**
     * Both bars show the chosen name as their right text, and ChooseArea reads that text back to
     * build the returned string.
     */
    private SettingBar mSBPointCity;
    private SettingBar mSBPointArea;
    /**
     * Index into mCityListBean's list, or -1 when no city is chosen; it is also passed to the
     * dialog as the preselected row.
     */
    int mSelectedPointCity = -1;
    /**
     * Stays null until the first successful fetch, after which GetPointCityAndChoose reuses it
     * instead of requesting again.
     */
    CityListBean mCityListBean;
    /**
     * Holds the regions of the city last requested and is replaced on each successful area fetch.
     */
    RegionalListBean mRegionalListBean;
    /**
     * Index into mRegionalListBean's list, or -1 when no area is chosen; a city change resets it.
     */
    int mSelectedPointArea  = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.choose_area_activity;
    }

    @Override
    protected void initView() {
        mSBPointCity = findViewById(R.id.sb_point_city);
        mSBPointArea = findViewById(R.id.sb_point_area);

        // These three views route their clicks to onClick below.
        setOnClickListener(R.id.sb_point_city, R.id.sb_point_area,R.id.btn_choose);
    }

    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.sb_point_city:
                GetPointCityAndChoose();
                break;
            case R.id.sb_point_area:
                GetPointAreaAndChoose();
                break;
            case R.id.btn_choose:
                ChooseArea();
                break;
            default:
                break;
        }
    }

    /**
     * Returned text joins the two bar texts with no separator, so city "X" and area "Y" give "XY".
     * The id comes from the same index the area dialog set.
     */
    void ChooseArea() {
        if (mSelectedPointCity == -1) {
            toast(R.string.point_area_city_hint);
            return;
        }
        if (mSelectedPointArea == -1) {
            toast(R.string.point_area_name_hint);
            return;
        }
        String text = mSBPointCity.getRightText().toString()+mSBPointArea.getRightText().toString();
        setResult(RESULT_OK,new Intent().putExtra("area",text).putExtra("areaID",mRegionalListBean.getAccount_slice().get(mSelectedPointArea).getRegional_id()));
        finish();
    }

    /**
     * A failed request leaves mCityListBean null, so the next tap tries the request again.
     */
    void GetPointCityAndChoose() {
        if (mCityListBean != null) {
            ChooseCity(mCityListBean);
            return;
        }
        showDialog();
        EasyHttp.post(this)
                .api(new GetCityApi()
                        .setToken(DataManager.getInstance().getToken())
                        .setUserid(DataManager.getInstance().getUserId()))
                .request(new HttpCallback<HttpData<CityListBean>>(this) {
                    @Override
                    public void onSucceed(final HttpData<CityListBean> data) {
                        hideDialog();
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
     * Dialog rows are the city strings themselves. Their positions match the list, so the index
     * stored here can later pick the city name for the region request.
     */
    void ChooseCity(CityListBean cityListBean) {
        List<String> data = new ArrayList<>();
        for (int i=0;i<cityListBean.getAccount_slice().size();i++){
            data.add(cityListBean.getAccount_slice().get(i));
        }
        new MaterialDialog.Builder(this)
                .title(R.string.point_area_city)
                .items(data)
                .itemsCallbackSingleChoice(
                        mSelectedPointCity,
                        new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                // A callback with -1 is rejected by returning false, and the
                                // stored selection is left unchanged.
                                if (which==-1) return false;
                                // A different city invalidates the chosen area
                                if (mSelectedPointCity!=which){
                                    mSelectedPointArea  = -1;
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
     * A city must be chosen first, because the region request is keyed by the city's name.
     */
    void GetPointAreaAndChoose() {
        if (mSelectedPointCity == -1) {
            toast(R.string.point_area_city_hint);
            return;
        }
        // The cached regions are reused only while an area is still chosen. Picking city 2 and
        // area 0, then switching to city 5, resets the area to -1, so the next tap fetches city
        // 5's regions instead of showing city 2's.
        if (mSelectedPointArea != -1 && mRegionalListBean != null) {

            ChoosePointArea(mRegionalListBean);
            return;
        }
        showDialog();
        // Sends the name at the selected city index, taken from the cached city list.
        EasyHttp.post(this)
                .api(new GetCityRegionalApi()
                        .setToken(DataManager.getInstance().getToken())
                        .setUserid(DataManager.getInstance().getUserId())
                        .setCity(mCityListBean.getAccount_slice().get(mSelectedPointCity)))
                .request(new HttpCallback<HttpData<RegionalListBean>>(this) {
                    @Override
                    public void onSucceed(final HttpData<RegionalListBean> data) {
                        hideDialog();
                        // Only the list is replaced here. mSelectedPointArea stays as it was, so
                        // the dialog opens with that row preselected, or with none after a city
                        // change.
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
     * Dialog rows are region names. ChooseArea later reads the regional id from the same list at
     * the chosen index, so the two must stay in the same order.
     */
    void ChoosePointArea(RegionalListBean regionalListBean) {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < regionalListBean.getAccount_slice().size(); i++) {
            data.add(regionalListBean.getAccount_slice().get(i).getName());
        }
        new MaterialDialog.Builder(this)
                .title(R.string.point_area_name)
                .items(data)
                .itemsCallbackSingleChoice(
                        mSelectedPointArea,
                        new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                if (which==-1) return false;
                                // Storing the index also makes the next area tap reuse the cached
                                // list rather than refetching.
                                mSelectedPointArea = which;
                                mSBPointArea.setRightText(text);
                                return true;
                            }
                        })
                .positiveText(R.string.choose)
                .show();
    }
}
