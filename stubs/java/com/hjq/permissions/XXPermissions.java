// Stand-in for com.hjq.permissions.XXPermissions (XXPermissions library); only the members the app calls.
// Missing grants are asked through a headless fragment; "quick" (permanently denied) is always false here.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {

    private final Activity mActivity;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        mActivity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        mPermissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermission callback) {
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                PermissionFragment fragment = new PermissionFragment();
                fragment.mPermissions = mPermissions.toArray(new String[0]);
                fragment.mCallback = callback;
                ((FragmentActivity) mActivity).getSupportFragmentManager().beginTransaction()
                        .add(fragment, PermissionFragment.class.getName()).commitAllowingStateLoss();
                return;
            }
        }
        callback.hasPermission(new ArrayList<>(mPermissions), true);
    }

    /** 跳转到本应用的系统设置详情页（手动授权） */
    public static void startPermissionActivity(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public static final class PermissionFragment extends Fragment {

        private static final int REQUEST_CODE = 0x3A;

        String[] mPermissions;
        OnPermission mCallback;

        @SuppressWarnings("deprecation")
        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mCallback == null) {
                // 被系统重建后回调已丢失
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // Every permission goes to the plain runtime request here, special ones such as the
            // overlay or install-packages permission included, whereas XXPermissions sends those
            // to their own settings pages.
            requestPermissions(mPermissions, REQUEST_CODE);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            List<String> answered = Arrays.asList(permissions);
            for (String permission : mPermissions) {
                // 请求被打断时结果为空，按当前授权状态算
                int index = answered.indexOf(permission);
                boolean ok = (index >= 0 ? grantResults[index]
                        : ContextCompat.checkSelfPermission(requireContext(), permission)) == PackageManager.PERMISSION_GRANTED;
                (ok ? granted : denied).add(permission);
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty()) {
                mCallback.hasPermission(granted, true);
            } else {
                if (!granted.isEmpty()) {
                    mCallback.hasPermission(granted, false);
                }
                mCallback.noPermission(denied, false);
            }
        }
    }
}
