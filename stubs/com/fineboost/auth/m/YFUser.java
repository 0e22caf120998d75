// Stand-in for fineboost sign-in's user: an id, and the Facebook account and name linked to it, if any.
package com.fineboost.auth.m;

public class YFUser {
    private final String userid;
    private final String saccount;
    private final String userName;

    public YFUser(String userid, String saccount, String userName) {
        this.userid = userid;
        this.saccount = saccount;
        this.userName = userName;
    }

    public String getUserid() {
        return userid;
    }

    public String getSaccount() {
        return saccount;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public String toString() {
        return userid + " " + saccount + " " + userName;
    }
}
