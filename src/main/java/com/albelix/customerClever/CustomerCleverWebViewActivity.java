package com.albelix.customerClever;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.PermissionRequest;

import androidx.core.app.ActivityCompat;

import com.albelix.myfitapplib.ActivityWebView;

import permissions.PermissionTask;

/**
 * Web view of the Customer Clever module, whose page may use the camera. A page's camera request
 * is kept in pendingRequest (ActionRunnable 21); without the camera permission cameraTask asks
 * for it and the answer grants or denies the page's request.
 */
public class CustomerCleverWebViewActivity extends ActivityWebView {
    private static final int REQUEST_CAMERA = 1;

    public PermissionRequest pendingRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView.setWebChromeClient(new PermissionTask(this));
    }

    /** Asks the user for the camera permission. */
    public void cameraTask() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA || pendingRequest == null) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pendingRequest.grant(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE});
        } else {
            pendingRequest.deny();
        }
        pendingRequest = null;
    }
}
