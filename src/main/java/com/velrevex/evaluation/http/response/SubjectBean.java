/*
 * Describes a question-item response whose Account_slice holds ProjectItemBean entries. Each entry
 * carries a project id, an item number, the item text, an index name, a list of result choices,
 * and a SubjectResult object from the database package. The entries are non-static inner objects,
 * so each belongs to an enclosing SubjectBean.
 */
package com.velrevex.evaluation.http.response;

import com.velrevex.evaluation.databean.database.SubjectResult;

import java.util.List;

/**
 * 获取题目信息
 *
 */
public final class SubjectBean {

    /**
     * "Account_slice": [{
     * "Items": "题目编号", //题目编号
     * items_contents"（变成items_contents）": "阴阳怪气", //题目内容
     * "Name_of_index": "W1检查项", //W1-W18检查项
     * Result_choose: [
     * "一", //结果选项
     * "二", //结果选项
     * "三" //结果选项
     * ]
     * }]
     */

    List<ProjectItemBean> Account_slice;

    public List<ProjectItemBean> getAccount_slice() {
        return Account_slice;
    }

    /**
     * Stores the given list by reference; nothing is copied or checked.
     */
    public void setAccount_slice(List<ProjectItemBean> account_slice) {
        Account_slice = account_slice;
    }

    /**
     * A different type from ProjectListBean.ProjectItemBean despite the same simple name, so
     * imports must pick the intended one; creation needs an outer SubjectBean instance.
     */
    public final class ProjectItemBean {

        String Project_id;
        String Items;
        String Items_contents;
        String Name_of_index;
        /**
         * No default, so it stays null until set.
         */
        List<String> Result_choose;
        /**
         * The field shares its type's name; inside this class a bare SubjectResult in an
         * expression means the field, while in a type position it still means the class.
         */
        SubjectResult SubjectResult;

        public String getProject_id() {
            return Project_id;
        }

        public void setProject_id(String project_id) {
            Project_id = project_id;
        }

        public String getItems() {
            return Items;
        }

        public void setItems(String items) {
            Items = items;
        }

        public String getName_of_index() {
            return Name_of_index;
        }

        public void setName_of_index(String name_of_index) {
            Name_of_index = name_of_index;
        }

        public String getItems_contents() {
            return Items_contents;
        }

        public void setItems_contents(String items_contents) {
            Items_contents = items_contents;
        }

        public List<String> getResult_choose() {
            return Result_choose;
        }

        public void setResult_choose(List<String> result_choose) {
            Result_choose = result_choose;
        }

        public SubjectResult getSubjectResult() {
            return SubjectResult;
        }

        public void setSubjectResult(SubjectResult subjectResult) {
            SubjectResult = subjectResult;
        }
    }
}
