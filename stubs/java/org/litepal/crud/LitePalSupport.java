// Stand-in for the LitePal library (org.litepal) on android.database.sqlite: only the members the app calls.
package org.litepal.crud;

/** 模型基类: 按保存在对象里的行 id 插入或更新 */
public class LitePalSupport {

    /** 行 id, 0 表示尚未保存 */
    transient long baseObjId;

    /** 插入或更新, 违反约束时返回 false */
    public boolean save() {
        return Orm.save(this);
    }

    public int delete() {
        int rows = Orm.delete(getClass(), "id = ?", String.valueOf(baseObjId));
        baseObjId = 0;
        return rows;
    }

    public long getBaseObjId() {
        return baseObjId;
    }
}
