/*
 * Shows the progress tab of the home screen as a RecyclerView driven by a NodeTreeAdapter whose
 * root nodes are area slices. On each onResume it posts GetRateOfProgressApi with the stored token
 * and user id. On success it replaces the list with one AreaProgress per account slice, so any
 * expanded areas collapse again. A null payload or slice list gives an empty tree.
 */
package com.velrevex.evaluation.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.velrevex.evaluation.R;
import com.velrevex.evaluation.common.MyFragment;
import com.velrevex.evaluation.databean.progressTree.AreaProgress;
import com.velrevex.evaluation.datamanager.DataManager;
import com.velrevex.evaluation.http.model.HttpData;
import com.velrevex.evaluation.http.request.GetRateOfProgressApi;
import com.velrevex.evaluation.http.response.ProgressBean;
import com.velrevex.evaluation.ui.activity.HomeActivity;
import com.velrevex.evaluation.ui.adapter.tree.NodeTreeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 进度：按区域显示完成进度，展开区域时由 AreaProgressProvider 加载下级
 */
public final class ProgressFragment extends MyFragment<HomeActivity> {

    /**
     * Created in initView and refilled by each successful loadProgress.
     */
    private NodeTreeAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.progress_fragment;
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.rv_progress_list);
        // The providers use this context for requests and screens, so it must be the activity.
        mAdapter = new NodeTreeAdapter(getAttachActivity());
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // HomeActivity's hide and show do not move the fragment's lifecycle, so this reload runs
        // when the host activity resumes, not on every tab switch.
        loadProgress();
    }

    private void loadProgress() {
        EasyHttp.post(this)
                .api(new GetRateOfProgressApi()
                        .setToken(DataManager.getInstance().getToken())
                        .setUserid(DataManager.getInstance().getUserId()))
                .request(new HttpCallback<HttpData<ProgressBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ProgressBean> data) {
                        // Areas start collapsed and without children; expanding one fetches its subtree.
                        List<BaseNode> nodeList = new ArrayList<>();
                        // Either level may be absent; the empty list then clears the tree.
                        if (data.getData() != null && data.getData().getAccount_slice() != null) {
                            for (ProgressBean.AccountSliceBean slice : data.getData().getAccount_slice()) {
                                nodeList.add(new AreaProgress(null, slice));
                            }
                        }
                        // setList replaces all earlier nodes, including any children added by
                        // expanding an area.
                        mAdapter.setList(nodeList);
                    }
                });
    }
}
