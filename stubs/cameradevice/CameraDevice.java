/*
 * Stand-in for the device's camera (hardware, not here): it takes pictures and hands preview
 * frames (NV21 bytes) to the one open preview callback. A frame comes from the picture a test or
 * the host sets with showPicture; the torch state is kept.
 */
package cameradevice;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraDevice {

    public interface PreviewCallback {
        void onPreviewFrame(byte[] nv21, int width, int height);
    }

    private static PreviewCallback previewCallback;
    private static boolean torch;
    private static byte[] frame;
    private static int frameWidth;
    private static int frameHeight;

    public static void open(PreviewCallback callback) {
        previewCallback = callback;
        deliver();
    }

    public static void release() {
        previewCallback = null;
        torch = false;
    }

    public static boolean isOpen() {
        return previewCallback != null;
    }

    public static void setTorch(boolean on) {
        torch = on;
    }

    public static boolean isTorchOn() {
        return torch;
    }

    /** What the lens sees: its luminance becomes the frames handed to the preview. */
    public static void showPicture(Bitmap picture) {
        frameWidth = picture.getWidth();
        frameHeight = picture.getHeight();
        frame = new byte[frameWidth * frameHeight * 3 / 2];
        for (int y = 0; y < frameHeight; y++) {
            for (int x = 0; x < frameWidth; x++) {
                int c = picture.getPixel(x, y);
                frame[y * frameWidth + x] = (byte) ((Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000);
            }
        }
        deliver();
    }

    public static File takePicture(File file) {
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GRAY);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
            }
        }
    }

    private static void deliver() {
        if (previewCallback != null && frame != null) {
            previewCallback.onPreviewFrame(frame, frameWidth, frameHeight);
        }
    }
}
