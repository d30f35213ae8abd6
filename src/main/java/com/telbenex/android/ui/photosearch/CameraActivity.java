/*
 * Hosts a camera screen for image search. A CameraView is created in code and placed beneath the
 * layout's controls. A captured image is handed to ImageSearchResultActivity through a static
 * pending slot before that activity starts. The album button checks storage permissions, asking
 * through a dialog and RxPermissions when they are missing, then launches an image picker with
 * request code 12. onActivityResult turns the picked Uri into a file path, rejects GIFs, and sends
 * files up to 5 MB straight to gotoAnalysis, compressing larger ones with Luban first. Camera
 * permission results are saved in preferences and passed back to the CameraView, which opens once
 * permission is granted.
 */
package com.telbenex.android.ui.photosearch;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.R;
import com.telbenex.android.base.util.FileUtils;
import com.telbenex.android.base.util.PrefsUtils;
import com.telbenex.android.cameraview.CameraView;
import com.telbenex.android.cameraview.CameraViewListener;
import com.telbenex.android.cameraview.result.CapturedImage;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.ui.dialog.ConfirmDialogFragment;
import com.telbenex.android.helper.FilePathHelper;
import com.telbenex.android.ui.base.BaseShareActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Controls are bound by ButterKnife, so onCreate must call bind before mParent or any click
 * handler is used.
 */
public class CameraActivity extends BaseShareActivity {

    /**
     * Container that receives the camera view at index 0, so the view is drawn under the buttons
     * declared in the layout.
     */
    @BindView(R.id.parent)
    FrameLayout mParent;
    /**
     * Created lazily on the first album tap, then reused by the permission request in the dialog's
     * confirm handler.
     */
    private RxPermissions rxPermissions;
    private CameraView cameraView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        ButterKnife.bind(this);

        // Built in code rather than in the layout. Match_parent fills the frame, and index 0 keeps
        // it drawn first, under the sibling controls.
        cameraView = new CameraView(this);
        cameraView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mParent.addView(cameraView, 0);
        cameraView.setLifecycleOwner(this);
        cameraView.setCameraListener(new CameraViewListener() {
            @Override
            public void onCaptured(CapturedImage capturedImage) {
                // The image is stored statically instead of being put in the intent, so it must be
                // set before startActivity for the result screen to find it.
                ImageSearchResultActivity.setPendingCapturedImage(capturedImage);
                Intent intent = new Intent(CameraActivity.this, ImageSearchResultActivity.class);
                startActivity(intent);
            }

            @Override
            public void onPermissionDenied() {
                // Shown when the camera view reports a denied camera permission, offering to
                // finish or to go to settings.
                ConfirmDialogFragment.newBuilder().setCancelText(getString(R.string.image_search_finish)).setConfirmText(getString(R.string.image_search_setting))
                        .setTitle(getString(R.string.image_search_permission_camera_invalid)).setContent(getString(R.string.image_search_permission_camera_invalid_message))
                        .setButtonListener(new ConfirmDialogFragment.ButtonListener() {
                            @Override
                            public void onConfirm() {
                                // 跳转到应用设置页
                                if (ActivityCompat.shouldShowRequestPermissionRationale(CameraActivity.this, Manifest.permission.CAMERA)) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    cameraView.requestPermission(CameraActivity.this);
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        }).build().show(getSupportFragmentManager());
            }
        });
    }

    @OnClick(R.id.toggle_face)
    public void toggleFace() {
        cameraView.toggleFacing();
    }

    @OnClick(R.id.snapshot)
    public void onTakeSnapshot() {
        cameraView.takeSnapshot();
    }

    @OnClick(R.id.open_album)
    public void onOpenAlbum() {
        // A single instance is kept so the later request() call in onConfirm uses the same object.
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        // Both read and write storage must already be granted to go straight to the picker.
        // Request code 12 is matched again in onActivityResult.
        if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, 12);
        } else {
            // Evaluated when the album button is tapped, before the dialog appears, so onConfirm
            // branches on the rationale state from that moment, not from when the user confirms.
            boolean isWritePermissionAccess = ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ConfirmDialogFragment.newBuilder().setTitle("“木舍“想访问您的存储权限")
                    .setContent("为了读取相册图片进行搜图，“木舍”想访问您的设备存储")
                    .setCancelText("取消").setConfirmText("同意并设置").setButtonListener(new ConfirmDialogFragment.ButtonListener() {
                @Override
                public void onConfirm() {
                    // With a pending rationale the user is sent to the app details settings page.
                    // Otherwise both storage permissions are requested at runtime.
                    if (isWritePermissionAccess) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    } else {
                        rxPermissions.request(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(granted -> {
                                    // Written whatever the outcome, marking that the album
                                    // permission has been asked for. With two permissions
                                    // requested, granted is true only when both are granted.
                                    PrefsUtils.putBoolean(getApplicationContext(), "hasRequestAlbum", true);
                                    if (granted) {
                                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                        startActivityForResult(intent, 12);
                                    } else {
                                        showToast("“木舍”需要获取您的设备存储权限");
                                    }
                                });
                    }
                }

                @Override
                public void onCancel() {
                }
            }).build().show(getSupportFragmentManager());
        }
    }

    @OnClick(R.id.camera_help)
    public void onOpenHelp() {
        Intent intent = new Intent(this, ImageSearchHelpActivity.class);
        intent.putExtra("url", ServerUrls.getImageSearchHelpUrl());
        startActivity(intent);
    }

    @OnClick(R.id.back_btn)
    public void onBack() {
        finish();
    }

    /**
     * requestCode is not checked, so every result reaching this activity is treated as the camera
     * result. All entries must be PERMISSION_GRANTED for granted to stay true, and an empty array
     * leaves it true. A denial is saved under forbidCamera, and the camera opens only when granted
     * and not already open.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = true;
        for (int mGrantResult : grantResults) {
            granted = granted && mGrantResult == PackageManager.PERMISSION_GRANTED;
        }
        if (!granted) {
            PrefsUtils.putBoolean(getApplicationContext(), "forbidCamera", true);
        }
        cameraView.setForbidCameraPermission(!granted);
        if (granted && !cameraView.isOpen())
            cameraView.open();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick from request 12 that returns data is handled. Any other result is
        // ignored.
        if (requestCode == 12 && data != null && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            String imagePath = FilePathHelper.getPathFromUri(getApplicationContext(), uri);
            // An empty resolved path ends handling without any message to the user.
            if (TextUtils.isEmpty(imagePath)) {
                return;
            }
            // The check is case-insensitive, so both photo.gif and photo.GIF are rejected.
            if (imagePath.toLowerCase().endsWith(".gif")) {
                showAbnormalToast("不支持Gif图片");
                return;
            }

            long fileSize = FileUtils.getFileSize(imagePath);
            // 5 * 1024 * 1024 = 5,242,880 bytes. A file of exactly that size is still sent
            // uncompressed.
            long maxSize = 5 * 1024 * 1024; // 5M
            if (fileSize <= maxSize) {
                gotoAnalysis(imagePath, false);
            } else {
                String mAllPicturesPath = "";
                // getExternalFilesDir returns null when external storage is unavailable, which
                // leaves the path empty and skips compression.
                if (getExternalFilesDir(Environment.DIRECTORY_PICTURES) != null) {
                    mAllPicturesPath = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath();
                }
                if (TextUtils.isEmpty(mAllPicturesPath)) {
                    // 没有图片目录，不压缩，使用原图
                    gotoAnalysis(imagePath, false);
                    return;
                }
                File file = new File(mAllPicturesPath);

                // Creates the directory, and any missing parents, before Luban writes into it.
                if (!file.exists()) {
                    file.mkdirs();
                }
                // ignoreBy(100) leaves files under 100 KB uncompressed, and the filter skips empty
                // paths and GIFs. On success the compressed copy is passed with isTempImage true.
                // On error the original path is used with false.
                Luban.with(this).load(imagePath)
                        .ignoreBy(100)
                        .setTargetDir(mAllPicturesPath)
                        .filter(path -> isSupportedImage(path))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                gotoAnalysis(file.getAbsolutePath(), true);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // 压缩失败，使用原图
                                dismissLoading();
                                gotoAnalysis(imagePath, false);
                            }
                        }).launch();
            }
        }
    }

    /**
     * Returns false for null or empty paths and for names ending in .gif in any case, such as
     * a.GIF. Every other path returns true.
     */
    private static boolean isSupportedImage(String path) {
        if (!TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif")) {
            return true;
        }
        return false;
    }


    /**
     * Both album routes end here: the original file and the compressed copy. isFromAlbum is always
     * true, and isTempImage is true only for a compressed copy in the Pictures directory.
     */
    @LoginRequired
    private void gotoAnalysis(String imagePath, final boolean isTempImage) {
        Intent intent = new Intent(this, ImageSearchResultActivity.class);
        intent.putExtra("isFromAlbum", true);
        intent.putExtra("imagePath", imagePath);
        intent.putExtra("isTempImage", isTempImage);
        startActivity(intent);
    }

    @Override
    public String getModuleName() {
        return "detail";
    }

    @Override
    public String getRouterName() {
        return "cameraCapture";
    }
}
