/*
 * Describes a list of projects in which each item carries a project id and name, database
 * connection values (name, address, port, user name, password), remarks, a status switch and a
 * creation time, all as strings. The item type is static, so other response classes such as the
 * user info reply can embed it directly.
 */
package com.velrevex.evaluation.http.response;

import java.util.List;

public class ProjectListBean {

    /**
     * Package-access list with no default; null until the setter runs.
     */
    List<ProjectItemBean> Meta_project_slice;

    public List<ProjectItemBean> getMeta_project_slice() {
        return Meta_project_slice;
    }

    public void setMeta_project_slice(List<ProjectItemBean> meta_project_slice) {
        Meta_project_slice = meta_project_slice;
    }

    /**
     * Declared static, so an item can be created without an enclosing ProjectListBean.
     */
    public static class ProjectItemBean {

        String Project_id;
        String Project_name;
        String Db_name;
        String Db_ip;
        /**
         * Held as a String, so any numeric use of the port means parsing it first.
         */
        String Db_port;
        String Db_username;
        String Db_userpasswd;
        String Remarks;
        String Status_switch;
        String Createtime;

        /**
         * The only constructor, so code must supply an id and a name to create an item; every
         * other field stays null until its setter is called.
         */
        public ProjectItemBean(String project_id, String project_name) {
            Project_id = project_id;
            Project_name = project_name;
        }

        public String getProject_id() {
            return Project_id;
        }

        public void setProject_id(String project_id) {
            Project_id = project_id;
        }

        public String getProject_name() {
            return Project_name;
        }

        public void setProject_name(String project_name) {
            Project_name = project_name;
        }

        public String getDb_name() {
            return Db_name;
        }

        public void setDb_name(String db_name) {
            Db_name = db_name;
        }

        public String getDb_ip() {
            return Db_ip;
        }

        public void setDb_ip(String db_ip) {
            Db_ip = db_ip;
        }

        public String getDb_port() {
            return Db_port;
        }

        public void setDb_port(String db_port) {
            Db_port = db_port;
        }

        public String getDb_username() {
            return Db_username;
        }

        public void setDb_username(String db_username) {
            Db_username = db_username;
        }

        public String getDb_userpasswd() {
            return Db_userpasswd;
        }

        public void setDb_userpasswd(String db_userpasswd) {
            Db_userpasswd = db_userpasswd;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String remarks) {
            Remarks = remarks;
        }

        public String getStatus_switch() {
            return Status_switch;
        }

        public void setStatus_switch(String status_switch) {
            Status_switch = status_switch;
        }

        public String getCreatetime() {
            return Createtime;
        }

        public void setCreatetime(String createtime) {
            Createtime = createtime;
        }
    }
}
