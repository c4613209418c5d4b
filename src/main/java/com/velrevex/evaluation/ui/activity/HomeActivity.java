/*
 * Runs the main screen's four bottom tabs, each backed by one fragment that stays in the container
 * and is shown or hidden rather than replaced. initView finds or creates the fragments under tags
 * tab0 to tab3 and hides them all. initData then shows tab 0 and starts a LocationTracker, which
 * onDestroy stops. A tab click maps the view id to its index in TAB_IDS, and switchTab hides the
 * current fragment, shows the chosen one and recolours the tab buttons. The static sHomeActivity
 * is cleared only by the instance it points to.
 */
package com.velrevex.evaluation.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velrevex.evaluation.R;
import com.velrevex.evaluation.common.MyActivity;
import com.velrevex.evaluation.other.LocationTracker;
import com.velrevex.evaluation.ui.fragment.ApproveFragment;
import com.velrevex.evaluation.ui.fragment.HomeFragment;
import com.velrevex.evaluation.ui.fragment.MeFragmentNew;
import com.velrevex.evaluation.ui.fragment.ProgressFragment;

/**
 * 主页：首页 / 进度 / 审批 / 我的 四个标签
 */
public final class HomeActivity extends MyActivity {

    /**
     * The running home screen, so a project switch can close it before starting a new one.
     */
    public static HomeActivity sHomeActivity;

    /**
     * Array order is the tab index used everywhere else, so mFragments[i] and createFragment(i)
     * belong to the button TAB_IDS[i].
     */
    private static final int[] TAB_IDS = {R.id.btn_home_index, R.id.btn_home_progress, R.id.btn_home_approve, R.id.btn_home_me};

    private final Fragment[] mFragments = new Fragment[TAB_IDS.length];
    /**
     * -1 means no tab has been shown yet, which lets the first switchTab skip hiding a previous
     * fragment.
     */
    private int mCurrentTab = -1;
    private LocationTracker mLocationTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        sHomeActivity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity;
    }

    @Override
    protected void initView() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Fragments restored by the system are reused, so a recreated screen holds one of each.
            mFragments[i] = manager.findFragmentByTag("tab" + i);
            // A fragment is created only when no fragment carries its tag, for example "tab2" for
            // the approval tab.
            if (mFragments[i] == null) {
                mFragments[i] = createFragment(i);
                transaction.add(R.id.fl_home_container, mFragments[i], "tab" + i);
            }
            // Every fragment is hidden, restored ones included, so only switchTab decides which
            // one is visible.
            transaction.hide(mFragments[i]);
        }
        // commitNow applies the adds at once, so the switchTab call in initData works on fragments
        // already attached to the manager.
        transaction.commitNow();
        setOnClickListener(TAB_IDS);
    }

    @Override
    protected void initData() {
        switchTab(0);
        mLocationTracker = new LocationTracker(this);
        mLocationTracker.start();
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return HomeFragment.newInstance();
            case 1:
                return new ProgressFragment();
            case 2:
                return ApproveFragment.newInstance();
            // Index 3 lands here, and so would any other index.
            default:
                return MeFragmentNew.newInstance();
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            // For example, a click on btn_home_approve matches i = 2 and shows the approval
            // fragment.
            if (TAB_IDS[i] == v.getId()) {
                switchTab(i);
            }
        }
    }

    private void switchTab(int index) {
        // Tapping the tab that is already shown does nothing.
        if (index == mCurrentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentTab != -1) {
            transaction.hide(mFragments[mCurrentTab]);
        }
        transaction.show(mFragments[index]).commitNow();
        mCurrentTab = index;
        // With index 2, only the third button is selected and coloured colorAccent; the other
        // three get black50.
        for (int i = 0; i < TAB_IDS.length; i++) {
            TextView tab = findViewById(TAB_IDS[i]);
            tab.setSelected(i == index);
            tab.setTextColor(ContextCompat.getColor(this, i == index ? R.color.colorAccent : R.color.black50));
        }
    }

    @Override
    protected void onDestroy() {
        // A newer home screen may already have replaced this one.
        if (sHomeActivity == this) {
            sHomeActivity = null;
        }
        // Stops the tracker that initData started.
        mLocationTracker.stop();
        super.onDestroy();
    }
}
