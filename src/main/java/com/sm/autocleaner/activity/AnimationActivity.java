/*
 * Plays a rotation animation on the fan image for a fixed time, then moves on to the result
 * screen, forwarding the extras it was started with.
 */
package com.sm.autocleaner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AnimationUtils;

import com.sm.autocleaner.R;

/**
 * A short cleaning animation, then ResultActivity with every extra this screen got.
 */
public class AnimationActivity extends BaseActivity {
    final long animationMillis = 2000;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_shortcut;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.ivFan).startAnimation(AnimationUtils.loadAnimation(this, R.anim.android_rotate_animation));
        // The handler is bound to the main thread's looper, so openResult runs on the UI thread
        // after 2000 ms.
        new Handler().postDelayed(this::openResult, animationMillis);
    }

    private void openResult() {
        Intent intent = new Intent(this, ResultActivity.class);
        // Copies every extra of the incoming intent, such as the result type and value, so
        // ResultActivity sees exactly what this screen received.
        intent.putExtras(getIntent());
        launchActivity(intent);
        // Finishing removes the animation from the back stack, so Back from the result does not
        // replay it.
        finish();
    }
}
