/*
 * Lets the user pick up to a set number of device images and hands their file paths to a caller's
 * listener. start writes the limit into the intent and registers a result callback. On the screen,
 * initView builds a three-column grid whose adapter shares the mSelectImages list, and initData
 * loads MediaStore image paths once storage read permission is held. Item clicks toggle paths in
 * and out of the selection, and the right title button returns it with RESULT_OK. The callback
 * turns a missing, empty or non-OK result into onCancel.
 */
package com.velrevex.evaluation.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.velrevex.evaluation.R;
import com.velrevex.evaluation.common.MyActivity;
import com.velrevex.evaluation.ui.adapter.ImageSelectAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片：列出设备上的图片，最多选择 maxCount 张
 */
public final class ImageSelectActivity extends MyActivity implements BaseAdapter.OnItemClickListener {

    private static final String INTENT_KEY_MAX = "amount";
    private static final String INTENT_KEY_PICTURE = "picture";

    public static void start(MyActivity activity, OnPhotoSelectListener listener) {
        // Limits the selection to one image.
        start(activity, 1, listener);
    }

    public static void start(MyActivity activity, int maxCount, OnPhotoSelectListener listener) {
        Intent intent = new Intent(activity, ImageSelectActivity.class);
        intent.putExtra(INTENT_KEY_MAX, maxCount);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            // Leaving by back press sets no result, so data is null and the listener gets
            // onCancel.
            ArrayList<String> list = data == null ? null : data.getStringArrayListExtra(INTENT_KEY_PICTURE);
            if (resultCode != RESULT_OK || list == null || list.isEmpty()) {
                listener.onCancel();
                return;
            }
            try {
                listener.onSelected(list);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });
    }

    private int mMaxCount;
    private final ArrayList<String> mSelectImages = new ArrayList<>();
    private ImageSelectAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.image_select_activity;
    }

    @Override
    protected void initView() {
        // Without the extra, the limit is 1.
        mMaxCount = getInt(INTENT_KEY_MAX, 1);
        RecyclerView recyclerView = findViewById(R.id.rv_image_select_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter reads this same list, so each toggle shows in its checkbox once the item is
        // notified.
        mAdapter = new ImageSelectAdapter(this, mSelectImages);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // When permission is already granted, the images load without a request.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            loadImages();
            return;
        }
        XXPermissions.with(this).permission(Manifest.permission.READ_EXTERNAL_STORAGE).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean all) {
                loadImages();
            }

            @Override
            public void noPermission(List<String> denied, boolean quick) {
                toast("没有读取图片的权限");
                // XXPermissions reports quick when the denial will no longer prompt, so the app's
                // permission settings page is opened instead.
                if (quick) {
                    XXPermissions.startPermissionActivity(ImageSelectActivity.this);
                }
                // The screen closes on any denial, and the caller then receives onCancel.
                finish();
            }
        });
    }

    /**
     * Paths of the device's images, newest first; entries whose file is gone are skipped.
     */
    private void loadImages() {
        List<String> images = new ArrayList<>();
        // Only the DATA path column is read, and the newest modified images come first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    images.add(path);
                }
            }
            cursor.close();
        }
        mAdapter.setData(images);
        // The empty hint shows only when no usable path was found.
        findViewById(R.id.tv_image_select_empty).setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        String path = mAdapter.getItem(position);
        // A selected path is always removed, even at the limit. A new path is refused once the
        // count reaches mMaxCount; for example, with a limit of 3 and three picked, a fourth shows
        // the toast.
        if (mSelectImages.contains(path)) {
            mSelectImages.remove(path);
        } else if (mSelectImages.size() >= mMaxCount) {
            toast("最多只能选择" + mMaxCount + "张图片");
            return;
        } else {
            mSelectImages.add(path);
        }
        // Only the tapped cell rebinds, which updates its checkbox.
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void onRightClick(View v) {
        if (mSelectImages.isEmpty()) {
            toast("请选择图片");
            return;
        }
        // The selected paths go back under the same key that the callback in start reads.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(INTENT_KEY_PICTURE, mSelectImages));
        finish();
    }

    /**
     * 图片选择监听
     */
    public interface OnPhotoSelectListener {

        void onSelected(List<String> data) throws InterruptedException;

        /**
         * The empty default lets callers implement only onSelected.
         */
        default void onCancel() {
        }
    }
}
