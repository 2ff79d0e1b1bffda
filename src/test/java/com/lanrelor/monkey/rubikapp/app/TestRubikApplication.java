package com.lanrelor.monkey.rubikapp.app;

import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * The host's part: Robolectric runs the app through this class (its name is the manifest's
 * application with "Test" before it), on a device whose external storage is mounted when the app
 * starts.
 */
public class TestRubikApplication extends RubikApplication {

    @Override
    public void onCreate() {
        // Set before super.onCreate so the copying the app starts in onCreate sees mounted
        // storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        super.onCreate();
    }
}
