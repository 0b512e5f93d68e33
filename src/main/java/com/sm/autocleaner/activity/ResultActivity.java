/*
 * Shows the outcome screen after a clean or boost run. onCreate reads a value string, a result
 * type and a count from the launching intent, picks a message for that type, and animates the icon
 * and the message. Done and Back both go through returnToMain, which either restarts MainActivity
 * as a fresh task or just finishes, and shows an interstitial either way. An interstitial is
 * loaded on create and again whenever the Task callback execute runs.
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
import com.sm.autocleaner.utils.AdHelper;
import com.sm.autocleaner.utils.AppConstants;
import com.sm.autocleaner.utils.AppUtils;

public class ResultActivity extends BaseActivity implements Task {

  @BindView(R.id.ivDone)
  ImageView ivDone;
  String resultValue;
  @BindView(R.id.tvAppClear)
  AppCompatTextView tvAppClear;
  @BindView(R.id.tvAppCount)
  AppCompatTextView tvAppCount;
  @BindView(R.id.tvDone)
  AppCompatTextView tvDone;
  /**
   * Read from the countKey extra and 0 when that extra is absent, which selects the zero-count
   * message for every handled type.
   */
  int resultCount = 0;
  int resultType;
  // Smiling face emoji appended to the result messages
  int emojiCodePoint = 0x1F60A;

  @Override
  protected Integer getLayoutId() {
    return R.layout.activity_result;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    // Requires extras on the launching intent. resultValue is also what types 2 and 3 show in
    // tvAppCount.
    resultValue = getIntent().getExtras().getString(AppUtils.EXTRA_RESULT_VALUE);
    // Loaded here so an ad can be ready by the time returnToMain tries to show it.
    AdHelper.loadInterstitial(this);
    setResultMessage();
    Animation animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
    Animation anim = AnimationUtils.loadAnimation(this, R.anim.flip_left_in);
    ivDone.clearAnimation();
    ivDone.startAnimation(animation);
    tvAppClear.clearAnimation();
    tvAppClear.startAnimation(anim);
  }


  private void setResultMessage() {
    Intent intent = getIntent();
    // Bundle.getInt returns 0 for a missing key. Neither 0 nor 4 matches a case below, so
    // tvAppClear and tvAppCount keep their layout text.
    resultType = intent.getExtras().getInt(AppUtils.EXTRA_RESULT_TYPE);
    resultCount = intent.getIntExtra(AppConstants.countKey, 0);

    switch (resultType) {
      case 1:
        if (resultCount == 0) {
          tvAppClear.setText(getString(R.string.result_application_already_boost) + codePointToEmoji(emojiCodePoint) + " !" + "\n");
        } else {
          tvAppClear.setText(" Your " + resultValue + " " + getString(R.string.result_application_boost_successfully) + codePointToEmoji(emojiCodePoint) + " !");
        }
        break;
      // For example, type 2 with count 3 sets the released_from_your_storage string plus the emoji
      // and " !", and puts resultValue in tvAppCount. With count 0 only tvAppClear changes.
      case 2:
        if (resultCount == 0) {
          tvAppClear.setText(getString(R.string.result_message) + codePointToEmoji(emojiCodePoint) + " !" + "\n");
        } else {
          tvAppClear.setText(getString(R.string.released_from_your_storage) + codePointToEmoji(emojiCodePoint) + " !");
          tvAppCount.setText(resultValue);
        }
        break;
      case 3:
        if (resultCount == 0) {
          tvAppClear.setText(getString(R.string.result_cache_message) + codePointToEmoji(emojiCodePoint) + " !" + "\n");
        } else {
          tvAppClear.setText(getString(R.string.released_from_your_storage) + codePointToEmoji(emojiCodePoint) + " !");
          tvAppCount.setText(resultValue);
        }
        break;
      case 5:
        if (resultCount == 0) {
          tvAppClear.setText(getString(R.string.result_empty_folder_message) + codePointToEmoji(emojiCodePoint) + " !" + "\n");
        } else {
          tvAppClear.setText(getString(R.string.result_empty_folder_clean) + codePointToEmoji(emojiCodePoint) + " !");
        }
        break;
    }
  }

  @OnClick(R.id.tvDone)
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tvDone:
        returnToMain();
        break;
    }
  }

  private void returnToMain() {
    // The intent_id extra marks a launch that needs MainActivity rebuilt. CLEAR_TASK with NEW_TASK
    // empties the current task, so MainActivity becomes its only activity. Without the extra, this
    // screen just finishes back to whatever launched it.
    if (getIntent().hasExtra(getString(R.string.intent_id))) {
      Intent intent = new Intent(this, MainActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
      launchActivity(intent);
      AdHelper.showInterstitial(this);
      finish();
    } else {
      finish();
      AdHelper.showInterstitial(this);
    }
  }

  @Override
  public void onBackPressed() {
    // Never calls super, so Back takes the same route as Done, including the interstitial.
    returnToMain();
  }


  /**
   * 0x1F60A is above 0xFFFF, so toChars returns a surrogate pair and the resulting String has
   * length 2. An invalid code point throws IllegalArgumentException.
   */
  public String codePointToEmoji(int codePoint) {
    return new String(Character.toChars(codePoint));
  }

  @Override
  public void execute() {
    AdHelper.loadInterstitial(this);
  }

  @Override
  protected Task getTask() {
    return this;
  }
}
