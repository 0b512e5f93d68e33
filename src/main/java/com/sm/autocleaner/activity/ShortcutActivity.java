package com.sm.autocleaner.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.sm.autocleaner.R;
import com.sm.autocleaner.ads.Task;
import com.sm.autocleaner.utils.AppConstants;
import com.sm.autocleaner.utils.CacheCleaner;
import com.sm.autocleaner.utils.PermissionUtils;

import java.util.List;

/**
 * Shortcut screen that stops background services and then shows the result.
 *
 */
public class ShortcutActivity extends BaseActivity {

	/**
	 * Assigned directly by ShortcutActivity_ViewBinding in the same package, so this field must
	 * not be private.
	 */
	@BindView(R.id.ivFan)
	ImageView ivFan;
	/**
	 * animation for fan
	 */
	Animation fanAnimation;
	/**
	 * time delay for done activity
	 */
	CountDownTimer timer;
	/**
	 * clear count
	 */
	int cacheFileCount = -1;

	@Override
	protected Task getTask() {
		return null;
	}

	@Override
	protected Integer getLayoutId() {
		return R.layout.activity_shortcut;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without the permissions nothing is counted or stopped and no timer starts, so the screen
		// stays with only a message.
		if (PermissionUtils.hasPermissions(ShortcutActivity.this, requiredPermissions)) {
			fanAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.android_rotate_animation);
			ivFan.startAnimation(fanAnimation);
			// This count is sent to DoneActivity; cacheFileCount stays -1 only when permissions are
			// missing, and then DoneActivity is not started from here.
			cacheFileCount = new CacheCleaner(0).getFileCount();
			killBackgroundServices();
			// A fixed two-second wait lets the fan animation run before moving on; the ticks are
			// unused.
			timer = new CountDownTimer(2000L, 500L) {
				@Override
				public void onTick(final long millisUntilFinished) {

				}

				@Override
				public void onFinish() {
					launchDoneActivity();
				}
			}.start();
		} else {
			showMessage(getString(R.string.enable_permission));
		}
	}

	@Override
	protected void onDestroy() {
		// A screen that is gone, e.g. rotated or left, does not open the done screen.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * used to launch the done activity
	 */
	private void launchDoneActivity() {
		Intent intent = new Intent(ShortcutActivity.this, DoneActivity.class);
		intent.putExtra(AppConstants.countKey, cacheFileCount);
		startActivity(intent);
	}

	/**
	 * kills background processes of running services, except system ui, launchers and this app
	 */
	private void killBackgroundServices() {
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceInfos = activityManager.getRunningServices(Integer.MAX_VALUE);
		for (ActivityManager.RunningServiceInfo serviceInfo : serviceInfos) {
			String pakName = serviceInfo.service.getPackageName();
			// These are substring checks, so any package whose name contains "ui" or "launcher" is
			// skipped, as is any name containing this app's package.
			if (!pakName.contains("ui") && !pakName.contains("launcher") && !pakName.contains(getPackageName())) {
				activityManager.killBackgroundProcesses(serviceInfo.service.getPackageName());
			}
		}
	}
}
