/*
 * Set of question answers for one point, unique on pointID. The two-argument constructor fills
 * Result with blank entries, setSpecifiedResult swaps one slot by index, and IsCanSubmit checks
 * every slot before submission.
 */
package com.velrevex.evaluation.databean.database;

import java.util.ArrayList;
import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class SubjectResults extends LitePalSupport {
    @Column(unique = true)
    long pointID;
    List<SubjectResult> Result = new ArrayList<>();

    public SubjectResults(long pointID){
        this.pointID = pointID;
    }

    public SubjectResults(long pointID, int iNum){
        this.pointID = pointID;
        GenerateSubjectResults(iNum);
    }

    /**
     * Appends num blank entries without clearing first, so a second call doubles the list; zero or
     * a negative num adds nothing.
     */
    public void GenerateSubjectResults(int num){

        for (int i = 0; i < num; i++){
            SubjectResult subjectResult = new SubjectResult();
            Result.add(subjectResult);
        }
    }

    /**
     * Skips a null result or an index at or past the end, so the list size never changes here.
     */
    public void setSpecifiedResult(SubjectResult result, int iNum){
        if ((iNum < Result.size())&& (result != null))
            Result.set(iNum, result);
    }

    public long getPointID() {
        return pointID;
    }

    public void setPointID(long pointID) {
        this.pointID = pointID;
    }

    public List<SubjectResult> getResult() {
        return Result;
    }

    public void setResult(List<SubjectResult> result) {
        Result = result;
    }

    /**
     * True only for a non-null, non-empty list with no null slot. For example, three slots with
     * the second null gives false.
     */
    public boolean IsCanSubmit(){
        boolean bResult = false;
        if ((Result != null) && (Result.size() > 0)){
            bResult = true;
            for (SubjectResult subjectResult : Result){
                if (subjectResult == null){
                    bResult = false;
                    break;
                }
            }
        }
        return bResult;
    }
}
