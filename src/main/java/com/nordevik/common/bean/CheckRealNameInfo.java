/*
 * Mutable holder filled through its no-argument constructor and three setters; this class has no
 * getters.
 */
package com.nordevik.common.bean;

/**
 * Real-name details (name, ID number, user id) handed from the game to the channel's real-name
 * check.
 */
public class CheckRealNameInfo {
    private String name;
    private String code;
    private String userId;

    /**
     * The explicit empty constructor keeps the no-argument form available.
     */
    public CheckRealNameInfo() {
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
