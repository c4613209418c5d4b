// Stand-in for com.hjq.permissions.OnPermission (XXPermissions library); only the members the app calls.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    void hasPermission(List<String> granted, boolean all);

    void noPermission(List<String> denied, boolean quick);
}
