/*
 * Binds image paths to grid cells for ImageSelectActivity. Each cell loads its path with Glide and
 * ticks its checkbox when the path is in the selection list given to the constructor. That list
 * reference is kept, so the owner's changes show once the owner notifies the changed item.
 */
package com.velrevex.evaluation.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;
import com.velrevex.evaluation.R;
import com.velrevex.evaluation.common.MyAdapter;
import com.velrevex.evaluation.http.glide.GlideApp;

import java.util.List;

/**
 * desc   : 图片选择适配器，勾选状态来自传入的已选列表
 */
public class ImageSelectAdapter extends MyAdapter<String> {

    /**
     * Owned and changed by the caller; this adapter only reads it.
     */
    private final List<String> mSelectImages;

    public ImageSelectAdapter(Context context, List<String> selectImages) {
        super(context);
        mSelectImages = selectImages;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        /**
         * Field initialisers run after the super constructor has inflated image_select_item, so
         * these lookups find the cell's views.
         */
        private ImageView mImageView = findViewById(R.id.iv_image_select_image);
        private CheckBox mCheckBox = findViewById(R.id.cb_image_select_check);

        private ViewHolder() {
            super(R.layout.image_select_item);
        }

        @Override
        public void onBindView(int position) {
            String path = getItem(position);
            GlideApp.with(getContext()).load(path).into(mImageView);
            // The checkbox state comes from list membership at bind time, not from the checkbox
            // itself.
            mCheckBox.setChecked(mSelectImages.contains(path));
        }
    }
}
