/*
 * Collects an area impression score, a weather choice and a handwritten signature, and submits
 * them as one estimate. The seek bar, weather dialog and signature pad each write into shared
 * fields. The title bar's right button checks those fields, then saves the signature as a PNG on
 * external storage and uploads it. The upload's returned URL becomes the watermark in the
 * follow-up estimate request, so that request only runs after the upload succeeds. A successful
 * result closes the screen.
 */
package com.velrevex.evaluation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.layout.SettingBar;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.velrevex.evaluation.R;
import com.velrevex.evaluation.aop.DebugLog;
import com.velrevex.evaluation.aop.SingleClick;
import com.velrevex.evaluation.common.MyActivity;
import com.velrevex.evaluation.databean.database.UserInfo;
import com.velrevex.evaluation.datamanager.DataManager;
import com.velrevex.evaluation.http.model.HttpData;
import com.velrevex.evaluation.http.request.SetRegionalEstimatedApi;
import com.velrevex.evaluation.http.request.UpdateImageApi;
import com.velrevex.evaluation.http.server.UploadServer;
import com.velrevex.evaluation.other.Constant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ImpressionScoreActivity extends MyActivity
{
	String mChooseWeather;
	TitleBar mTitleBar;
	RangeSeekBar mRangeSeekBar;
	Button mClearButton;
	TextView mScoreText;
	SignaturePad mSignaturePad;
	SettingBar mWeatherSettingBar;

	/**
	 * Starts at 90. The seek bar is set to this value in initView, and each later move overwrites
	 * it.
	 */
	int mScore = 90;
	/**
	 * -1 means no weather has been chosen yet, and submitting is blocked until it changes. It is
	 * also passed to the dialog as the preselected item, so -1 opens the dialog with nothing
	 * selected.
	 */
	int mChooseWeatherIndex = -1;
	/**
	 * Filled only when the signature upload succeeds, just before setEstimated reads it.
	 */
	String mSignUrl = "";
	String mAreaId = "";
	String mAreaName = "";
	/**
	 * The extras keys "id" and "name" must match the keys initView reads back.
	 */
	@DebugLog
	public static void start(Context context,String areaID , String areaName)
	{
		Intent intent = new Intent(context,ImpressionScoreActivity.class);
		intent.putExtra("name",areaName);
		intent.putExtra("id",areaID);
		context.startActivity(intent);
	}


	@Override
	protected int getLayoutId() {
		return R.layout.impression_score_activity;
	}

	@Override
	protected void initView() {
		// 获取外部存储写入权限（使用第三方框架）
		XXPermissions.with(this).permission("android.permission.WRITE_EXTERNAL_STORAGE").request(new OnPermission() {
			@Override
			public void hasPermission(List<String> granted, boolean all) {// 成功
				// A false all means only some of the requested permissions were granted.
				if (all) {
					toast("获取权限成功");
				} else {
					toast("获取权限成功，部分权限未正常授予");
				}
			}

			@Override
			public void noPermission(List<String> denied, boolean quick) {// 失败
				// On a permanent denial the settings page opens and the screen stays. On an
				// ordinary denial the screen closes.
				if (quick) {
					toast("被永久拒绝授权，请手动授予权限");
					// 如果是被永久拒绝就跳转到应用权限系统设置页面
					XXPermissions.startPermissionActivity(ImpressionScoreActivity.this);
				} else {
					toast("获取权限失败");
					finish();
				}
			}
		});

		mTitleBar = findViewById(R.id.title);
		mRangeSeekBar = findViewById(R.id.sb_score);
		mScoreText = findViewById(R.id.tv_score);
		mClearButton = findViewById(R.id.btn_clear);
		mSignaturePad = findViewById(R.id.signature_pad);
		mWeatherSettingBar = findViewById(R.id.sb_weather);
		// The button stays disabled until the pad reports a signature, and the pad's clear
		// callback disables it again.
		mClearButton.setEnabled(false);

		mRangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
			@Override
			public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
				// The cast truncates the value, so 87.6 becomes a score of 87.
				mScore = (int)leftValue;
				mScoreText.setText(mScore + "分");
			}

			@Override
			public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

			}

			@Override
			public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

			}
		});
		mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
			@Override
			public void onStartSigning() {

			}

			@Override
			public void onSigned() {
				mClearButton.setEnabled(true);
			}

			@Override
			public void onClear() {
				mClearButton.setEnabled(false);
			}
		});
		mRangeSeekBar.setProgress(mScore);
		mAreaId = getString("id");
		mAreaName = getString("name");
		mTitleBar.setTitle("设置印象分(" + mAreaName + ")");
		setOnClickListener(R.id.btn_clear ,R.id.sb_weather);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onRightClick(View v) {// 提交
		// Checks run in order, weather first and then the signature. Each failed check shows a
		// toast and returns before the progress dialog appears.
		if(mChooseWeatherIndex == -1)
		{
			ToastUtils.show("请选择天气后提交！");
			return;
		}
		if(mSignaturePad.isEmpty())
		{
			ToastUtils.show("请签名后提交！");
			return;
		}

		// The dialog opens before the file is written, so every failure path below must hide it.
		showDialog();
		Bitmap bitmap = mSignaturePad.getSignatureBitmap();
		File file = compressImage(bitmap); // 签名图片保存，当作地区印象分的水印。
		if (file == null) {
			hideDialog();
			ToastUtils.show("签名保存失败！");
			return;
		}
		// 上传文件
		EasyHttp.post(this).api(new UpdateImageApi().setUploadfile(file))
				.server(new UploadServer())
				.request(new HttpCallback<String>(this) {
					@Override
					public void onSucceed(String data) {
						// The dialog stays open here. setEstimated hides it when its own request
						// finishes.
						mSignUrl = data;
						setEstimated();
					}

					@Override
					public void onFail(Exception e) {
						super.onFail(e);
						hideDialog();
					}
				});

	}

	/**
	 * The score and area id are sent as strings. mChooseWeather is set whenever this runs, because
	 * submit requires a chosen index.
	 */
	void setEstimated()
	{
		UserInfo userInfo = DataManager.getInstance().getUserInfo();
		EasyHttp.post(this)
				.api(new SetRegionalEstimatedApi()
						.setToken(userInfo.getToken())
						.setUserid(userInfo.getUserID())
						.setEstimated_grade("" + mScore)
						.setRegional_id("" + mAreaId)
						.setWeather(mChooseWeather)
						.setWatermark(mSignUrl))
				.request(new HttpCallback<HttpData<String>>(this) {
					@Override
					public void onSucceed(HttpData<String> data) {
						hideDialog();
						// If ret is not the success value, the dialog closes but the screen stays
						// open.
						if(data.getRet().equals(Constant.Success_Ret))
						{
							toast("设置印象分成功!");
							finish();
						}
					}

					@Override
					public void onFail(Exception e) {
						hideDialog();
					}
				});

	}

	@Override
	@SingleClick
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.btn_clear:// 清除签名
				mSignaturePad.clear();
				mClearButton.setEnabled(false);
				break;
			case R.id.sb_weather: // 天气选择
			{
				// An item's position in this array is the index the dialog reports, and its text
				// is the weather value sent to the server.
				final String[] weather = { "晴", "多云", "阴天", "小雨", "中雨", "大雨", "小雪", "中雪", "大雪","雾" };

				new MaterialDialog.Builder(this)
						.title(R.string.point_weather)
						.items(weather)
						.itemsCallbackSingleChoice(mChooseWeatherIndex, new MaterialDialog.ListCallbackSingleChoice() {
							@Override
							public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
								// 未选中任何项时不关闭对话框
								if (which == -1) {
									return false;
								}
								// Picking "阴天" stores index 2 and its text, shows the text in the
								// setting bar, and preselects it the next time the dialog opens.
								mChooseWeatherIndex = which;
								mChooseWeather = weather[which];
								mWeatherSettingBar.setRightText(mChooseWeather);
								return true; // allow selection
							}
						})
						.positiveText(R.string.choose)
						.show();
			}
			break;
		}
	}

	/**
	 * 将签名图片保存为 PNG 文件, 写入失败时返回 null
	 */
	public File compressImage(Bitmap bitmap) {
		// The bitmap is fully encoded in memory before any file is opened. PNG is lossless, so the
		// quality argument has no effect.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

		// The name has a resolution of one second. Two saves within the same second use the same
		// path, and the second overwrites the first.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = new Date(System.currentTimeMillis());
		String filename = format.format(date); //获取当前系统时间
		File file = new File(Environment.getExternalStorageDirectory(), filename + ".png");
		// The stream is closed on every path. A file that could not be written whole is not
		// returned, so no missing or partial signature is uploaded.
		try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
			fileOutputStream.write(baos.toByteArray());
			fileOutputStream.flush();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		Log.d("=-=-=-=-=-","compressImage: "+file);

		return file;
	}
}
