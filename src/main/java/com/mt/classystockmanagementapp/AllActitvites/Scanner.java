package com.mt.classystockmanagementapp.AllActitvites;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.Result;
import com.mt.classystockmanagementapp.R;

import app.stock.StockReportHelper;

import app.util.InputValidator;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Scans one barcode, publishes its text to supplierLiveData and closes.
 */
public class Scanner extends AppCompatActivity implements ZXingScannerView.ResultHandler {
    private ZXingScannerView scannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scanners_fragment);
        startScanner();
    }

    public void startScanner() {
        scannerView = new ZXingScannerView(this); // Programmatically initialize the scanner view
        // The scanner view replaces the layout set in onCreate.
        setContentView(scannerView); // Set the scanner view as the content view

        scannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        scannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // Once the screen is hidden (another app, a locked device) the camera is handed back;
    // onRestart opens it again.
    @Override
    protected void onStop() {
        super.onStop();
        scannerView.stopCamera();
    }

    @Override
    public void handleResult(Result scanResult) {
        Toast toast = Toast.makeText(this, scanResult.getText(), Toast.LENGTH_SHORT);
        toast.show(); // Show the scanned barcode text

        // Save the scanned result to a live data source
        StockReportHelper.scannedCodeLiveData.setValue(scanResult.getText().toString());

        // Close the activity once a value was received
        if (InputValidator.isNotEmpty(StockReportHelper.scannedCodeLiveData.getValue())) {
            scannerView.stopCameraPreview();
            finish();
            StockReportHelper.applyFadeTransition(this);
        }

        // The current time in milliseconds is always above 3000, so the toast is cancelled on
        // every scan.
        if (System.currentTimeMillis() > 3000) {
            toast.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // Counter is cleared so leaving without a scan does not carry an earlier marker onward.
        StockReportHelper.pendingActionCode = 0;

        scannerView.stopCamera();
        finish(); // Close scanner view
    }

    @Override
    protected void onRestart() {
        scannerView.startCamera();
        scannerView.resumeCameraPreview(this);
        super.onRestart();
    }

    @Override
    protected void onResume() {
        scannerView.resumeCameraPreview(this);
        super.onResume();
    }
}
