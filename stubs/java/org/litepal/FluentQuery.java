// Stand-in for the LitePal library (org.litepal) on android.database.sqlite: only the members the app calls.
package org.litepal;

import org.litepal.crud.Orm;

import java.util.Arrays;
import java.util.List;

/** 链式查询: where 的第一个参数是条件, 其余是 ? 的值 */
public class FluentQuery {

    private String mWhere;
    private String[] mArgs;
    private String mOrder;

    public FluentQuery where(String... conditionAndArgs) {
        mWhere = conditionAndArgs[0];
        mArgs = Arrays.copyOfRange(conditionAndArgs, 1, conditionAndArgs.length);
        return this;
    }

    public FluentQuery order(String column) {
        mOrder = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return find(modelClass, false);
    }

    /** isEager 为 true 时一并加载一对多关联的列表 */
    public <T> List<T> find(Class<T> modelClass, boolean isEager) {
        return Orm.find(modelClass, mWhere, mArgs, mOrder, isEager);
    }
}
