/*
 * LitePal-persisted answer to one question of a point. It holds the point id, the question's
 * sequence, a project id, the answer and its description, plus lists of photo and video strings.
 * SubjectResults keeps these in its Result list: blank ones are created first, and filled ones
 * replace them by index.
 */
package com.velrevex.evaluation.databean.database;

import java.util.ArrayList;
import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class SubjectResult extends LitePalSupport {
    long pointID;
    long sequence;
    @Column(defaultValue = "")
    String Project_id;
    List<String> Photo_list;
    List<String> Video_list;
    @Column(defaultValue = "")
    String Answer;
    @Column(defaultValue = "")
    String Answer_des;


    /**
     * Gives both lists and both answer strings empty values, so an unanswered entry can be read
     * without null checks. Project_id stays null and the two ids stay zero until set.
     */
    public SubjectResult(){
        Photo_list = new ArrayList<>();
        Video_list = new ArrayList<>();
        this.Answer = "";
        this.Answer_des = "";
    }

    public long getPointID() {
        return pointID;
    }

    public void setPointID(long pointID) {
        this.pointID = pointID;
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
        this.Project_id = project_id;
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
     * Stores the given list itself, so later changes to it show through getPhoto_list; a null
     * argument is stored as is.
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
}
