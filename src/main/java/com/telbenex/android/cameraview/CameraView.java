package com.telbenex.android.cameraview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.telbenex.android.cameraview.result.CapturedImage;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Camera preview and shutter. The camera itself is the device's part, which this host does not have:
 * the shot is the picture file named by the setting "telbenex.camera.picture" (a system property),
 * read when a snapshot is taken. The view opens with its lifecycle owner and closes when it stops.
 */
public class CameraView extends FrameLayout implements LifecycleObserver {

    public static final String PICTURE_SETTING = "telbenex.camera.picture";
    private static final int REQUEST_CAMERA = 16;

    private CameraViewListener listener;
    private boolean open;
    private boolean facingFront;
    private boolean forbidCameraPermission;

    public CameraView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
    }

    public void setCameraListener(CameraViewListener listener) {
        this.listener = listener;
    }

    public void setForbidCameraPermission(boolean forbid) {
        this.forbidCameraPermission = forbid;
    }

    public void requestPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
    }

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void open() {
        if (!hasPermission()) {
            if (forbidCameraPermission) {
                if (listener != null) {
                    listener.onPermissionDenied();
                }
            } else if (getContext() instanceof Activity) {
                requestPermission((Activity) getContext());
            }
            return;
        }
        open = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void close() {
        open = false;
    }

    public boolean isOpen() {
        return open;
    }

    public void toggleFacing() {
        facingFront = !facingFront;
    }

    /**
     * Takes a picture when the camera is open; the listener gets it. Without a picture to read
     * nothing is delivered.
     */
    public void takeSnapshot() {
        if (!open || listener == null) {
            return;
        }
        String path = System.getProperty(PICTURE_SETTING, "");
        if (path.isEmpty() || !new File(path).isFile()) {
            return;
        }
        try {
            listener.onCaptured(new CapturedImage(Files.readAllBytes(new File(path).toPath())));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
