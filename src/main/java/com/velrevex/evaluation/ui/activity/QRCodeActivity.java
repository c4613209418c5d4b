/*
 * Shows the QR code image for the currently chosen region. The region id arrives as the "areaID"
 * intent extra that start sets, and initView uses it to request the image at once. The refresh
 * button repeats that request. The area bar opens ChooseAreaActivity, whose result replaces the
 * region id and triggers a new request. The server returns the picture as a Base64 string, which
 * is decoded to bytes and handed to Glide for display in mImageView; the area label comes from
 * DataManager's stored area name, not from the extra.
 */
package com.velrevex.evaluation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.SettingBar;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.velrevex.evaluation.R;
import com.velrevex.evaluation.aop.DebugLog;
import com.velrevex.evaluation.aop.SingleClick;
import com.velrevex.evaluation.common.MyActivity;
import com.velrevex.evaluation.datamanager.DataManager;
import com.velrevex.evaluation.http.glide.GlideApp;
import com.velrevex.evaluation.http.model.HttpData;
import com.velrevex.evaluation.http.request.GetQRPicApi;
import com.velrevex.evaluation.http.request.QRCodeApi;
import com.velrevex.evaluation.http.response.QRCodeBean;
import com.velrevex.evaluation.http.response.QRPicBean;
import com.velrevex.evaluation.other.Constant;

public class QRCodeActivity extends MyActivity{

    /**
     * Text that encodeBitmap turns into a QR image; it starts empty.
     */
    String mBarCodeURL = "";
    private Button mRefershButton;
    private ImageView mImageView;
    private Thread mThread;
    SettingBar mSBArea;
    /**
     * Cleared in onStop, but only when mThread has been set.
     */
    private boolean mIsWorking = true;
    String mAreaName = "";
    /**
     * Region whose QR code is requested; it stays null until the launch extra or a choice in
     * ChooseAreaActivity supplies it, and getQRCodePic will not send a request while it is null.
     */
    String mRegionId = null;

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_refresh:
                getQRCodePic();
                break;
            case R.id.sb_point_area:
                chooseArea();
                break;
            default:
                break;
        }
    }

    @DebugLog
    static public void start(final Context context,final String regionId) {
        // The extra key "areaID" must match the key initView reads back with getString.
        Intent intent = new Intent(context, QRCodeActivity.class);
        intent.putExtra("areaID", regionId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.qrcode_activity;
    }

    @Override
    protected void initView() {
        mRegionId = getString("areaID");

        mImageView = findViewById(R.id.iv_qrcode);

        mSBArea = findViewById(R.id.sb_point_area);
        mAreaName = DataManager.getInstance().getAreaName();
        // When the stored area name is missing or empty, the bar's right text stays unset and the
        // user sees a warning toast instead.
        if(DataManager.getInstance().getAreaName() == null || "".equals(DataManager.getInstance().getAreaName())){
            toast("定位区域有误，请重新选择区域！");
        }else{
            mSBArea.setRightText(DataManager.getInstance().getAreaName());
        }
        setOnClickListener(R.id.btn_refresh, R.id.sb_point_area);
        // Runs after the listeners are registered, so with no region id the user is sent straight
        // to the area picker.
        getQRCodePic();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the flag changes here; the thread object itself is left as it is.
        if(mThread != null && mIsWorking){
            mIsWorking = false;
        }
    }

    @Override
    public void onRightClick(View v) {

    }

    private void encodeBitmap(){
        try {
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            // Renders mBarCodeURL as a 500 by 500 pixel QR bitmap; if encoding throws, the catch
            // leaves the current image untouched.
            Bitmap bitmap = barcodeEncoder.encodeBitmap(mBarCodeURL, BarcodeFormat.QR_CODE,500, 500);
            mImageView.setImageBitmap(bitmap);
        } catch (Exception e) {
        }
    }

    private void refershQRCode(String qrCode){
        // Loads the image from the URL that DataManager builds out of the given code.
        GlideApp.with(this)
                .load(DataManager.getInstance().getImageUrl(qrCode))
                .into(mImageView);
    }

    private void getQRCodeUrl(){
        EasyHttp.post(this)
                .api(new QRCodeApi().setToken(DataManager.getInstance().getToken()).setUserid(DataManager.getInstance().getUserId()))
                .request(new HttpCallback<HttpData<QRCodeBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<QRCodeBean> data) {
                        // The code returned by QRCodeApi is passed to refershQRCode, which loads
                        // it as an image URL.
                        refershQRCode(data.getData().getQRcode());
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    /**
     * 获取当前区域二维码
     */
    void getQRCodePic(){
        // Without a region the request cannot name one, so the user is prompted and the picker is
        // opened instead.
        if(mRegionId == null){
            toast("请选择当前区域");
            chooseArea();
            return;
        }
        EasyHttp.post(this)
                .api(new GetQRPicApi().setToken(DataManager.getInstance().getToken()).setUserid(DataManager.getInstance().getUserId())
                        .setRegional_id(mRegionId))
                .request(new HttpCallback<HttpData<QRPicBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<QRPicBean> data) {
                        // Any return code other than Constant.Success_Ret ends the screen after a
                        // failure toast.
                        if(!data.getRet().equals(Constant.Success_Ret)){
                            toast("获取二维码失败！");
                            finish();
                            return;
                        }
                        // The picture text is Base64, decoded with the default flags into raw
                        // image bytes that Glide loads directly.
                        byte[] info = Base64.decode(data.getData().getPic_string().getBytes(), Base64.DEFAULT);
                        GlideApp.with(QRCodeActivity.this)
                                .load(info)
                                .into(mImageView);
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failure shows nothing to the user here; it only closes the loading
                        // dialog, if one is shown.
                        hideDialog();
                    }
                });
    }

    /**
     * 选择区域
     */
    void chooseArea(){
        // The result is ignored unless the picker returned RESULT_OK with an intent. In that case
        // the label, name and region id are all replaced from its extras, and the QR code is
        // fetched again for the new region.
        startActivityForResult(ChooseAreaActivity.class, (resultCode, data) -> {
            if (resultCode == RESULT_OK) {
                if(null != data) {
                    mSBArea.setRightText(data.getStringExtra("area"));
                    mAreaName = data.getStringExtra("area");
                    mRegionId = data.getStringExtra("areaID");
                    getQRCodePic();
                }
            }
        });
    }
}
