/*
 * Describes a question list response whose Account_slice holds QuestionBean entries. Each entry
 * has an id, a serial number, a type, a category, the question text and a list of answer choices,
 * all held as strings. QuestionBean is a non-static inner class, so each instance belongs to an
 * enclosing QusetionListBean.
 */
package com.velrevex.evaluation.http.response;

import java.util.ArrayList;
import java.util.List;

public final class QusetionListBean {

    /**
     * No default value; null until the setter runs, even though each question's own choice list
     * starts out empty.
     */
    List<QuestionBean> Account_slice;

    public List<QuestionBean> getAccount_slice() {
        return Account_slice;
    }

    public void setAccount_slice(List<QuestionBean> account_slice) {
        Account_slice = account_slice;
    }

    /**
     * Non-static and final, so an instance needs an outer object, as in list.new QuestionBean(),
     * and cannot be subclassed.
     */
    public final class QuestionBean {


        /**
         * Question_id":1, //题目ID
         * "Serial_num": "1", //题目序号
         * "Question_type": "1", //题目类型
         * "Choice_type": "1", //题目类别
         * "Question_contents": "行千里，路漫漫气食远， 路问渠道什么", //题目内容
         * "Answer_choice": []
         */

        String Question_id;
        /**
         * Held as a String, so ordering questions by comparing these values puts "10" before "2".
         */
        String Serial_num;
        String Question_type;
        String Choice_type;
        String Question_contents;
        List<String> Answer_choice;

        /**
         * Starts Answer_choice as an empty list, so the getter returns a non-null list unless a
         * setter later stores null.
         */
        public QuestionBean() {
            this.Answer_choice = new ArrayList<>();
        }

        public String getQuestion_id() {
            return Question_id;
        }

        public void setQuestion_id(String question_id) {
            Question_id = question_id;
        }

        public String getSerial_num() {
            return Serial_num;
        }

        public void setSerial_num(String serial_num) {
            Serial_num = serial_num;
        }

        public String getQuestion_type() {
            return Question_type;
        }

        public void setQuestion_type(String question_type) {
            Question_type = question_type;
        }

        public String getChoice_type() {
            return Choice_type;
        }

        public void setChoice_type(String choice_type) {
            Choice_type = choice_type;
        }

        public String getQuestion_contents() {
            return Question_contents;
        }

        public void setQuestion_contents(String question_contents) {
            Question_contents = question_contents;
        }

        public List<String> getAnswer_choice() {
            return Answer_choice;
        }

        /**
         * Stores the given list by reference, replacing the default empty list; passing null
         * removes that default.
         */
        public void setAnswer_choice(List<String> answer_choice) {
            Answer_choice = answer_choice;
        }
    }
}
