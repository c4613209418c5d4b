/*
 * Drives an expandable progress tree in which each row type is drawn by its own node provider. The
 * constructor registers five providers. getItemType maps each node's class to an integer, and the
 * library uses that integer to pick the provider whose getItemViewType reports the same value.
 */
package com.velrevex.evaluation.ui.adapter.tree;

import android.content.Context;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.velrevex.evaluation.databean.progressTree.AreaProgress;
import com.velrevex.evaluation.databean.progressTree.GroupLeaderProgress;
import com.velrevex.evaluation.databean.progressTree.LeaderProgress;
import com.velrevex.evaluation.databean.progressTree.MemberProgress;
import com.velrevex.evaluation.databean.progressTree.PointProgress;
import com.velrevex.evaluation.ui.adapter.tree.provider.AreaProgressProvider;
import com.velrevex.evaluation.ui.adapter.tree.provider.GroupLeaderProvider;
import com.velrevex.evaluation.ui.adapter.tree.provider.LeaderProgressProvider;
import com.velrevex.evaluation.ui.adapter.tree.provider.MemberProvider;
import com.velrevex.evaluation.ui.adapter.tree.provider.PointProgressProvider;

import java.util.List;

public class NodeTreeAdapter extends BaseNodeAdapter {

    public final static int EXPAND_COLLAPSE_PAYLOAD = 110;

    Context mContext;
    public NodeTreeAdapter(Context context) {
        this.mContext=context;
        addNodeProvider(new AreaProgressProvider(context));
        addNodeProvider(new LeaderProgressProvider());
        addNodeProvider(new GroupLeaderProvider());
        addNodeProvider(new MemberProvider());
        addNodeProvider(new PointProgressProvider(mContext));

    }

    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        // These numbers must stay in step with the providers: AreaProgressProvider reports 1 and
        // PointProgressProvider reports 5. Changing only one side leaves that node type without a
        // matching provider.
        if (node instanceof AreaProgress) {
            return 1;
        } else if (node instanceof LeaderProgress) {
            return 2;
        }else if (node instanceof GroupLeaderProgress) {
            return 3;
        }else if (node instanceof MemberProgress) {
            return 4;
        }else if (node instanceof PointProgress) {
            return 5;
        }
        // A node of any other class gets -1, which neither AreaProgressProvider nor
        // PointProgressProvider reports.
        return -1;
    }
}
