/*
 * Connects a CameraActivity to its layout. The constructor stores the parent FrameLayout in the
 * target's mParent field. It then attaches debounced click listeners that forward to the target's
 * toggle-face, snapshot, album, help and back handlers. The five clickable views are held only
 * here, so unbind can detach their listeners. unbind clears everything and throws if it is called
 * twice.
 */
package com.telbenex.android.ui.photosearch;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  private View toggleFaceView;

  private View snapshotView;

  private View openAlbumView;

  private View cameraHelpView;

  private View backButtonView;

  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if R.id.parent is absent from source or is not a FrameLayout.
    target.mParent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'mParent'", FrameLayout.class);
    // A missing id fails here with a message naming the handler, since this view is bound only for
    // its click.
    view = Utils.findRequiredView(source, R.id.toggle_face, "method 'toggleFace'");
    toggleFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toggleFace();
      }
    });
    view = Utils.findRequiredView(source, R.id.snapshot, "method 'onTakeSnapshot'");
    snapshotView = view;
    // Clicks that arrive before the listener re-enables itself are dropped, so a rapid double tap
    // reaches onTakeSnapshot once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTakeSnapshot();
      }
    });
    view = Utils.findRequiredView(source, R.id.open_album, "method 'onOpenAlbum'");
    openAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onOpenAlbum();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_help, "method 'onOpenHelp'");
    cameraHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onOpenHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBack'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    CameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing anything makes a repeated unbind throw.
    this.target = null;

    target.mParent = null;

    // Each listener's closure holds the activity, so detaching the listeners stops these views
    // from keeping the activity reachable.
    toggleFaceView.setOnClickListener(null);
    toggleFaceView = null;
    snapshotView.setOnClickListener(null);
    snapshotView = null;
    openAlbumView.setOnClickListener(null);
    openAlbumView = null;
    cameraHelpView.setOnClickListener(null);
    cameraHelpView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
