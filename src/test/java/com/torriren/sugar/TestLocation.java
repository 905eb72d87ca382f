package com.torriren.sugar;

/**
 * The application as tests run it (robolectric.properties names it): Robolectric gives the app no
 * native library folder, which Fresco's loader reads in {@link Location#onCreate()}.
 */
public class TestLocation extends Location {
    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getCacheDir().getPath();
        super.onCreate();
    }
}
