// Stand-in for com.hjq.bar.OnTitleBarListener (TitleBar library); only the members the app calls.
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {

    default void onLeftClick(View v) {}

    default void onTitleClick(View v) {}

    default void onRightClick(View v) {}
}
