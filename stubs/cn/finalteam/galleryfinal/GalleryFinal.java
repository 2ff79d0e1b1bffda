/*
 * Stand-in for the GalleryFinal library (not served by the registries): openCamera answers a
 * small picture file, as the camera would take it; openGallerySingle picks the newest image of
 * the device's pictures folder. Both answer the photo's path, or a failure when there is none.
 */
package cn.finalteam.galleryfinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    private static Context context;

    public static void init(Context context, ImageLoader imageLoader) {
        GalleryFinal.context = context.getApplicationContext();
    }

    /**
     * Unlike the library, which opens the device camera, this stub writes a gray 64 by 48 JPEG to
     * the cache folder and answers at once, failing before init.
     */
    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        File photo = context == null ? null : takePicture(new File(context.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg"));
        answer(requestCode, photo, callback);
    }

    private static File takePicture(File file) {
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GRAY);
        try {
            FileOutputStream out = new FileOutputStream(file);
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Unlike the library, no picker is shown: the newest JPEG or PNG file in the public pictures
     * folder is chosen.
     */
    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        File newest = null;
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName().toLowerCase();
                if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))
                        && (newest == null || file.lastModified() > newest.lastModified())) {
                    newest = file;
                }
            }
        }
        answer(requestCode, newest, callback);
    }

    private static void answer(int requestCode, File photo, OnHanlderResultCallback callback) {
        if (photo == null) {
            callback.onHanlderFailure(requestCode, "no photo");
            return;
        }
        List<PhotoInfo> list = new ArrayList<PhotoInfo>();
        list.add(new PhotoInfo(photo.getAbsolutePath()));
        callback.onHanlderSuccess(requestCode, list);
    }
}
