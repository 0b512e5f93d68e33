/*
 * Builds and shows modal dialogs for updates, permissions, rating and purchases. Each static
 * method creates a new Dialog, sets a layout, finds its views, wires their clicks, and calls
 * show(). Nothing returns the dialog, so callers learn of a choice only through the listeners they
 * pass in. Several methods set a transparent background and a width of nine tenths of
 * AppConstants.screenWidth. Some reuse the accessibility or permissions layout and replace its
 * text. The rating dialog also runs a Handler loop that animates the smiley selection.
 */
package com.sm.autocleaner.utils;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.hsalf.smilerating.SmileRating;
import com.sm.autocleaner.R;
import com.sm.autocleaner.datalayers.model.AdsOfThisCategory;

public class AppDialogs {

    //Version Update Available
    public static void showUpdateAvailableDialog(Context pContext, String pVersionCode, View.OnClickListener pListener) {
        // Update forwards its click to pListener without closing the dialog; Later cancels it.
        final Dialog tDialog = new Dialog(pContext);
        tDialog.setContentView(R.layout.dialog_app_update_available);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = tDialog.getWindow();
        if (window != null) {
            // Starting from the window's current attributes means setAttributes changes only the
            // size.
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Replaces the MATCH_PARENT width just set, in pixels with integer division: a 1080 px
            // screen gives 1080 - 108 = 972, and 1075 gives 1075 - 107 = 968.
            lp.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(lp);
        }
        AppCompatButton tVersionTextView = tDialog.findViewById(R.id.tvAppVersion);
        AppCompatButton btUpdate = tDialog.findViewById(R.id.tvUpdateNow);
        AppCompatButton mLater = tDialog.findViewById(R.id.tvLater);
        // concat adds no separator, so any space between the label and pVersionCode must come from
        // the string resource.
        tVersionTextView.setText(pContext.getResources().getString(R.string.new_version).concat(pVersionCode));
        btUpdate.setOnClickListener(view -> pListener.onClick(view));

        mLater.setOnClickListener(view -> tDialog.cancel());

        tDialog.show();
    }

    public static void showNoInternetDialog(Context pContext) {
        // The close icon is the only control that this method wires.
        final Dialog tDialog = new Dialog(pContext);
        tDialog.setContentView(R.layout.dialog_internet_connection);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = tDialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(lp);
        }
        AppCompatImageView mClose = tDialog.findViewById(R.id.ivClose);


        mClose.setOnClickListener(view -> tDialog.dismiss());

        tDialog.show();
    }

    public static void showNavigatePlaystoreDialog(Activity pActivity, AdsOfThisCategory pAdsOfThisCategory, View.OnClickListener pListener){
        // Taps outside do not close this dialog, but the Back key still can, because Dialog stays
        // cancelable by default.
        final Dialog tDialog = new Dialog(pActivity);
        tDialog.setContentView(R.layout.dialog_navigate_playstore);
        tDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = tDialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(lp);
        }
        AppCompatImageView mAppLogo = tDialog.findViewById(R.id.ivAdvAppLogo);
        AppCompatTextView mTvAppName = tDialog.findViewById(R.id.tvAdvAppName);
        AppCompatTextView mTvAppDesc = tDialog.findViewById(R.id.tvAdvDescription);
        AppCompatTextView mYes = tDialog.findViewById(R.id.tvYes);
        AppCompatTextView mNo = tDialog.findViewById(R.id.tvNo);

        //setting data to interface
        FileUtils.loadImage(mAppLogo, pAdsOfThisCategory.getAppLogo(), pAdsOfThisCategory.getAppName(), mTvAppName, pActivity);

        // The message is the are_you_sure_you_want_to_open string, then the app name, then
        // in_playstore, joined with no added spacing.
        mTvAppDesc.setText(pActivity.getResources().getString(R.string.are_you_sure_you_want_to_open).concat(pAdsOfThisCategory.getAppName()).concat(pActivity.getResources().getString(R.string.in_playstore)));

        mYes.setOnClickListener(view -> {
            // The dialog is dismissed before pListener runs, so it is already closed even if the
            // listener opens another screen or throws.
            tDialog.dismiss();
            pListener.onClick(view);
        });

        mNo.setOnClickListener(view -> tDialog.dismiss());

        tDialog.show();
    }


    //Draw over
    public static void showDrawOverPermissionDialog(Context pContext, View.OnClickListener pListener) {
        // Reuses the accessibility layout and replaces only its message text. OK dismisses and
        // then notifies pListener; Cancel only dismisses.
        final Dialog tDialog = new Dialog(pContext);
        tDialog.setContentView(R.layout.dialog_accessibility_permission);
        TextView tMsgTextView = tDialog.findViewById(R.id.permissionDialogMsg);
        TextView okTextView = tDialog.findViewById(R.id.tvOk);
        AppCompatTextView tCancel = tDialog.findViewById(R.id.tvCancel);
        tCancel.setOnClickListener(view -> tDialog.dismiss());
        tMsgTextView.setText(pContext.getString(R.string.draw_over_other_permission_text));


        okTextView.setOnClickListener(view -> {
            tDialog.dismiss();
            pListener.onClick(view);
        });

        // Only the background is changed; the width is left to the layout, unlike the dialogs
        // sized from screenWidth.
        tDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tDialog.show();
    }

    public static void showPermissionsDialog(Context pContext, View.OnClickListener pListener) {
        // Reuses the permissions layout, whose view ids name rating controls, and relabels all
        // four texts as a proceed/cancel prompt.
        final Dialog tDialog = new Dialog(pContext);
        tDialog.setContentView(R.layout.dialog_permissions);
        TextView tvMsgTextView = tDialog.findViewById(R.id.rateAppTitle);
        TextView tvRateAppMsg = tDialog.findViewById(R.id.tvRateAppMsg);
        TextView tvNoThanx = tDialog.findViewById(R.id.tvNoThanx);
        TextView tvRateNow = tDialog.findViewById(R.id.tvRateNow);
        tvMsgTextView.setText(R.string.do_you_want_to_proceed);
        tvRateAppMsg.setText(R.string.more_selected_apps);
        tvRateNow.setText(R.string.proceed);
        tvNoThanx.setText(R.string.cancel);
        tvNoThanx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tDialog.dismiss();
            }
        });

        tvRateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the listener runs before dismiss, so if it throws, the dialog stays open.
                pListener.onClick(v);
                tDialog.dismiss();
            }
        });

        tDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tDialog.show();
    }


    //Enable accessibility
    public static void showAccessibilityPermissionDialog(Context pContext, View.OnClickListener pListener) {
        // Shows the layout's own default message unchanged. OK dismisses and then calls pListener.
        final Dialog tDialog = new Dialog(pContext);
        tDialog.setContentView(R.layout.dialog_accessibility_permission);
        TextView tvOk = tDialog.findViewById(R.id.tvOk);
        AppCompatTextView tvCancel = tDialog.findViewById(R.id.tvCancel);

        tvCancel.setOnClickListener(view -> tDialog.dismiss());
        tvOk.setOnClickListener(view -> {
            tDialog.dismiss();
            pListener.onClick(view);
        });

        tDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tDialog.show();
    }

    public static void showEnableDisableDialog(Context pContext, View.OnClickListener pListener) {
        // Same layout as the accessibility dialog, with the message taken from
        // enable_disable_message.
        final Dialog tDialog = new Dialog(pContext);
        tDialog.setContentView(R.layout.dialog_accessibility_permission);

        AppCompatTextView tvMsgTextView = tDialog.findViewById(R.id.permissionDialogMsg);
        tvMsgTextView.setText(pContext.getString(R.string.enable_disable_message));

        TextView ok = tDialog.findViewById(R.id.tvOk);
        AppCompatTextView cancel = tDialog.findViewById(R.id.tvCancel);
        // A literal string rather than a resource, so this label is not translated.
        ok.setText("Go");

        ok.setOnClickListener(view -> {
            tDialog.dismiss();
            pListener.onClick(view);
        });
        cancel.setOnClickListener(view -> tDialog.dismiss());
        tDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        tDialog.show();

    }

    //To request permission
    public static void showPermissionRequestDialog(Context pContext, View.OnClickListener pAllowListener, View.OnClickListener pCancelListener) {
        // Both buttons dismiss first and then call their own listener. Closing by Back key or
        // outside tap cancels the dialog without calling pCancelListener.
        final Dialog tDialog = new Dialog(pContext);
        tDialog.setContentView(R.layout.dialog_permissions);
        Window window = tDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        AppCompatTextView title = tDialog.findViewById(R.id.rateAppTitle);
        AppCompatTextView msg = tDialog.findViewById(R.id.tvRateAppMsg);
        AppCompatTextView cancel = tDialog.findViewById(R.id.tvNoThanx);
        AppCompatTextView allow = tDialog.findViewById(R.id.tvRateNow);
        // The title and the allow button both get the same literal text.
        allow.setText("Permission");
        title.setText("Permission");
        cancel.setOnClickListener(view -> {
            tDialog.dismiss();
            pCancelListener.onClick(view);
        });
        msg.setText(R.string.txt_msg);

        allow.setOnClickListener(view -> {
            tDialog.dismiss();
            pAllowListener.onClick(view);
        });

        tDialog.show();
    }

    public static void showUpdateCheckDialog(Context pContext) {
        // Needs no listener. Update calls AppUtils.openPlayStore and then cancels; Later only
        // cancels.
        final Dialog tDialog = new Dialog(pContext);
        tDialog.setContentView(R.layout.dialog_update_check_temp);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = tDialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(lp);
        }
        TextView btUpdate = tDialog.findViewById(R.id.tvUpdateNow);
        TextView mLater = tDialog.findViewById(R.id.tvLater);

        btUpdate.setOnClickListener(view -> {
            AppUtils.openPlayStore(pContext);
            tDialog.cancel();
        });

        mLater.setOnClickListener(view -> tDialog.cancel());

        tDialog.show();
    }

    //rate app
    public static void showRateAppDialog(Context pContext, View.OnClickListener pListener) {
        // The rating view plays a zoom animation. When the animation ends, smiley 0 is selected
        // and a Runnable steps the selection up every 200 ms until it reaches 4, then shows
        // llRateApp. Each exit path (Later, Rate, the close icon, or choosing a smiley) removes
        // the pending Runnable, so it stops touching this dialog's views.
        final Dialog tDialog = new Dialog(pContext);
        tDialog.setContentView(R.layout.dialog_rate_app);
        tDialog.setCanceledOnTouchOutside(false);
        tDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        AppCompatImageView ivCancel = tDialog.findViewById(R.id.ivCancel);
        AppCompatTextView tvLater = tDialog.findViewById(R.id.tvLater);
        AppCompatTextView tvRateApp = tDialog.findViewById(R.id.tvRateApp);
        LinearLayout llRateApp = tDialog.findViewById(R.id.llRateApp);
        RelativeLayout rlMain = tDialog.findViewById(R.id.rlMain);
        // rlMain must have a LayoutTransition from its layout, or this throws
        // NullPointerException. CHANGING animates the size change when llRateApp becomes visible.
        rlMain.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        Animation animation = AnimationUtils.loadAnimation(pContext, R.anim.list_item_zoom);
        SmileRating tSmileRating = tDialog.findViewById(R.id.ratingView);
        tSmileRating.clearAnimation();
        tSmileRating.startAnimation(animation);

        // The no-argument Handler binds to the calling thread's Looper, so this method must run on
        // a thread that has one, such as the UI thread.
        Handler handler = new Handler();

        // Steps through the smileys one by one, then reveals the rate button
        Runnable runnable = new Runnable() {
            public void run() {

                // Trace: posted 200 ms after the animation ends, the Runnable sees 0 and sets 1,
                // then sets 2 at 400 ms, 3 at 600 ms and 4 at 800 ms. At 1000 ms it sees 4 and
                // shows the button. Any other value falls to default and stops the loop without
                // showing the button.
                switch (tSmileRating.getSelectedSmile()) {
                    case 0:
                        tSmileRating.setSelectedSmile(1);
                        handler.postDelayed(this, 200);
                        break;

                    case 1:
                        tSmileRating.setSelectedSmile(2);
                        handler.postDelayed(this, 200);
                        break;

                    case 2:
                        tSmileRating.setSelectedSmile(3);
                        handler.postDelayed(this, 200);
                        break;

                    case 3:
                        tSmileRating.setSelectedSmile(4);
                        handler.postDelayed(this, 200);
                        break;

                    case 4:
                        // The loop ends here because this branch does not post itself again.
                        handler.removeCallbacks(this);
                        llRateApp.setVisibility(View.VISIBLE);
                        break;

                    default:
                        break;
                }
            }
        };

        tvLater.setOnClickListener(view -> {
            tDialog.dismiss();
            handler.removeCallbacks(runnable);
        });
        tvRateApp.setOnClickListener(view -> {
            AppUtils.openPlayStore(pContext);
            handler.removeCallbacks(runnable);
            tDialog.dismiss();
        });

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tSmileRating.setSelectedSmile(0);
                // The first step starts 200 ms after the zoom finishes, not at once.
                handler.postDelayed(runnable, 200);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        ivCancel.setOnClickListener(view -> {
            tDialog.dismiss();
            handler.removeCallbacks(runnable);
        });

        // Choosing any smiley, at any rating, opens the store and closes the dialog; the
        // reselected flag is ignored.
        tSmileRating.setOnSmileySelectionListener((smiley, reselected) -> {
            AppUtils.openPlayStore(pContext);
            handler.removeCallbacks(runnable);
            tDialog.dismiss();
        });
        tDialog.show();
    }

    public static void showBuyAdFreeDialog(Context pContext, View.OnClickListener pListener) {
        // Buy calls pListener and then dismisses; Cancel only dismisses. Outside taps are
        // disabled, set twice here with the same result.
        final Dialog tDialog = new Dialog(pContext);
        tDialog.setContentView(R.layout.dialog_buy_adfree);
        tDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = tDialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(lp);
        }
        tDialog.setCanceledOnTouchOutside(false);
        AppCompatTextView tvCancel = tDialog.findViewById(R.id.tvCancel);
        AppCompatTextView tvBuy = tDialog.findViewById(R.id.tvBuy);

        tvBuy.setOnClickListener(view -> {
            pListener.onClick(view);
            tDialog.dismiss();
        });
        tvCancel.setOnClickListener(view -> tDialog.dismiss());

        tDialog.show();

    }


    public static void showPermissionUsageDialog(Context pContext, View.OnClickListener pListener) {
        // Reuses the accessibility layout with the usage-access message. setCancelable(true) lets
        // the Back key close it without calling pListener.
        final Dialog tDialog = new Dialog(pContext);
        tDialog.setContentView(R.layout.dialog_accessibility_permission);
        TextView tMsgTextView = tDialog.findViewById(R.id.permissionDialogMsg);
        TextView ok = tDialog.findViewById(R.id.tvOk);
        tMsgTextView.setText(pContext.getString(R.string.permission_text_usage_state));
        AppCompatTextView tCancel = tDialog.findViewById(R.id.tvCancel);
        tCancel.setOnClickListener(view -> tDialog.dismiss());

        ok.setOnClickListener(view -> {
            tDialog.dismiss();
            pListener.onClick(view);
        });
        tDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        tDialog.setCancelable(true);
        tDialog.show();
    }
}
