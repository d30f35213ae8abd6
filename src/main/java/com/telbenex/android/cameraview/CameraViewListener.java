/*
 * Receives a CameraView's captured picture, or its report that camera permission was refused.
 */
package com.telbenex.android.cameraview;

import com.telbenex.android.cameraview.result.CapturedImage;

public interface CameraViewListener {

    void onCaptured(CapturedImage capturedImage);

    void onPermissionDenied();
}
