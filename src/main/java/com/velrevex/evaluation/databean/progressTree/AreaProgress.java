/*
 * Top-level expandable node of the progress tree, built from one AccountSliceBean for the BaseNode
 * adapter library. Leader, group-leader and member nodes are built the same way from the nested
 * OnelevelSlice, TwoSlcie and LowerinfoSlice beans, and point nodes form the leaves. Each node
 * receives a ready-made child list, and every expandable one starts collapsed.
 */
package com.velrevex.evaluation.databean.progressTree;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.velrevex.evaluation.http.response.ProgressBean;

import java.util.List;

/*
* 区域节点
* */
public class AreaProgress extends BaseExpandNode {

    private String area;
    private String areaID;
    private String pointCount;
    private String pointComplete;
    private String questionCount;
    private String estimatedScore;
    private List<BaseNode> childNode;

    public AreaProgress(List<BaseNode> childNode, ProgressBean.AccountSliceBean AccountSlice) {
        this.childNode = childNode;
        this.area = AccountSlice.getRegional_name();
        this.areaID = AccountSlice.getRegional_id();
        // Counts are stored as strings through concatenation. getProgress parses them back, so
        // they must stay plain integers.
        this.pointCount = "" + AccountSlice.getPointcount();
        this.pointComplete = "" + AccountSlice.getPointiscomplete();
        this.questionCount = AccountSlice.getQuestion_count();
        this.estimatedScore = AccountSlice.getEstimated_grade();
        setExpanded(false);//初始化默认折叠
    }

    public String getArea() {
        return area;
    }

    public String getPointCount() {
        return pointCount;
    }

    public String getPointComplete() {
        return pointComplete;
    }

    public String getAreaID() {
        return areaID;
    }

    /**
     * Percentage of completed points, truncated toward zero: 3 of 8 gives 100 * 0.375 = 37. A
     * count of "0" returns 0 without dividing. Integer.parseInt throws if either string is not a
     * whole number.
     */
    public int getProgress(){
        int progress = 0;
        if (!pointCount.equals("0")){
            int iPointCount = Integer.parseInt(pointCount);
            int iPointComplete = Integer.parseInt(pointComplete);
            progress= (int) (100 *(iPointComplete / (iPointCount * 1.0)));
        }
        return progress;
    }

    public String getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(String questionCount) {
        this.questionCount = questionCount;
    }

    public String getEstimatedScore() {
        return estimatedScore;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }

    public void setChildNode(List<BaseNode> childNode) {
        this.childNode = childNode;
    }
}
