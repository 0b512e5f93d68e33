/*
 * Holds static helpers for runtime permissions: checking grants, requesting them, deciding on a
 * rationale, and showing a custom non-cancelable dialog with allow and skip buttons. A single
 * static field tracks the most recently shown dialog, so dismissDialog closes only that one. Each
 * button's listener dismisses the dialog it belongs to and then runs the caller's callback.
 * hasPermissions and findDeniedPermission both walk the array in order and stop at the first
 * permission that is not granted.
 */
package com.sm.autocleaner.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sm.autocleaner.R;
import com.sm.autocleaner.utils.EventTracker.AppLogger;

public class PermissionUtils {

    private static Dialog dialog;

    /**
     * Returns false at the first permission not granted. An empty array returns true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        int result;
        for (String perm : permissions) {
            result = ContextCompat.checkSelfPermission(context, perm);
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;

    }

    public static void showPermissionDialog(Activity context, String permissionMessage, String purposeMessage,
                                            final View.OnClickListener allowClickListener, final View.OnClickListener cancelClickListener) {

        // Each button closes its own dialog, even once a newer one is tracked.
        final Dialog shown = new Dialog(context);
        // The static field is overwritten on each call, so an earlier dialog that is still showing
        // can no longer be reached through dismissDialog.
        dialog = shown;
        dialog.setContentView(R.layout.dialog_external_permisions);

        LayoutParams lp = new LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            window.setBackgroundDrawable(colorDrawable);
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.WRAP_CONTENT;
            // The dialog takes the screen width minus a tenth. For example, a 1080 px screen gives
            // 1080 - 108 = 972 px, replacing the MATCH_PARENT set just above.
            int marginValue = AppConstants.screenWidth / 10;
            int width = AppConstants.screenWidth - marginValue;
            lp.width = width;
            window.setAttributes(lp);
        }

        TextView tvAllow = dialog.findViewById(R.id.tvAllow);
        TextView tvSkip = dialog.findViewById(R.id.tvSkip);
        TextView tvPermission = dialog.findViewById(R.id.tvPermissionMsg);
        TextView tvPermissionPurpose = dialog.findViewById(R.id.tvPurposePermissionMsg);

        tvPermission.setText(permissionMessage);
        tvPermissionPurpose.setText(purposeMessage);

        // Back presses and outside touches do not close the dialog. Only the two buttons or
        // dismissDialog do.
        dialog.setCancelable(false);
        tvAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback runs, so the callback can safely
                // show another dialog.
                shown.dismiss();
                allowClickListener.onClick(view);
            }
        });

        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shown.dismiss();
                cancelClickListener.onClick(view);
            }
        });

        dialog.show();
    }

    /**
     * Closes the tracked dialog only if it is showing, then clears the field either way. Any
     * exception is printed rather than thrown.
     */
    public static void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            AppLogger.log("hideDialogWhenDeniedPermission", "dismiss");
            dialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void requestPermissions(Activity context, String[] permissions, int requestCode) {
        // The result goes to the activity's permission-result callback, tagged with requestCode.
        ActivityCompat.requestPermissions(context, permissions, requestCode);

    }

    /**
     * Below Android M this always returns false. Otherwise it asks about only the first denied
     * permission, and returns false when all permissions are granted, because then no permission
     * name is found.
     */
    public static boolean shouldShowRationale(Activity context, String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String permission = findDeniedPermission(context, permissions);
            return !TextUtils.isEmpty(permission) && context.shouldShowRequestPermissionRationale(permission);

        }
        return false;
    }

    /**
     * Returns the first permission, in array order, that is not granted, or the empty string when
     * all are granted or the array is empty.
     */
    private static String findDeniedPermission(Context context, String[] permissions) {

        for (String permission : permissions) {
            int result = ContextCompat.checkSelfPermission(context, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                return permission;
            }

        }

        return "";

    }


}
