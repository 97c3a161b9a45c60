/*
 * Records one reward entry, with its add time, id, task name and rewarded count, as a Serializable
 * bean that IndexModel keeps in a list.
 */
package com.cylalia.mqccy.model;

import java.io.Serializable;

public class SimpleRewardsRecordModel implements Serializable{

    /**
     * Kept as a String, so sorting records by it compares text, not instants.
     */
    private String add_time;

    private Integer id;

    private String task_name;

    private Integer task_rewards_count;

    public String getAdd_time() {
        return add_time;
    }

    public Integer getId() {
        return id;
    }

    public String getTask_name() {
        return task_name;
    }

    public Integer getTask_rewards_count() {
        return task_rewards_count;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public void setTask_rewards_count(Integer task_rewards_count) {
        this.task_rewards_count = task_rewards_count;
    }
}
