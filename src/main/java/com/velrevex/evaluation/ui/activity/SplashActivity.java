/*
 * Runs the launch screen and decides where the user goes next. On the first launch it shows a
 * privacy dialog that cannot be cancelled. Accepting the dialog clears a saved flag and continues;
 * declining closes the screen. Continuing means reading the stored user: with a token, it sends a
 * config request and a user-info request, and the user-info result alone picks home (success) or
 * login (failure). Back presses and swipe-back are blocked while this runs. A splash-ad loader
 * with its own listener classes falls back to the same user check when the ad fails.
 */
package com.velrevex.evaluation.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.velrevex.evaluation.R;
import com.velrevex.evaluation.common.MyActivity;
import com.velrevex.evaluation.config.TTAdManagerHolder;
import com.velrevex.evaluation.databean.database.UserInfo;
import com.velrevex.evaluation.datamanager.DataManager;
import com.velrevex.evaluation.http.model.HttpData;
import com.velrevex.evaluation.http.request.ConfigApi;
import com.velrevex.evaluation.http.request.UserInfoApi;
import com.velrevex.evaluation.http.response.ConfigBean;
import com.velrevex.evaluation.http.response.UserInfoBean;
import com.velrevex.evaluation.other.AppConfig;
import com.velrevex.evaluation.util.UIUtils;

import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * 开屏页面
 */
public final class SplashActivity extends MyActivity {
    /**
     * Load timeout in milliseconds passed to the ad SDK's loadSplashAd, so 3000 gives the ad three
     * seconds.
     */
    private static final int AD_TIME_OUT = 3000;
    private TTAdNative mTTAdNative;
    /**
     * Set in initView and read in onDestroy, so initView must have run before the screen is
     * destroyed.
     */
    private LottieAnimationView mLottieView;
    /**
     * Read in initData, so it must be looked up in initView before initData runs.
     */
    private View mDebugView;
    @Override
    protected int getLayoutId() {
        return R.layout.splash_activity;
    }

    @Override
    protected void initView() {
        mLottieView = findViewById(R.id.iv_splash_lottie);
        mDebugView = findViewById(R.id.iv_splash_debug);
    }

    /**
     * Hashes the first signing certificate with SHA-1 and formats it as uppercase hex pairs joined
     * by colons, for example bytes 0x0A, 0xFF become "0A:FF". It returns null if the package or
     * the algorithm is not found.
     */
    public static String sHA1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                // Masking with 0xFF stops sign extension: byte -1 becomes 255 and gives "FF"
                // rather than "FFFFFFFF".
                String appendString = Integer.toHexString(0xFF & publicKey[i])
                        .toUpperCase(Locale.US);
                // Pads single-digit values, so 0x0A gives "A" and is written as "0A", which keeps
                // every byte at two characters.
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            // Drops the trailing colon. A SHA-1 digest is 20 bytes, so the 60-character string
            // becomes 59 characters.
            return result.substring(0, result.length()-1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only after one of the caught exceptions.
        return null;
    }
    @Override
    protected void initData() {
        // The debug view is hidden only outside debug builds. INVISIBLE keeps the space it takes
        // in the layout.
        if (!AppConfig.isDebug()) {
            // 隐藏调试布局
            mDebugView.setVisibility(View.INVISIBLE);
        }
        sHA1(this);

        // The flag defaults to true when the key is missing, so a fresh install or cleared data
        // shows the dialog.
        SharedPreferences sf =  getSharedPreferences("NB_FIRST_START",MODE_PRIVATE);
        boolean first = sf.getBoolean("FIRST_START",true);
        // On the dialog path, the flow goes on to getUserInfo only from the OK button.
        if (first) {
            showPrivacyDialog(sf);
        }
        else getUserInfo();
    }

    /**
     * Picks the next screen. A stored user with a non-null token is checked against the server;
     * anything else goes straight to login.
     */
    private void getUserInfo(){
        UserInfo userInfo = DataManager.getInstance().getUserInfo();
        if (userInfo != null && userInfo.getToken() != null) {
            // Sent alongside the user-info request and not waited on; navigation depends only on
            // the callback below.
            getConfig();

            UserInfoApi api = new UserInfoApi()
                    .setToken(userInfo.getToken())
                    .setUserid(userInfo.getUserID());

            EasyHttp.post(this).api(api).request(new HttpCallback<HttpData<UserInfoBean>>(this) {
                @Override
                public void onSucceed(HttpData<UserInfoBean> data) {
                    // Stored before HomeActivity starts, so the home screen can read the fresh
                    // profile.
                    DataManager.getInstance().setUserInfoBean(data.getData());
                    startActivity(HomeActivity.class);
                    // Finishing removes the splash screen from the back stack, so back from home
                    // does not return here.
                    finish();
                }
                @Override
                public void onFail(Exception e) {
                    // Any request failure, such as a network or server error, sends the user to
                    // login rather than leaving them on the splash screen.
                    startActivity(LoginActivity.class);
                    finish();
                }
            });
        }else {
            startActivity(LoginActivity.class);
            finish();
        }
    }

    private void getConfig(){
        EasyHttp.post(this).api(new ConfigApi()).request(new HttpCallback<HttpData<ConfigBean>>(this) {
            @Override
            public void onSucceed(HttpData<ConfigBean> data) {
            }

            @Override
            public void onFail(Exception e) {
            }
        });
    }

    /**
     * Shows the custom privacy layout in a dialog and wires its buttons.
     */
    public void showPrivacyDialog(SharedPreferences sf){

        View view= LayoutInflater.from(this).inflate(R.layout.dialog_privacy_show, null);//自定义布局。
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        // The back key and outside touches cannot dismiss the dialog, so only the two buttons end
        // it.
        builder.setCancelable(false);
        builder.create();
        final AlertDialog dialog=builder.show();
        // A null background removes the default dialog frame, so only the custom layout's own
        // background shows.
        dialog.getWindow().getDecorView().setBackground(null);

        TextView but_ok = view.findViewById(R.id.but_ok);
        TextView but_return = view.findViewById(R.id.but_return);

        TextView YongHu = view.findViewById(R.id.YongHu);//设置下划线
        // setFlags replaces every paint flag, which clears anti-aliasing; the next line turns it
        // back on.
        YongHu.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        YongHu.getPaint().setAntiAlias(true);
        TextView YinSi = view.findViewById(R.id.YinSi);//设置下划线
        YinSi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        YinSi.getPaint().setAntiAlias(true);

        // The flag is saved before continuing, so the next launch skips the dialog. apply() writes
        // it in the background.
        but_ok.setOnClickListener(v -> {
            sf.edit().putBoolean("FIRST_START", false).apply();
            dialog.dismiss();
            getUserInfo();
        });

        // Declining saves nothing, so the dialog shows again on the next launch.
        but_return.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });

        // Opens the terms page in BrowserActivity. The dialog stays open behind it so the user can
        // still choose.
        YongHu.setOnClickListener(v -> {
            BrowserActivity.start( this,"http://www.app-terms.example:30000/");
        });

        YinSi.setOnClickListener(v -> {
            BrowserActivity.start( this,"http://www.app-terms.example:30002/");
        });

    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // 隐藏状态栏和导航栏
        return super.createStatusBarConfig().hideBar(BarHide.FLAG_HIDE_BAR);
    }

    /**
     * Left empty so the back key cannot leave the screen while navigation is pending.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    public boolean isSwipeEnable() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Animator listeners are removed before the view is torn down.
        mLottieView.removeAllAnimatorListeners();
        super.onDestroy();
    }

    /**
     * Sets up toasts and the ad manager on the application context, then builds an ad request
     * sized to the screen. The express size is in dp and the image size in pixels. Load and render
     * failures fall back to getUserInfo.
     */
    private void loadSplashAd() {
        ToastUtils.init((Application) getApplicationContext());
        TTAdManagerHolder.init((Application) getApplicationContext());
        //step1:创建TTAdNative对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);

        final float screenWidthDp = UIUtils.getScreenWidthDp(this);
        final int screenWidth = UIUtils.getScreenWidthInPx(this);
        final int screenHeight = UIUtils.getScreenHeight(this);
        final float screenHeightDp = UIUtils.px2dip(this, screenHeight);
        //获取SplashView
        final LinearLayout splashContainer = findViewById(R.id.splash_container);
        //创建开屏广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder().setCodeId("YOUR_SPLASH_CODE_ID")
                //模板广告需要设置期望个性化模板广告的大小,单位dp,开屏广告强烈建议设置该参数
                .setExpressViewAcceptedSize(screenWidthDp, screenHeightDp)
                //不要设置成0;
                .setImageAcceptedSize(screenWidth, screenHeight)
                .build();

        new SplashAdListener(this, false);

        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess() {
                ToastUtils.show("");
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                ToastUtils.show(csjAdError.getMsg());
                // A failed ad load falls back to the normal user check, so the screen does not
                // stall.
                getUserInfo();
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                getUserInfo();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                if (csjSplashAd == null) {
                    return;
                }
                // The ad is shown only when the container exists and the activity is not
                // finishing; otherwise the flow goes on to the user check.
                if (splashContainer != null && !isFinishing()) {
                    splashContainer.removeAllViews();
                    //把SplashView添加到ViewGroup中
                    csjSplashAd.showSplashView(splashContainer);
                } else {
                    getUserInfo();
                }
                if (csjSplashAd == null) {
                    return;
                }
            }
        }, AD_TIME_OUT);

    }

    /**
     * Holds the activity through a weak reference, so the listener does not keep it alive. Toasts
     * are skipped once the activity is gone.
     */
    public static class SplashAdListener implements CSJSplashAd.SplashAdListener {
        public WeakReference<Activity> mContextRef;
        private boolean mIsSplashClickEye;

        public SplashAdListener(Activity context, boolean isSplashClickEye) {
            mContextRef = new WeakReference<>(context);
            mIsSplashClickEye = isSplashClickEye;
        }

        @Override
        public void onSplashAdShow(CSJSplashAd csjSplashAd) {
            ToastUtils.show("开屏广告展示");
        }

        @Override
        public void onSplashAdClick(CSJSplashAd csjSplashAd) {
            showToast(mContextRef.get(), "开屏广告点击");
        }

        @Override
        public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
            // Each close type 1, 2 or 3 shows its own toast; any other value shows nothing.
            if (closeType == 1) {
                showToast(mContextRef.get(), "开屏广告点击跳过 ");
            } else if (closeType == 2) {
                showToast(mContextRef.get(), "开屏广告点击倒计时结束");
            } else if (closeType == 3) {
                showToast(mContextRef.get(), "点击跳转");
            }
        }

        private void goToMainActivity() {
            if (mContextRef.get() == null) {
                return;
            }
        }

        /**
         * Ignores a cleared activity reference and null or empty messages.
         */
        private void showToast(Context context, String msg) {
            if (context == null || TextUtils.isEmpty(msg)) {
                return;
            }
            ToastUtils.show(msg);
        }
    }

    /**
     * Download listener for ad-driven app downloads.
     */
    public static class SplashDownloadListener implements TTAppDownloadListener {
        private boolean hasShow = false;

        @Override
        public void onIdle() {

        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            // hasShow flips to true on the first active-download callback and never resets.
            if (!hasShow) {
                hasShow = true;
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        }

        @Override
        public void onInstalled(String fileName, String appName) {
        }
    }

}
