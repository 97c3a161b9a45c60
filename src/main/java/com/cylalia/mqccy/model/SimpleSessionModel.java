/*
 * Describes a login session as a Serializable bean: session id, login name, mobile number,
 * creation time, an admin flag and the member it belongs to.
 */
package com.cylalia.mqccy.model;

import java.io.Serializable;

public class SimpleSessionModel implements Serializable {
    /**
     * A String; no format is enforced here.
     */
    private String createTime;

    /**
     * A primitive boolean, so it reads false until set and is never null; because the accessors
     * are getIsAdmin and setIsAdmin, the bean property name is isAdmin, not admin.
     */
    private boolean isAdmin;

    private String loginName;

    private SimpleMemberModel memberModel;

    private String mobileNumber;

    private String sessionId;

    public String getCreateTime() {
        return createTime;
    }

    public boolean getIsAdmin() {
        return isAdmin;
    }

    public String getLoginName() {
        return loginName;
    }

    public SimpleMemberModel getMemberModel() {
        return memberModel;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIsAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setMemberModel(SimpleMemberModel memberModel) {
        this.memberModel = memberModel;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
