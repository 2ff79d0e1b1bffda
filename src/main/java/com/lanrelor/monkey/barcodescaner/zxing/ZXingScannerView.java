package com.lanrelor.monkey.barcodescaner.zxing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cameradevice.CameraDevice;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Camera preview that decodes each frame with zxing and hands the first code found to the
 * result handler.
 */
public class ZXingScannerView extends FrameLayout implements CameraDevice.PreviewCallback {

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private ResultHandler resultHandler;
    private boolean autoFocus;
    private final MultiFormatReader reader = new MultiFormatReader();

    public ZXingScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public void setFlash(boolean flash) {
        CameraDevice.setTorch(flash);
    }

    public void startCamera() {
        CameraDevice.open(this);
    }

    public void stopCamera() {
        CameraDevice.release();
    }

    @Override
    public void onPreviewFrame(byte[] nv21, int width, int height) {
        if (resultHandler == null) {
            return;
        }
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(nv21, width, height, 0, 0, width, height, false))));
            ResultHandler handler = resultHandler;
            // one result per start
            resultHandler = null;
            handler.handleResult(result);
        } catch (NotFoundException e) {
            // no code in this frame
        } finally {
            reader.reset();
        }
    }
}
