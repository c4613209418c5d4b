/*
 * Holds the result of creating a point: the new point's id and a task content string, each with a
 * plain getter and setter.
 */
package com.velrevex.evaluation.http.response;

/**
 * 创建点位Bean
 */
public class CreatePointBean {

    /**
     * 点位id
     */
    String Point_id;

    public String getPoint_id() {
        return Point_id;
    }

    public void setPoint_id(String point_id) {
        Point_id = point_id;
    }

    /**
     * 任务内容
     */
    String Task_contents;

    public String getTask_contents() {
        return Task_contents;
    }

    public void setTask_contents(String task_contents) {
        Task_contents = task_contents;
    }
}
