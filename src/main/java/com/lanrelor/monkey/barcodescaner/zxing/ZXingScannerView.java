package com.lanrelor.monkey.barcodescaner.zxing;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.FrameLayout;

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
public class ZXingScannerView extends FrameLayout implements Camera.PreviewCallback {

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private ResultHandler resultHandler;
    private boolean autoFocus;
    private Camera camera;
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
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(flash ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    public void startCamera() {
        camera = Camera.open();
        camera.setPreviewCallback(this);
        camera.startPreview();
        if (autoFocus) {
            camera.autoFocus(null);
        }
    }

    public void stopCamera() {
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    @Override
    public void onPreviewFrame(byte[] nv21, Camera camera) {
        if (resultHandler == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(nv21, size.width, size.height, 0, 0, size.width, size.height, false))));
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
