// Stand-in for com.hjq.toast.ToastUtils (Toast library); only the members the app calls.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

public final class ToastUtils {

    private static Application sApplication;
    private static Handler sHandler;
    private static Toast sToast;

    private ToastUtils() {}

    public static void init(Application application) {
        sApplication = application;
        sHandler = new Handler(Looper.getMainLooper());
    }

    public static void show(Object object) {
        show(String.valueOf(object));
    }

    public static void show(@StringRes int id) {
        show(sApplication.getResources().getText(id));
    }

    /** 空文本不显示；非主线程时切到主线程显示 */
    public static void show(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            sHandler.post(() -> show(text));
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        // This stub always shows the platform's plain short toast, while ToastUtils shows its own
        // styled toast view.
        sToast = Toast.makeText(sApplication, text, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
