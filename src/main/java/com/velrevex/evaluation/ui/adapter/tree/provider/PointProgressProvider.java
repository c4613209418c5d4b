/*
 * Draws the leaf rows of the progress tree, one per point, each with its name and completion
 * status. When the status equals one fixed string, tapping the row opens SubjectResultActivity for
 * that point.
 */
package com.velrevex.evaluation.ui.adapter.tree.provider;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrevex.evaluation.R;
import com.velrevex.evaluation.databean.progressTree.PointProgress;
import com.velrevex.evaluation.ui.activity.SubjectResultActivity;

public class PointProgressProvider extends BaseNodeProvider {
    Context mContext;
    public PointProgressProvider(Context context) {
        mContext=context;
    }

    @Override
    public int getItemViewType() {
        // This must match the 5 that NodeTreeAdapter.getItemType returns for PointProgress nodes.
        return 5;
    }

    @Override
    public int getLayoutId() {
        return R.layout.point_progress_item;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        PointProgress entity = (PointProgress) data;
        helper.setText(R.id.title, entity.getName());
        helper.setText(R.id.complete_status, entity.getCompleteStatus());
        // Disabling first resets recycled rows. A disabled view does not dispatch clicks, so a
        // listener left from an earlier binding cannot fire for a point whose status does not
        // match, and a null status keeps the row disabled.
        helper.getView(R.id.lin_point_progress).setEnabled(false);
        if (entity.getCompleteStatus() !=null&&entity.getCompleteStatus().equals("完成")){
            helper.getView(R.id.lin_point_progress).setEnabled(true);

            helper.getView(R.id.lin_point_progress).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SubjectResultActivity.start(mContext,entity.getPointId(),entity.getName());
                }
            });
        }
    }

}
