/*
 * Holds the list of point types in Account_slice. Each PointTypeBean carries an id, a name, an
 * explanation and a status switch value, all as strings. PointTypeBean is a non-static inner
 * class, so each entry belongs to an enclosing list bean.
 */
package com.velrevex.evaluation.http.response;

import java.util.List;

/**
 * 点位类型列表
 */
public final class PointTypeListBean {

    List<PointTypeBean> Account_slice;

    public List<PointTypeBean> getAccount_slice() {
        return Account_slice;
    }

    public void setAccount_slice(List<PointTypeBean> account_slice) {
        Account_slice = account_slice;
    }

    public final class PointTypeBean {

        String Point_type_id;
        String Name;
        String Explain;
        /**
         * Status_switch is kept as raw text, and nothing in this class maps it to on or off.
         */
        String Status_switch;

        public String getPoint_type_id() {
            return Point_type_id;
        }

        public void setPoint_type_id(String point_type_id) {
            Point_type_id = point_type_id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getExplain() {
            return Explain;
        }

        public void setExplain(String explain) {
            Explain = explain;
        }

        public String getStatus_switch() {
            return Status_switch;
        }

        public void setStatus_switch(String status_switch) {
            Status_switch = status_switch;
        }
    }

}
