// Stand-in for Play's in-app review: both steps complete successfully, and the launch logs.
package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {
    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        Log.i("PlayReview", "review flow launched for " + activity.getPackageName());
        return new Task<>(null);
    }
}
