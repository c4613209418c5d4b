/*
 * Expandable tree node for one user at the TwoSlcie level. It copies role, name and both point
 * counts from that bean and holds the child nodes passed in. The counts become strings through
 * concatenation, and the node starts collapsed.
 */
package com.velrevex.evaluation.databean.progressTree;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.velrevex.evaluation.http.response.ProgressBean;

import java.util.List;

public class GroupLeaderProgress extends BaseExpandNode {
    private String Role;
    private String Name;
    private String PointCount;
    private String PointCompleteCount;
    private List<BaseNode> childNode;

    /**
     * Keeps the child list by reference and getChildNode returns it unchanged; a null list is
     * stored as is.
     */
    public GroupLeaderProgress(List<BaseNode> childNode, ProgressBean.AccountSliceBean.OnelevelSliceBean.TwoSlcieBean TwoSlcie) {
        this.childNode = childNode;
        this.Role = TwoSlcie.getUserrole();
        this.Name = TwoSlcie.getUsername();
        this.PointCount = "" + TwoSlcie.getPointcount();
        this.PointCompleteCount = "" + TwoSlcie.getPointiscomplete();
        setExpanded(false);//初始化默认折叠
    }

        public String getRole() {
        return Role;
    }

    public String getName() {
        return Name;
    }

    public String getPointCount() {
        return PointCount;
    }

    public String getPointCompleteCount() {
        return PointCompleteCount;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }
}
