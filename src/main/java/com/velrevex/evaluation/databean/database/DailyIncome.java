/*
 * LitePal-persisted daily tally of income and click count, with the date string as a unique
 * column. A caller fills an instance for a date, then passes one income record to UpdateIncome.
 * That call either adds the record to the row already stored for that date or saves this object as
 * the first row.
 */
package com.velrevex.evaluation.databean.database;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class DailyIncome extends LitePalSupport {
    @Column(unique = true)
    String date;
    int dailyIncome;        //当日收入
    int dailyClickCount;    //当日点击数


    //缺省构造函数
    public DailyIncome(){
        date = "";
        dailyIncome = 0;
        dailyClickCount = 0;
    }

    //构造
    public DailyIncome(String date, int dailyIncome, int dailyClickCount) {
        this.date = date;
        this.dailyIncome = dailyIncome;
        this.dailyClickCount = dailyClickCount;
    }

    //get/set
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getDailyIncome() {
        return dailyIncome;
    }

    public void setDailyIncome(int dailyIncome) {
        this.dailyIncome = dailyIncome;
    }

    public int getDailyClickCount() {
        return dailyClickCount;
    }

    public void setDailyClickCount(int dailyClickCount) {
        this.dailyClickCount = dailyClickCount;
    }

    /**
     * Looks up rows with this object's date. When none exist, this instance takes the income and
     * one click and saves itself. Otherwise only the first match is updated and saved, and this
     * object's own totals stay unchanged. Example: a stored row with income 30 and 2 clicks, plus
     * a record income of 5, becomes 35 and 3.
     */
    public void UpdateIncome(EachIncome eachIncome) {
        List<DailyIncome> listDailyIncomes = LitePal.where("date=?", this.date).find(DailyIncome.class);
        if (listDailyIncomes == null || listDailyIncomes.size() == 0) {
            this.dailyClickCount ++;
            this.dailyIncome += eachIncome.income;
            this.save();
        }
        else {
            DailyIncome dailyIncomeStruct = listDailyIncomes.get(0);
            dailyIncomeStruct.dailyIncome += eachIncome.income;
            dailyIncomeStruct.dailyClickCount ++;
            dailyIncomeStruct.save();
        }
    }
}
