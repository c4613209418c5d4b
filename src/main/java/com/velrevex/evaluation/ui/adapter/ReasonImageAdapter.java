/*
 * Shows saved images as thumbnails, loading each through Glide from the address
 * DataManager.getImageUrl builds from its stored path; a tap opens ImagePreviewActivity on the
 * full list, starting at the tapped image.
 */
package com.velrevex.evaluation.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;
import com.velrevex.evaluation.R;
import com.velrevex.evaluation.common.MyAdapter;
import com.velrevex.evaluation.datamanager.DataManager;
import com.velrevex.evaluation.http.glide.GlideApp;
import com.velrevex.evaluation.ui.activity.ImagePreviewActivity;

import java.util.ArrayList;

/**
 * desc   : 自定义 RecyclerView 适配器实现
 */
public class ReasonImageAdapter extends MyAdapter<String> {


    Context mContext;
    public ReasonImageAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private ImageView photoImage = findViewById(R.id.image);

        private ViewHolder() {
            super(R.layout.item_reason_image);
        }

        @Override
        public void onBindView(final int position) {
            String imagePath = getItem(position);

            GlideApp.with(mContext)
                    .load(DataManager.getInstance().getImageUrl(imagePath))
                    .into(photoImage);

            photoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> images = new ArrayList<String>();
                    // Addresses are rebuilt from the current data at tap time, so the preview gets
                    // every image in list order, not just the tapped one.
                    for(String strUrl : getData()){
                        images.add(DataManager.getInstance().getImageUrl(strUrl));
                    }

                    // position is the one captured at bind, which is also the tapped image's index
                    // in the list passed.
                    ImagePreviewActivity.start(mContext, images, position);
                }
            });
        }
    }
}
