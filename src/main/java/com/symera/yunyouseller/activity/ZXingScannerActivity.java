/*
 * Opens a full-screen camera scanner and returns the decoded text to the caller. The camera is
 * started in onResume and stopped in onPause. handleResult puts the text into the result intent
 * and finishes the activity.
 */
package com.symera.yunyouseller.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * 扫描云游券的条码/二维码。扫到后以resultCode 10080返回，extra "barCode"为扫到的文字。
 */
public class ZXingScannerActivity extends Activity implements ZXingScannerView.ResultHandler {
    /**
     * Used as the resultCode itself, so callers check for this value rather than RESULT_OK.
     */
    public static final int RESULT_CODE = 10080;
    private static final int REQUEST_CAMERA = 1;

    private ZXingScannerView mScannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mScannerView = new ZXingScannerView(this);
        setContentView(mScannerView);
        //相机权限要在运行时申请，授权后回到本页时onResume打开相机
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler is attached on every resume, before the camera starts, so results reach this
        // activity each time the screen returns.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the camera while another screen is in front.
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        Intent data = new Intent();
        data.putExtra("barCode", rawResult.getText());
        // The result is set before finish so it is delivered to the caller.
        setResult(RESULT_CODE, data);
        finish();
    }
}
