/*
 * Extends the base message binding for a board message. It first binds the shared avatar, time,
 * container and send-error views through the base constructor. It then binds the author name,
 * cover image, attachment frame and the invalid-state views and text. Taps on the cover go to
 * onClickBoard.
 */
package com.telbenex.android.ui.message.message;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.widget.UIImageView;

public class BoardMessageItem_ViewBinding extends BaseMessageItem_ViewBinding {
  private BoardMessageItem target;

  private View coverClickView;

  public BoardMessageItem_ViewBinding(final BoardMessageItem target, View source) {
    // Runs first, so a missing shared view throws before any board view is looked up.
    super(target, source);

    this.target = target;

    View view;
    target.mAuthorNameTextView = Utils.findRequiredViewAsType(source, R.id.design_author_name, "field 'mAuthorNameTextView'", TextView.class);
    // The cover view is both stored and made clickable, so one lookup serves the field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.design_img, "field 'mCoverImageView' and method 'onClickBoard'");
    target.mCoverImageView = Utils.castView(view, R.id.design_img, "field 'mCoverImageView'", UIImageView.class);
    coverClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBoard(clickedView);
      }
    });
    target.mAttachmentLayout = Utils.findRequiredViewAsType(source, R.id.design_img_layout, "field 'mAttachmentLayout'", FrameLayout.class);
    // The invalid layout, image and text are bound together, so the item can show them in place of
    // the cover.
    target.mInvalidLayout = Utils.findRequiredView(source, R.id.invalid_layout, "field 'mInvalidLayout'");
    target.mInvalidImage = Utils.findRequiredViewAsType(source, R.id.invalid_img, "field 'mInvalidImage'", ImageView.class);
    // Stored as a plain View, with no type check, as the code never reads it as a specific widget.
    target.mAuthorByView = Utils.findRequiredView(source, R.id.design_name_by, "field 'mAuthorByView'");
    target.mInvalidText = Utils.findRequiredViewAsType(source, R.id.invalid_text, "field 'mInvalidText'", TextView.class);
  }
}
