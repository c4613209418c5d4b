/*
 * Draws and handles group-leader rows in the progress tree. BaseNodeProvider routes nodes of view
 * type 3 here. convert fills the name and role title, the completed/total count and an arrow for
 * the expand state. A click makes the owning adapter expand or collapse that node's children.
 */
package com.velrevex.evaluation.ui.adapter.tree.provider;

import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrevex.evaluation.R;
import com.velrevex.evaluation.databean.progressTree.GroupLeaderProgress;

/**
 * Draws a 组长 row (view type 3): name(role) and completed/total points.
 */
public class GroupLeaderProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        // The cast in convert assumes only GroupLeaderProgress nodes report this type.
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.group_leader_progress_item;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        GroupLeaderProgress entity = (GroupLeaderProgress) data;
        // A leader named A with role 组长 shows as "A(组长)", and 4 of 10 points done shows as "4/10".
        helper.setText(R.id.title, entity.getName() + "(" + entity.getRole() + ")");
        helper.setText(R.id.progress, entity.getPointCompleteCount() + "/" + entity.getPointCount());
        // arrow_b marks an expanded node and arrow_r a collapsed one.
        helper.setImageResource(R.id.iv, entity.isExpanded() ? R.mipmap.arrow_b : R.mipmap.arrow_r);
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        // The adapter inserts or removes this node's child rows below the given position.
        getAdapter().expandOrCollapse(position);
    }
}
