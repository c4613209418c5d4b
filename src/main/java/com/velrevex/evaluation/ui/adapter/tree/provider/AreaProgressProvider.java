/*
 * Draws area rows of the progress tree and, on a tap, loads that area's breakdown from the server
 * and expands it. onClick either collapses an expanded row or calls getProgressData, which posts a
 * region request with the stored token and user ID. onSucceed converts the response through
 * getNodeData into nested leader, group-leader, member and point nodes. It then attaches the first
 * area's children to the tapped row and expands that row while collapsing the others.
 */
package com.velrevex.evaluation.ui.adapter.tree.provider;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.velrevex.evaluation.R;
import com.velrevex.evaluation.databean.progressTree.AreaProgress;
import com.velrevex.evaluation.databean.progressTree.GroupLeaderProgress;
import com.velrevex.evaluation.databean.progressTree.LeaderProgress;
import com.velrevex.evaluation.databean.progressTree.MemberProgress;
import com.velrevex.evaluation.databean.progressTree.PointProgress;
import com.velrevex.evaluation.datamanager.DataManager;
import com.velrevex.evaluation.http.model.HttpData;
import com.velrevex.evaluation.http.response.GetRateOfProgressByRegionIDApi;
import com.velrevex.evaluation.http.response.ProgressBean;
import com.velrevex.evaluation.ui.activity.ImpressionScoreActivity;

import java.util.ArrayList;
import java.util.List;

public class AreaProgressProvider extends BaseNodeProvider {
    /**
     * This must be an Activity that is both a LifecycleOwner and an OnHttpListener, because
     * getProgressData casts it to each. Any other Context throws a ClassCastException on the first
     * expand.
     */
    Context mContext;
    public AreaProgressProvider(Context context) {
        mContext=context;
    }

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.area_progress_item;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        AreaProgress entity = (AreaProgress) data;
        helper.setText(R.id.title, entity.getArea());
        // Shows completed points over total points; for example, 3 of 8 points gives "3/8".
        helper.setText(R.id.progress, entity.getPointComplete() +"/"+entity.getPointCount());
        helper.setText(R.id.tv_score, entity.getEstimatedScore());
        ProgressBar progressBar = helper.getView(R.id.progressBar);
        progressBar.setProgress(entity.getProgress());

        if (entity.getProgress()>=100){
            helper.getView(R.id.btn_set_score).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.btn_set_score).setVisibility(View.GONE);
        }

        // The arrow reflects the expansion state. It is redrawn because the row is notified as
        // changed once its children load.
        if (entity.isExpanded()) {
            helper.setImageResource(R.id.iv, R.mipmap.arrow_b);
        } else {
            helper.setImageResource(R.id.iv, R.mipmap.arrow_r);
        }
        helper.setText(R.id.tv_question_count, entity.getQuestionCount());
        // A new listener is set on every bind, so a click uses this binding's entity rather than
        // one from an earlier row that used the recycled view.
        helper.getView(R.id.btn_set_score).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImpressionScoreActivity.start(mContext,entity.getAreaID(),entity.getArea());
            }
        });
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        AreaProgress entity = (AreaProgress) data;
        // An expanded row collapses locally with no request. A collapsed row is always fetched
        // again, so each expand replaces its children with fresh data.
        if (entity.isExpanded()) {
            getAdapter().collapse(position);
        } else {
            getProgressData(position,entity);
        }
    }

    void getProgressData(int position,AreaProgress entity) {

        // Token and user ID are read from the DataManager singleton at call time, while the region
        // ID and name identify the tapped area.
        EasyHttp.post((LifecycleOwner) mContext)
                .api(new GetRateOfProgressByRegionIDApi()
                        .setToken(DataManager.getInstance().getToken())
                        .setUserid(DataManager.getInstance().getUserId())
                        .setRegional_id(entity.getAreaID())
                        .setRegional_name(entity.getArea()))
                .request(new HttpCallback<HttpData<ProgressBean>>((OnHttpListener) mContext) {
                    @Override
                    public void onSucceed(HttpData<ProgressBean> data) {
                        // If the response or its account slices are missing, nothing changes and
                        // the row stays collapsed.
                        if (data != null && data.getData() != null && data.getData().getAccount_slice() != null) {
                            // The row is read back from the adapter at the captured position when
                            // the reply arrives. The list must not have been reordered or resized
                            // in the meantime, or the children land on a different row.
                            AreaProgress entity = (AreaProgress) getAdapter().getData().get(position);
                            List<BaseNode> nodeList=getNodeData(data.getData());
                            if (nodeList != null && nodeList.size() > 0) {
                                // Only the first area in the response is used, and its children
                                // replace the tapped row's. An empty result keeps the old children
                                // but still expands the row below.
                                entity.setChildNode(nodeList.get(0).getChildNode());
                                getAdapter().notifyItemChanged(position);
                            }
                            getAdapter().expandAndCollapseOther(position);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }



    /**
     * Builds one AreaProgress per account slice, nesting leaders, group leaders, members and
     * points. account_slice must be non-null, which onSucceed checks first.
     */
    private List<BaseNode> getNodeData(ProgressBean progressBean) {
        List<BaseNode> nodeList = new ArrayList<>();
        for (int i = 0; i < progressBean.getAccount_slice().size(); i++) {
            ProgressBean.AccountSliceBean accountSliceBean = progressBean.getAccount_slice().get(i);
            if (accountSliceBean.getSubtree() == null) {
                // A slice with no subtree becomes an area with null children.
                AreaProgress entity = new AreaProgress(null, accountSliceBean);
                nodeList.add(entity);
            } else {
                List<BaseNode> leaderNodes = new ArrayList<>();
                for (int j = 0; j < accountSliceBean.getSubtree().size(); j++) {
                    ProgressBean.AccountSliceBean.OnelevelSliceBean onelevelSliceBean = accountSliceBean.getSubtree().get(j);
                    if (onelevelSliceBean.getPointcount_slice() != null) {
                        // When a first-level slice has its own point counts, a second-level bean
                        // built from it is inserted at the front of its subtree, creating the list
                        // if needed, so those points appear as the first group-leader row. The
                        // response beans are changed in place. For example, a leader with points
                        // and no subtree ends up with a one-entry subtree holding only that
                        // inserted bean.
                        if (onelevelSliceBean.getSubtree() == null) {
                            onelevelSliceBean.setSubtree(new ArrayList<>());
                        }
                        onelevelSliceBean.getSubtree().add(0, new ProgressBean.AccountSliceBean.OnelevelSliceBean.TwoSlcieBean(onelevelSliceBean));
                    }

                    if (onelevelSliceBean.getSubtree() != null) {
                        List<BaseNode> groupLeaderNodes = new ArrayList<>();
                        for (int m = 0; m < onelevelSliceBean.getSubtree().size(); m++) {
                            ProgressBean.AccountSliceBean.OnelevelSliceBean.TwoSlcieBean twoSlcieBean = onelevelSliceBean.getSubtree().get(m);
                            if (twoSlcieBean.getPointcount_slice() != null) {
                                if (twoSlcieBean.getSubtree() == null) {
                                    twoSlcieBean.setSubtree(new ArrayList<>());
                                }
                                // The same step one level down: a second-level slice's own points
                                // become a member row placed first.
                                twoSlcieBean.getSubtree().add(0, new ProgressBean.AccountSliceBean.OnelevelSliceBean.TwoSlcieBean.LowerinfoSliceBean(twoSlcieBean));
                            }

                            if (twoSlcieBean.getSubtree() != null) {
                                List<BaseNode> memberNodes = new ArrayList<>();
                                for (int k = 0; k < twoSlcieBean.getSubtree().size(); k++) {
                                    ProgressBean.AccountSliceBean.OnelevelSliceBean.TwoSlcieBean.LowerinfoSliceBean lowerinfoSliceBean = twoSlcieBean.getSubtree().get(k);
                                    // Members without point counts are skipped, so a group leader
                                    // may end up with an empty child list.
                                    if (lowerinfoSliceBean.getPointcount_slice() != null) {
                                        List<BaseNode> pointNodes = new ArrayList<>();
                                        for (int n = 0; n < lowerinfoSliceBean.getPointcount_slice().size(); n++) {
                                            ProgressBean.AccountSliceBean.OnelevelSliceBean.TwoSlcieBean.LowerinfoSliceBean.PointcountBean pointcountBean = lowerinfoSliceBean.getPointcount_slice().get(n);
                                            PointProgress entity = new PointProgress(pointcountBean.getPoint_name(), pointcountBean.getComplete_status(),pointcountBean.getPoint_id());
                                            pointNodes.add(entity);
                                        }
                                        MemberProgress entity = new MemberProgress(pointNodes, lowerinfoSliceBean);
                                        memberNodes.add(entity);
                                    }
                                }
                                GroupLeaderProgress groupLeaderProgress = new GroupLeaderProgress(memberNodes, twoSlcieBean);
                                groupLeaderNodes.add(groupLeaderProgress);
                            }
                        }
                        LeaderProgress leaderProgress = new LeaderProgress(groupLeaderNodes, onelevelSliceBean);
                        leaderNodes.add(leaderProgress);
                    }

                }
                AreaProgress entity = new AreaProgress(leaderNodes, accountSliceBean);
                nodeList.add(entity);

            }
        }
        return nodeList;
    }




}
