/*
 * Shows a questionnaire in which each row holds a numbered question and a nested list of its
 * answer choices. Each question's choices are served by its own SelectItemAdapter, created on
 * first bind and kept in mAdapters by position, so selections survive view recycling. getResult
 * and getUnselected read those adapters, and moveToPosition scrolls a question to the top.
 */
package com.velrevex.evaluation.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.velrevex.evaluation.R;
import com.velrevex.evaluation.common.MyAdapter;
import com.velrevex.evaluation.http.request.SubmitQuestionsResultApi;
import com.velrevex.evaluation.http.response.QusetionListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * desc   : 自定义 RecyclerView 适配器实现
 */
public class QuestionAdpter extends MyAdapter<QusetionListBean.QuestionBean> {


    Context mContext;
    /**
     * Adapters are appended on first bind, so index i belongs to question i only while rows are
     * first bound in ascending order.
     */
    List<SelectItemAdapter> mAdapters = new ArrayList<>();
    public QuestionAdpter(Context context) {
        super(context);
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * Produces one Answer per selected option, pairing the question's id with the option's text;
     * for a question with several selections the options come out in HashMap order.
     */
    public List<SubmitQuestionsResultApi.Answer> getResult(){
        List<SubmitQuestionsResultApi.Answer> answers = new ArrayList<>();

        // The size check stops the loop at the first question with no adapter yet, so questions
        // whose rows were never bound add no answers.
        for(int i = 0; i < getItemCount() && mAdapters.size() >= i + 1; i++){

            HashMap<Integer, Object> data = mAdapters.get(i).getSelectSet();
            QusetionListBean.QuestionBean bean = getItem(i);
            if(data.size() > 0) {
                Iterator<Map.Entry<Integer, Object>> iter =  data.entrySet().iterator();
                while (iter.hasNext()){
                    Map.Entry<Integer, Object> entry = iter.next();
                    Object val = entry.getValue();
                    SubmitQuestionsResultApi.Answer answer = new SubmitQuestionsResultApi.Answer(bean.getQuestion_id(),val.toString());
                    answers.add(answer);
                }
            }
        }
        return answers;
    }

    /**
     * Returns the index of the first question with an empty selection, or -1 if none. A question
     * without an adapter counts as unanswered. With 10 questions and 4 answered adapters, it
     * returns 4.
     */
    public int getUnselected(){
        int iResult = -1;
        for(int i = 0; i < getItemCount(); i++){
            if(mAdapters.size() < i + 1) {
                iResult = i;
                break;
            }
            HashMap<Integer, Object> data = mAdapters.get(i).getSelectSet();
            if(data.size() == 0) {
                iResult = i;
                break;
            }
        }
        return iResult;
    }

    /**
     * Picks one of three ways depending on whether the target lies above, among or below the rows
     * now attached, so the target ends at the top in each case.
     */
    public void moveToPosition(int position){

        //第一个可视的位置
        int firstItem = getRecyclerView().getChildLayoutPosition(getRecyclerView().getChildAt(0));
        //最后一个可视的位置
        int lastItem = getRecyclerView().getChildLayoutPosition(getRecyclerView().getChildAt(getRecyclerView().getChildCount()- 1));
        //然后区分情况
        if (position < firstItem){
            //当要置顶的项在当前显示的第一个项的前面时
            getRecyclerView().smoothScrollToPosition(position);
        }else if (position <= lastItem){
            //当要置顶的项已经在屏幕上显示时
            int movePosition = position - firstItem;
            // The child index is the offset from the first visible position: with rows 5 to 9 on
            // screen and target 7, child 2 is used, and scrolling by its top moves it flush with
            // the list's top.
            int top = getRecyclerView().getChildAt(movePosition).getTop();
            getRecyclerView().smoothScrollBy(0, top);
        }else {
            //当要置顶的项在当前显示的最后一项的后面时
            // A plain smooth scroll downwards stops once the row shows at the bottom, so this one
            // snaps the row to the top.
            LinearSmoothScroller scroller = new LinearSmoothScroller(mContext) {
                @Override
                protected int getVerticalSnapPreference() {
                    return SNAP_TO_START;
                }
            };
            scroller.setTargetPosition(position);
            getRecyclerView().getLayoutManager().startSmoothScroll(scroller);
        }
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private TextView mTVContentName = findViewById(R.id.tv_content_name);
        private TextView mTVTitileName = findViewById(R.id.tv_title_name);
        public RecyclerView mAnswerRecyclerView = findViewById(R.id.rv_answer);
        public SelectItemAdapter mAdapter;

        private ViewHolder() {
            super(R.layout.question_item);
        }

        @Override
        public void onBindView(int position) {
            // Heading views are hidden on every bind because holders are recycled; otherwise a
            // holder that once showed row 0 would keep its headings.
            findViewById(R.id.tv_title1).setVisibility(View.GONE);
            findViewById(R.id.tv_title2).setVisibility(View.GONE);
            // Section headings are fixed by position: row 0 starts the first section and also
            // shows the two extra titles, row 3 starts the single-choice section.
            if(position == 0) {
                mTVTitileName.setText("一、调查对象基本情况（多个家庭成员在场情况下，选择生日与调查当日最近的家庭成员作为调查对象）");
                mTVTitileName.setVisibility(View.VISIBLE);
                findViewById(R.id.tv_title1).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_title2).setVisibility(View.VISIBLE);
            }else if(position == 3){
                mTVTitileName.setText("二、调查内容（单选题）");
                mTVTitileName.setVisibility(View.VISIBLE);
            }else
                mTVTitileName.setVisibility(View.GONE);

            QusetionListBean.QuestionBean bean = getItem(position);
            // Numbering is 1-based, so position 0 is shown as "1." followed by the question text.
            mTVContentName.setText(""+(position+1)+"."+bean.getQuestion_contents());

            // A recycled holder takes the stored adapter of the question it now shows, so checked
            // choices follow the question rather than the view.
            if(mAdapters.size() < position + 1){
                mAdapter = new SelectItemAdapter(mContext);
                // Without answer_choice the adapter stays empty with default limits, so the
                // question can hold no selection and getUnselected will report it.
                if(bean.getAnswer_choice() != null){
                    mAdapter.setData(new ArrayList(bean.getAnswer_choice()));
                    mAdapter.setSingleSelect();
                }

                mAdapters.add(mAdapter);
            } else {
                mAdapter = mAdapters.get(position);
            }
            mAnswerRecyclerView.setAdapter(mAdapter);
        }

    }
}
