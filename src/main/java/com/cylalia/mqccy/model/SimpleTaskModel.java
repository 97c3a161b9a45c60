/*
 * Holds one task's id, name, jl_zhilizhi, renwushu and status, plus completion data
 * (complete_time, taskCompleteCount, taskState) and a nested SimpleMemberModel, as a Serializable
 * bean that IndexModel keeps in a list. The first five fields match TaskModel, which lacks the
 * completion data and the member and does not implement Serializable.
 */
package com.cylalia.mqccy.model;

import java.io.Serializable;

public class SimpleTaskModel implements Serializable {
    private String complete_time;

    private Integer id;

    private Integer jl_zhilizhi;

    /**
     * Serializing a task also serializes this nested member; when several tasks in one stream
     * share a member object, Java deserialization keeps that sharing.
     */
    private SimpleMemberModel memberModel;

    private String name;

    private Integer renwushu;

    /**
     * status and taskState are separate Integers; nothing here keeps them in step, so setting one
     * leaves the other as it was.
     */
    private Integer status;

    private Integer taskCompleteCount;

    private Integer taskState;

    public String getComplete_time() {
        return complete_time;
    }

    public Integer getId() {
        return id;
    }

    public Integer getJl_zhilizhi() {
        return jl_zhilizhi;
    }

    public SimpleMemberModel getMemberModel() {
        return memberModel;
    }

    public String getName() {
        return name;
    }

    public Integer getRenwushu() {
        return renwushu;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getTaskCompleteCount() {
        return taskCompleteCount;
    }

    public Integer getTaskState() {
        return taskState;
    }

    public void setComplete_time(String complete_time) {
        this.complete_time = complete_time;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setJl_zhilizhi(Integer jl_zhilizhi) {
        this.jl_zhilizhi = jl_zhilizhi;
    }

    public void setMemberModel(SimpleMemberModel memberModel) {
        this.memberModel = memberModel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRenwushu(Integer renwushu) {
        this.renwushu = renwushu;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTaskCompleteCount(Integer taskCompleteCount) {
        this.taskCompleteCount = taskCompleteCount;
    }

    public void setTaskState(Integer taskState) {
        this.taskState = taskState;
    }
}
