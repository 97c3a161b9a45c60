/*
 * Bundles into one Serializable object a member, that member's sign flag and sign time, a
 * question, the system settings, lists of exchange rules, reward records and tasks, and a
 * task-record count. Every field starts as null and is filled only through its setter, so callers
 * must check for null before unboxing or iterating.
 */
package com.cylalia.mqccy.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class IndexModel implements Serializable{
    /**
     * Serializing an IndexModel also serializes every element of these lists, so each element type
     * must be Serializable at that point; SimpleRewardsRecordModel and SimpleTaskModel are.
     */
    private List<ExchangeRuleModel> exchange_rules;

    private SimpleMemberModel member;

    /**
     * A boxed Boolean, so the flag may be true, false or null; if (getMember_sign()) throws
     * NullPointerException when it is null.
     */
    private Boolean member_sign;

    /**
     * Kept as a java.util.Date, unlike the String time fields of the other models, so whatever
     * fills it must supply a Date.
     */
    private Date member_sign_time;

    private SimpleQuestionModel question;

    private List<SimpleRewardsRecordModel> rewards_records;

    private SysSettingModel sys_setting;

    private Integer task_records;

    private List<SimpleTaskModel> tasks;

    public List<ExchangeRuleModel> getExchange_rules() {
        return exchange_rules;
    }

    public SimpleMemberModel getMember() {
        return member;
    }

    public Boolean getMember_sign() {
        return member_sign;
    }

    public Date getMember_sign_time() {
        return member_sign_time;
    }

    public SimpleQuestionModel getQuestion() {
        return question;
    }

    public List<SimpleRewardsRecordModel> getRewards_records() {
        return rewards_records;
    }

    public SysSettingModel getSys_setting() {
        return sys_setting;
    }

    public Integer getTask_records() {
        return task_records;
    }

    public List<SimpleTaskModel> getTasks() {
        return tasks;
    }

    public void setExchange_rules(List<ExchangeRuleModel> exchange_rules) {
        this.exchange_rules = exchange_rules;
    }

    public void setMember(SimpleMemberModel member) {
        this.member = member;
    }

    public void setMember_sign(Boolean member_sign) {
        this.member_sign = member_sign;
    }

    public void setMember_sign_time(Date member_sign_time) {
        this.member_sign_time = member_sign_time;
    }

    public void setQuestion(SimpleQuestionModel question) {
        this.question = question;
    }

    public void setRewards_records(List<SimpleRewardsRecordModel> rewards_records) {
        this.rewards_records = rewards_records;
    }

    public void setSys_setting(SysSettingModel sys_setting) {
        this.sys_setting = sys_setting;
    }

    public void setTask_records(Integer task_records) {
        this.task_records = task_records;
    }

    public void setTasks(List<SimpleTaskModel> tasks) {
        this.tasks = tasks;
    }
}
