/*
 * Describes a list of answered items. Each SubjectResultBean holds a project id, the answer, an
 * optional answer description, photo and video link lists, the item text and a creation time. It
 * also holds two long values, sequence and pointID, that default to 0. The entries are non-static
 * inner objects tied to an enclosing SubjectResultsBean.
 */
package com.velrevex.evaluation.http.response;

import java.util.ArrayList;
import java.util.List;

/**
 * 已答题的题目列表
 *
 */
public class SubjectResultsBean {

    /**
     * "Account_slice":  [{
     * "Project_id":"14525366525336",    //项目编号
     * "Items":"A-1-1",                 //题目编号
     * "items_contents":"问题描述",     //题目内容
     * "Answer":"A",                   //题目回答
     * "Answer_des":"回答描述",         //回答描述（非必填）
     * "Photo_list":["url1","url2"      //图片链接列表
     * ,"url3"],
     * "Video_list":["url1","url2"]     //视频链接列表
     * }]}
     */

    List<SubjectResultBean> Account_slice;

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<SubjectResultBean> getAccount_slice() {
        return Account_slice;
    }

    public void setAccount_slice(List<SubjectResultBean> account_slice) {
        Account_slice = account_slice;
    }


    /**
     * Non-static, so creation needs an outer instance, as in results.new SubjectResultBean().
     */
    public class SubjectResultBean {

        String Project_id;
        /**
         * Answer_des is described in the sample as optional; no field here is checked for
         * presence, so absent values stay null.
         */
        String Answer;
        String Answer_des;
        List<String> Photo_list;
        List<String> Video_list;
        String Items_contents;
        String Createtime;

        /**
         * A primitive long, so it reads 0 when never set and cannot tell that apart from a real
         * value of 0.
         */
        long sequence;

        /**
         * 点位ID
         */
        long pointID;

        /**
         * Starts both link lists empty, so their getters return non-null lists unless a setter
         * later stores null; the string fields start null.
         */
        public SubjectResultBean() {
            Photo_list = new ArrayList<>();
            Video_list = new ArrayList<>();
        }

        public long getPointID() {
            return pointID;
        }

        public void setPointID(long pointID) {
            this.pointID = pointID;
        }

        public String getCreatetime() {
            return Createtime;
        }

        public void setCreatetime(String createtime) {
            Createtime = createtime;
        }

        public long getSequence() {
            return sequence;
        }

        public void setSequence(long sequence) {
            this.sequence = sequence;
        }

        public String getProject_id() {
            return Project_id;
        }

        public void setProject_id(String project_id) {
            Project_id = project_id;
        }

        public String getAnswer() {
            return Answer;
        }

        public void setAnswer(String answer) {
            Answer = answer;
        }

        public String getAnswer_des() {
            return Answer_des;
        }

        public void setAnswer_des(String answer_des) {
            Answer_des = answer_des;
        }

        public List<String> getPhoto_list() {
            return Photo_list;
        }

        /**
         * Stores the given list by reference, so later changes the caller makes to that list show
         * through this object.
         */
        public void setPhoto_list(List<String> photo_list) {
            Photo_list = photo_list;
        }

        public List<String> getVideo_list() {
            return Video_list;
        }

        public void setVideo_list(List<String> video_list) {
            Video_list = video_list;
        }

        public String getItems_contents() {
            return Items_contents;
        }

        public void setItems_contents(String items_contents) {
            Items_contents = items_contents;
        }
    }

}
