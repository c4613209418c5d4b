/*
 * LitePal-persisted record of one income entry, kept as date and time strings plus an integer
 * amount. The no-argument constructor starts with empty strings and zero rather than nulls.
 */
package com.velrevex.evaluation.databean.database;

import org.litepal.crud.LitePalSupport;

/**
 * 单次收益，date 与 DailyIncome.date 同一格式
 */
public class EachIncome extends LitePalSupport {
    String date;
    String time;
    int income;         //本次收入

    public EachIncome() {
        date = "";
        time = "";
        income = 0;
    }

    public EachIncome(String date, String time, int income) {
        this.date = date;
        this.time = time;
        this.income = income;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getIncome() {
        return income;
    }

    public void setIncome(int income) {
        this.income = income;
    }
}
