/*
 * Scans a barcode with the camera and hands its decoded text back to the calling screen as a
 * result extra, then closes itself. The camera runs only between onResume and onPause, and the
 * scanner view reports each decode through handleResult. A header button toggles the flash.
 */
package com.lanbevo.lanrelor.rubikwaplink;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.zxing.Result;
import com.lanbevo.lanrelor.httpclient.base.BaseActivity;
import com.lanbevo.lanrelor.httpclient.utils.Toaster;
import com.lanbevo.lanrelor.rubikui.widget.HeaderView;
import com.lanbevo.lanrelor.rubikwaplink.config.AppWapLinkConfig;
import com.lanbevo.lanrelor.rubukwaplink.R;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class BarCodeActivity extends BaseActivity implements ZXingScannerView.ResultHandler {
    ZXingScannerView scannerView;
    /**
     * Mirrors the flash state, because the button handler flips it on every tap; it starts false,
     * so the first tap turns the flash on.
     */
    boolean flashOn = false;
    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.layout_waplink_barcode);

        initViews();
        // Must follow initViews, which is where scannerView gets assigned.
        scannerView.setAutoFocus(true);
    }

    private void initViews(){
        new HeaderView(this).setTitle("二维码扫描");
        scannerView = (ZXingScannerView) findViewById(R.id.zxing);

        // Toggles the camera flash
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scannerView.setFlash(!flashOn);
                flashOn = !flashOn;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered again on each resume, before the camera starts, so that decodes reach this
        // activity.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        Intent intent = new Intent();
        // The caller reads the decoded text from its onActivityResult under the key
        // AppWapLinkConfig.barcodeType.
        intent.putExtra(AppWapLinkConfig.barcodeType, rawResult.getText());

        setResult(RESULT_OK, intent);
        Toaster.show(this, rawResult.getText());
        // finish runs after setResult, so the caller receives RESULT_OK together with the extra.
        finish();
    }
}
