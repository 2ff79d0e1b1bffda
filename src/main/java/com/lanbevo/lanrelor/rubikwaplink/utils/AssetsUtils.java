/*
 * Mirrors the app's assets/files tree onto external storage under AppWapLinkConfig.cacheDirPath,
 * and indexes the files in a directory. copyAssetsOnFirstRun is the entry point: it recomputes
 * cacheDirPath, checks a preference flag keyed by that path, and starts copyAssetsAsync if the
 * flag is unset and storage is mounted. copyAssetsAsync walks copyAssetTree recursively on a
 * background thread, creating directories and streaming each leaf file through copyAssetFile.
 * collectFileMap separately flattens a directory into a name-to-path map.
 */
package com.lanbevo.lanrelor.rubikwaplink.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import com.lanbevo.lanrelor.rubikui.utils.SharePreferenceUtils;
import com.lanbevo.lanrelor.rubikwaplink.config.AppWapLinkConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

public class AssetsUtils {
    /**
     * Top asset folder the copy starts from. Relative asset paths are kept under cacheDirPath, so
     * asset files/js/app.js is written to cacheDirPath/files/js/app.js.
     */
    public static String assetsSubDir = "files";

    public static void copyAssetsOnFirstRun(Context context) {
        AppWapLinkConfig.initCacheDirPath(context);
        // The flag is keyed by the cache path itself, so a different package or storage root gives
        // a new key and a fresh copy.
        boolean hasRun = SharePreferenceUtils.getBoolean(context, AppWapLinkConfig.cacheDirPath);
        // With no storage mounted nothing can be copied, so the copy waits for a later start.
        if (!hasRun && isExternalStorageMounted()) {
            copyAssetsAsync(context);
            // The flag is written as soon as the task starts, not when copying ends, so a copy
            // that stops part way is not started again on a later run.
            SharePreferenceUtils.put(context, AppWapLinkConfig.cacheDirPath, true);
        }
    }

    public static void copyAssetsAsync(final Context context) {
        // Runs copyAssetTree off the main thread; onResult is empty, so nothing is notified when
        // copying ends.
        Async async = new Async() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    copyAssetTree(context, assetsSubDir);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onResult(Object result) {

            }
        };
        async.execute();
    }

    ///copy assets to sdcard
    public static void copyAssetTree(Context context, String path) throws IOException {
        AssetManager assetManager = context.getAssets();
        try {
            String[] list = assetManager.list(path);
            // An empty listing is treated as a file. An empty asset directory also lists as empty,
            // so it goes to copyAssetFile, where open fails and the error is logged.
            if (list.length == 0) {
                copyAssetFile(context, path);
            } else {
                String cacheDirPath = AppWapLinkConfig.cacheDirPath + "/" + path;
                File dir = new File(cacheDirPath);
                if (!dir.exists()) {
                    // Created before the children are visited, so each FileOutputStream in
                    // copyAssetFile finds its parent directory.
                    dir.mkdirs();
                }

                for (int i = 0; i < list.length; ++i) {
                    // Paths grow one level per call: files, then files/js, then files/js/app.js,
                    // which has no children and is copied.
                    copyAssetTree(context, path + "/" + list[i]);
                }
            }
        } catch (IOException e) {
            Log.e("tag", "I/O Exception", e);
        }
    }

    private static void copyAssetFile(Context context, String filename) {
        // When storage is not mounted, the file is skipped without any log.
        if (isExternalStorageMounted()) {
            AssetManager assetManager = context.getAssets();
            InputStream in = null;
            OutputStream out = null;
            try {
                in = assetManager.open(filename);
                String cacheDirPath = AppWapLinkConfig.cacheDirPath + "/" + filename;
                // FileOutputStream truncates an existing file, so a repeated copy overwrites it
                // rather than appending.
                out = new FileOutputStream(cacheDirPath);
                // Copies in 1024-byte chunks until read returns -1; only the bytes actually read
                // are written each time.
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                in.close();
                out.flush();
                out.close();
            } catch (Exception e) {
                Log.e("tag", "I/O Exception", e);
            } finally {
                try {
                    if (in != null) in.close();
                    if (out != null) out.close();
                } catch (IOException e) {
                    Log.e("tag", "I/O Exception", e);
                }
            }
        }
    }

    private static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts, so read-only storage is treated as unavailable.
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    //遍历资源文件，记录到Map
    public static HashMap<String, String> collectFileMap(File dir) {
        // Keys are bare file names, so two same-named files in different subdirectories share one
        // key and the one visited last wins. A missing directory gives an empty map.
        HashMap<String, String> result = new HashMap<String, String>();
        collectFiles(dir, result);
        return result;
    }

    private static void collectFiles(File dir, HashMap<String, String> fileMap) {
        if (dir.exists()) {
            if (dir.isFile()) {
                fileMap.put(dir.getName(), dir.getPath());
            } else if (dir.isDirectory()) {
                File[] files = dir.listFiles();
                // listFiles returns null on an I/O error, and the loop condition then visits
                // nothing.
                for (int i = 0; files != null && i < files.length; i++) {
                    collectFiles(files[i], fileMap);
                }
            }
        }
    }

}
