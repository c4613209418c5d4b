/*
 * Leaf node for one point, holding its name, completion status text and point id exactly as given.
 */
package com.velrevex.evaluation.databean.progressTree;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class PointProgress extends BaseNode {
    private String name;
    String completeStatus;
    String PointId;

    public PointProgress(String name,String completeStatus, String PointId) {
        this.name = name;
        this.completeStatus = completeStatus;
        this.PointId = PointId;
    }

    public String getName() {
        return name;
    }

    public String getCompleteStatus() {
        return completeStatus;
    }

    public String getPointId(){
        return PointId;
    }

    /**
     * Returns null rather than an empty list, so this node never reports children.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
