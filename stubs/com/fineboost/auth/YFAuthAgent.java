// Stand-in for fineboost sign-in (the publisher's account server and Facebook): keeps the current user;
// with no Facebook here, a login links an account and name made from the user id.
package com.fineboost.auth;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fineboost.auth.m.YFUser;

import java.util.UUID;

public class YFAuthAgent {
    private static final String TAG = "fineboost";
    private static YFUser currentUser = null;

    public static void onApploctionCreated(Application application) {
        Log.i(TAG, "auth ready");
    }

    public static YFUser getCurrentUser() {
        return currentUser;
    }

    public static void createUserid(String geo, AuthCallBack callBack) {
        YFUser user = new YFUser(UUID.randomUUID().toString(), null, null);
        currentUser = user;
        Log.i(TAG, "user created in " + geo + ": " + user);
        post(() -> callBack.onSuccess(user));
    }

    public static void doFBLogin(Activity activity, String geo, AuthCallBack callBack) {
        if (activity == null || currentUser == null) {
            post(() -> callBack.onFailed(-1, "no activity or user"));
            return;
        }
        String userid = currentUser.getUserid();
        YFUser user = new YFUser(userid, "fb" + userid.substring(0, 8), "Player " + userid.substring(0, 4));
        currentUser = user;
        Log.i(TAG, "Facebook linked: " + user);
        post(() -> callBack.onSuccess(user));
    }

    public static void signOut() {
        if (currentUser != null) {
            currentUser = new YFUser(currentUser.getUserid(), null, null);
        }
        Log.i(TAG, "signed out");
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
