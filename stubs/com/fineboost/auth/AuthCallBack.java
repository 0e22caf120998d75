// Stand-in for fineboost sign-in's callback.
package com.fineboost.auth;

import com.fineboost.auth.m.YFUser;

public interface AuthCallBack {
    void onSuccess(YFUser user);

    void onFailed(int errCode, String reason);
}
