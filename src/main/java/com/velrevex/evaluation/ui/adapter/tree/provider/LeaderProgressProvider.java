/*
 * Draws and handles leader rows in the progress tree. Nodes of view type 2 come here. convert
 * shows the name with role, the completed/total count and an expand arrow. A click toggles the
 * node's children through the owning adapter, so rows below it appear or disappear.
 */
package com.velrevex.evaluation.ui.adapter.tree.provider;

import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrevex.evaluation.R;
import com.velrevex.evaluation.databean.progressTree.LeaderProgress;

/**
 * Draws a 领导 row (view type 2): name(role) and completed/total points.
 */
public class LeaderProgressProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        // convert casts every node to LeaderProgress, so only those nodes may report type 2.
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.leader_progress_item;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        LeaderProgress entity = (LeaderProgress) data;
        // For example, name A and role 领导 give "A(领导)"; 7 done of 12 gives "7/12".
        helper.setText(R.id.title, entity.getName() + "(" + entity.getRole() + ")");
        helper.setText(R.id.progress, entity.getPointCompleteCount() + "/" + entity.getPointCount());
        // arrow_b is shown while expanded and arrow_r while collapsed.
        helper.setImageResource(R.id.iv, entity.isExpanded() ? R.mipmap.arrow_b : R.mipmap.arrow_r);
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        // The child rows under this position are added or removed.
        getAdapter().expandOrCollapse(position);
    }
}
