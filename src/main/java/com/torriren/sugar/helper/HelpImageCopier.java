/*
 * Copies eight bundled raw image resources into PNG files under the directory path that
 * FileUtils2.getDirectoryPath returns for "bskSugar/". It is meant to run off the calling thread:
 * ImageOptionsHelper.preloadHelpImages hands an instance to the shared thread pool, and run
 * performs every copy in sequence.
 */
package com.torriren.sugar.helper;

import android.content.Context;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.FileUtils2;

import java.io.File;

/**
 * Runnable wrapper, so the eight resource-to-file copies can be queued on an executor rather than
 * run inline.
 */
final class HelpImageCopier implements Runnable {
    /**
     * Used for both the resource stream and the target directory path.
     */
    final Context context;

    HelpImageCopier(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Each line opens one raw resource and writes it to a fixed file name: help1.png to
        // help5.png, then m1.png to m3.png.
        FileUtils2.saveStreamToFile(context, new File(FileUtils2.getDirectoryPath(context, "bskSugar/") + "help1.png"), context.getResources().openRawResource(R.raw.bg_sugar_home_help1));
        FileUtils2.saveStreamToFile(context, new File(FileUtils2.getDirectoryPath(context, "bskSugar/") + "help2.png"), context.getResources().openRawResource(R.raw.bg_sugar_home_help2));
        FileUtils2.saveStreamToFile(context, new File(FileUtils2.getDirectoryPath(context, "bskSugar/") + "help3.png"), context.getResources().openRawResource(R.raw.bg_sugar_home_help3));
        FileUtils2.saveStreamToFile(context, new File(FileUtils2.getDirectoryPath(context, "bskSugar/") + "help4.png"), context.getResources().openRawResource(R.raw.bg_sugar_home_help4));
        FileUtils2.saveStreamToFile(context, new File(FileUtils2.getDirectoryPath(context, "bskSugar/") + "help5.png"), context.getResources().openRawResource(R.raw.bg_sugar_home_help5));
        FileUtils2.saveStreamToFile(context, new File(FileUtils2.getDirectoryPath(context, "bskSugar/") + "m1.png"), context.getResources().openRawResource(R.raw.ic_sugar_lead_backgrond_one));
        FileUtils2.saveStreamToFile(context, new File(FileUtils2.getDirectoryPath(context, "bskSugar/") + "m2.png"), context.getResources().openRawResource(R.raw.ic_sugar_lead_backgrond_two));
        FileUtils2.saveStreamToFile(context, new File(FileUtils2.getDirectoryPath(context, "bskSugar/") + "m3.png"), context.getResources().openRawResource(R.raw.ic_sugar_lead_backgrond_three));
    }
}
