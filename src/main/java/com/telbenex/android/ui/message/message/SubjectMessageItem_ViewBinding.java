/*
 * Binds a subject message item's views to its fields after the base binding has run. Each view is
 * looked up by id in the source view and cast to the field's type, and a missing id makes the
 * lookup throw. The cover image is also wired so that a tap calls the item's onClickSubject with
 * the tapped view.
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

public class SubjectMessageItem_ViewBinding extends BaseMessageItem_ViewBinding {
  private SubjectMessageItem target;

  /**
   * Holds the cover image view that the click listener was set on.
   */
  private View viewDesignImg;

  public SubjectMessageItem_ViewBinding(SubjectMessageItem target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mAuthorNameTextView = Utils.findRequiredViewAsType(source, R.id.design_author_name, "field 'mAuthorNameTextView'", TextView.class);
    // Looked up as a plain View first because it feeds both the cast field and the listener; the
    // description string names both in any missing-view error.
    view = Utils.findRequiredView(source, R.id.design_img, "field 'mCoverImageView' and method 'onClickSubject'");
    target.mCoverImageView = Utils.castView(view, R.id.design_img, "field 'mCoverImageView'", UIImageView.class);
    viewDesignImg = view;
    // Debounced so rapid repeated taps do not fire onClickSubject again straight away.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubject(v);
      }
    });
    target.mSlideCountView = Utils.findRequiredViewAsType(source, R.id.slide_count_text_view, "field 'mSlideCountView'", TextView.class);
    target.mAttachmentLayout = Utils.findRequiredViewAsType(source, R.id.design_img_layout, "field 'mAttachmentLayout'", FrameLayout.class);
    // Stored as a plain View with no cast, like mAuthorByView below.
    target.mInvalidLayout = Utils.findRequiredView(source, R.id.invalid_layout, "field 'mInvalidLayout'");
    target.mInvalidImage = Utils.findRequiredViewAsType(source, R.id.invalid_img, "field 'mInvalidImage'", ImageView.class);
    target.mInvalidText = Utils.findRequiredViewAsType(source, R.id.invalid_text, "field 'mInvalidText'", TextView.class);
    target.mAuthorByView = Utils.findRequiredView(source, R.id.design_name_by, "field 'mAuthorByView'");
  }
}
