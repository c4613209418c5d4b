/*
 * Builds the "submitquestionsresult" request: the caller's token, user id and region id, plus a
 * list of Answer objects that each pair one question id with its answer string. The setters return
 * this for chaining, and setResult stores the given list itself rather than a copy.
 */
package com.velrevex.evaluation.http.request;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * 提交问卷答案
 */
public class SubmitQuestionsResultApi implements IRequestApi {
    @Override
    public String getApi() {
        return "submitquestionsresult";
    }


    /**
     * 访问令牌
     */
    String Token;

    /**
     * 用户id
     */
    String Userid;

    /**
     * 区域id
     */
    String Regional_id;

    /**
     * 第1个问题答案值为数字，多选题将多个值之间用-号分割(如：1-3表示A和C选项)
     */
    List<Answer> Result;


    public SubmitQuestionsResultApi setToken(String token) {
        Token = token;
        return this;
    }

    public SubmitQuestionsResultApi setUserid(String userid) {
        Userid = userid;
        return this;
    }

    public SubmitQuestionsResultApi setRegional_id(String regional_id) {
        Regional_id = regional_id;
        return this;
    }

    public SubmitQuestionsResultApi setResult(List<Answer> result) {
        Result = result;
        return this;
    }

    /**
     * Static nested, so an Answer can be created without an outer request. The answer string
     * follows the dash-joined option format: choosing A, B and D gives "1-2-4", while a single
     * choice C is just "3".
     */
    public static class Answer {
        public Answer(String question_id, String answer) {
            Question_id = question_id;
            Answer = answer;
        }

        /**
         * 问题 id
         */
        String Question_id;

        /**
         * 答案
         */
        String Answer;

        public String getQuestion_id() {
            return Question_id;
        }

        public void setQuestion_id(String question_id) {
            Question_id = question_id;
        }

        public String getAnswer() {
            return Answer;
        }

        public void setAnswer(String answer) {
            Answer = answer;
        }
    }
}
