/*
 * Process-wide static settings: debug and test flags, a default page size of 23, a region name
 * table, a shared mutable map and three thread pools created once when the class loads.
 */
package com.torriren.sugar.address;

import android.net.Uri;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppConfig {
    public static int defaultPageSize;
    public static ExecutorService diskExecutor;
    public static Uri imageUri;
    public static boolean isDebugMode = false;

    public static boolean isTestMode = false;

    public static ExecutorService networkExecutor;
    public static ExecutorService parallelExecutor;

    public static final String[] regionList = {"\u65b0\u7586", "\u897f\u85cf", "\u5185\u8499\u53e4", "\u5b81\u590f",
            "\u9752\u6d77", "\u53f0\u6e7e", "\u9999\u6e2f", " \u6fb3\u95e8", "\u6d77\u5916"};
    public static final HashMap<String, Integer> valueMap = new HashMap<>();

    static {
        defaultPageSize = 23;
        // The network and disk pools have one thread each, so tasks on each run one at a time in
        // submission order; the parallel pool runs up to five at once.
        networkExecutor = Executors.newFixedThreadPool(1);
        diskExecutor = Executors.newFixedThreadPool(1);
        parallelExecutor = Executors.newFixedThreadPool(5);
    }
}
