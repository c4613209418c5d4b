/*
 * Lets the user attach up to MAX_NUM images: the data holds image beans followed by one trailing
 * add placeholder. Tapping the placeholder opens ImageSelectActivity for the free slots, each
 * picked file is uploaded on its own, and every success inserts an image just before the
 * placeholder. getPhotoList returns the images' server paths, and setDataViaPhotoList fills the
 * list from saved paths. The upload counters are shared by all callbacks of one batch.
 */
package com.velrevex.evaluation.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.velrevex.evaluation.R;
import com.velrevex.evaluation.common.MyActivity;
import com.velrevex.evaluation.common.MyAdapter;
import com.velrevex.evaluation.databean.ImageUrlBean;
import com.velrevex.evaluation.datamanager.DataManager;
import com.velrevex.evaluation.http.glide.GlideApp;
import com.velrevex.evaluation.http.request.UpdateImageApi;
import com.velrevex.evaluation.http.server.UploadServer;
import com.velrevex.evaluation.ui.activity.ImageSelectActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 自定义 RecyclerView 适配器实现
 */
public class ReasonImageChooseAdpter extends MyAdapter<ImageUrlBean> {


    public int MAX_NUM = 2;
    Context mContext;
    public ReasonImageChooseAdpter(Context context) {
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
        private ImageView deleteImage = findViewById(R.id.image_delete);
        private ImageView delete = findViewById(R.id.delete);
        private LinearLayout linAddImage = findViewById(R.id.lin_add);

        private ViewHolder() {
            super(R.layout.item_image_choose);
        }

        @Override
        public void onBindView(final int position) {
            ImageUrlBean imageUrlBean = getItem(position);
            if (imageUrlBean.isImage()) {
                photoImage.setVisibility(View.VISIBLE);
                deleteImage.setVisibility(View.VISIBLE);
                delete.setVisibility(View.VISIBLE);
                linAddImage.setVisibility(View.GONE);

                // Images uploaded in this session carry a local path and load from the file; beans
                // from setDataViaPhotoList have an empty one and load from the server address.
                if(!imageUrlBean.getLocalPath().equals(""))
                    GlideApp.with(mContext)
                                .load(imageUrlBean.getLocalPath())
                                .into(photoImage);
                else
                    GlideApp.with(mContext)
                            .load(DataManager.getInstance().getImageUrl(imageUrlBean.getUrl()))
                            .into(photoImage);

                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is the one captured at bind; refreshing the whole list
                        // rebinds every row so the remaining delete buttons capture their new
                        // positions.
                        removeItem(position);
                        notifyDataSetChanged();
                    }
                });
            } else {
                deleteImage.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);

                photoImage.setVisibility(View.GONE);
                linAddImage.setVisibility(View.VISIBLE);

                // With the placeholder counted, MAX_NUM + 1 items means full: with MAX_NUM 2, two
                // images plus the placeholder make 3 items, so the placeholder row shows nothing.
                if (getItemCount() == MAX_NUM + 1) {
                    photoImage.setVisibility(View.GONE);
                    linAddImage.setVisibility(View.GONE);
                }

                linAddImage.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        // Free slots = MAX_NUM + 1 - item count: one image plus the placeholder
                        // gives 2 + 1 - 2 = 1 more picture.
                        PickPhotos(MAX_NUM + 1 - getItemCount());
                    }

                });

            }
        }
    }

    void PickPhotos(int Num){

        ImageSelectActivity.start((MyActivity) mContext, Num, new ImageSelectActivity.OnPhotoSelectListener() {
            @Override
            public void onSelected(List<String> data) {
                // Counters are reset per batch; the dialog closes when mUploadNum, counting
                // successes, reaches the batch size.
                mUploadTotlaCount = data.size();
                mUploadNum = 0;
                ((MyActivity)mContext).showDialog();
                for(int i = 0; i< data.size(); i++)
                    compressAndUploadImage(data.get(i));

            }
        });
    }

    /**
     * Posts the file at localPath to UploadServer; the returned string is kept as the bean's url,
     * which getImageUrl later turns into a loadable address and getPhotoList returns.
     */
    void compressAndUploadImage(final String localPath){
        EasyHttp.post((LifecycleOwner) mContext)
                .api(new UpdateImageApi()
                        .setUploadfile(new File(localPath))
                )
                .server(new UploadServer())
                .request(new HttpCallback<String>((OnHttpListener) mContext) {

                    @Override
                    public void onSucceed(String data) {
                        mUploadNum ++;
                        ImageUrlBean imageUrlBean = new ImageUrlBean(data, localPath, true);
                        // Inserting at count - 1 keeps the placeholder last: [image, add] becomes
                        // [image, new, add].
                        addItem(getItemCount() - 1, imageUrlBean);
                        if(mUploadNum == mUploadTotlaCount) {
                            ((MyActivity) mContext).toast("上传成功!");
                            mUploadNum = 0;
                            // A full refresh rebinds the placeholder so it hides once the list is
                            // full and its free-slot count is recalculated.
                            notifyDataSetChanged();
                            ((MyActivity)mContext).hideDialog();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The dialog closes on the first failure; other uploads of the batch still
                        // run and add their images when they succeed.
                        super.onFail(e);
                        ((MyActivity)mContext).hideDialog();
                        ((MyActivity) mContext).toast("上传失败，请重新上传!");
                    }
                });

    }

    int mUploadTotlaCount = 0;
    int mUploadNum = 0;

    public List<String> getPhotoList(){
        List<String> result = new ArrayList<>();
        for(ImageUrlBean imageUrlBean : getData()){
            // Skips the placeholder, whose isImage is false, and any bean with a null url.
            if(imageUrlBean.isImage() && (imageUrlBean.getUrl() != null))
                result.add(imageUrlBean.getUrl());
        }
        return result;
    }

    /**
     * Appends one bean per path with an empty local path, then always one placeholder, so null or
     * empty input leaves only the placeholder; calling it on an empty adapter keeps exactly one
     * placeholder at the end.
     */
    public void setDataViaPhotoList(List<String> photoList){
        if(photoList != null && photoList.size() > 0) {
            for (String url : photoList) {
                ImageUrlBean imageUrlBean = new ImageUrlBean(url, "", true);
                addItem(imageUrlBean);
            }
        }

        ImageUrlBean imageUrlBeanAddPic = new ImageUrlBean("", "", false);
        addItem(imageUrlBeanAddPic);
    }

}
