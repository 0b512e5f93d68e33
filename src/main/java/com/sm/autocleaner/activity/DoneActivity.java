/*
 * Completion screen that reads an optional count from the launching intent. It shows either the
 * plain done message or the count followed by the detected message, each ending with an emoji and
 * "!", and it animates the icon and the text. The done button finishes only this screen when the
 * intent carries the app-start key, and otherwise closes the whole task.
 */
package com.sm.autocleaner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sm.autocleaner.R;
import com.sm.autocleaner.ads.Task;
import com.sm.autocleaner.utils.AppConstants;

public class DoneActivity extends BaseActivity {
    @BindView(R.id.ivDone)
    ImageView ivDone;
    @BindView(R.id.tvAppClear)
    AppCompatTextView tvAppClear;
    @BindView(R.id.tvAppCount)
    AppCompatTextView tvAppCount;
    @BindView(R.id.tvDone)
    AppCompatTextView tvDone;

    /**
     * Stays 0 when the intent has no count extra, which selects the plain message.
     */
    int detectedCount = 0;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_done;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        readIntentExtras();

        Animation bounceAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.flip_left_in);

        // Example: a count of 3 produces "3", then done_detected_message, the emoji and " !". The
        // zero case instead ends with an extra newline.
        if (detectedCount == 0) {
            this.tvAppClear.setText(getString(R.string.done_message) + emojiFromCodePoint(128522) + " !" + "\n");
        } else {
            this.tvAppClear.setText(detectedCount + getString(R.string.done_detected_message) + emojiFromCodePoint(128522) + " !");
        }

        // Clearing first drops any animation still attached before the new one starts.
        ivDone.clearAnimation();
        ivDone.startAnimation(bounceAnim);

        tvAppClear.clearAnimation();
        tvAppClear.startAnimation(animation);
    }

    @Override
    protected Task getTask() {
        return null;
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent.hasExtra(AppConstants.countKey)) {
            detectedCount = intent.getIntExtra(AppConstants.countKey, 0);
        }
    }

    @OnClick(R.id.tvDone)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tvDone) {
            // Only the presence of the app-start extra is checked; its value is ignored.
            if (getIntent().hasExtra(AppConstants.isAppStartKey)) {
                finish();
            } else {
                finishAffinity();
            }
        }
    }

    /**
     * Character.toChars returns two chars for code points above 0xFFFF, such as 128522, so
     * building the String from the whole array keeps the surrogate pair intact.
     */
    public String emojiFromCodePoint(int codePoint) {
        return new String(Character.toChars(codePoint));
    }
}
