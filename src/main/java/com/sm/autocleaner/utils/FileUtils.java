package com.sm.autocleaner.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Ad data lives in one file under the app's private data directory. writeFile, readFile and
 * deleteFile all build the same path from AppConstants.adDataFileName.
 */
public class FileUtils {
    public static String demoDirectory = Environment.getExternalStorageDirectory() + "/demo/";

    public static void loadImage(ImageView imageView, String file, String caption, TextView tvCaption, Activity activity) {
        // Nothing is set or loaded unless both views are given.
        if (tvCaption != null && imageView != null) {
            tvCaption.setText(caption);
            try {
                Glide.with(activity)
                        .load(file)
                        .thumbnail(0.2f)
                        .into(imageView);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void writeFile(Context context, String body) {

        // FileWriter truncates, so each write replaces the whole body. An IOException is only
        // printed, and the writer is closed either way.
        try (FileWriter fw = new FileWriter("/data/data/" + context.getApplicationContext().getPackageName() + "/" + AppConstants.adDataFileName)) {
            fw.write(body);
            fw.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String readFile(Context context) {
        String text = "";
        try {
            File fl = new File("/data/data/" + context.getPackageName() + "/" + AppConstants.adDataFileName);
            // available() sizes one buffer for the whole file. On any IOException, including a
            // missing file, the empty string is returned, and the stream is closed either way.
            try (FileInputStream fin = new FileInputStream(fl)) {
                byte[] buffer = new byte[fin.available()];
                fin.read(buffer);
                text = new String(buffer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text;
    }

    public static boolean deleteFile(Context context) {
        File fl = new File("/data/data/" + context.getPackageName() + "/" + AppConstants.adDataFileName);
        if (fl.exists()) {
            // Returns true whenever the file existed, whatever delete() reports.
            fl.delete();
            return true;
        }
        return false;
    }

}
