/*
 * Wires the article detail screen's collect button to its activity. The constructor looks up the
 * view, stores it in the activity's field and sends debounced clicks to onCollectClick, and unbind
 * undoes each of those steps.
 */
package com.telbenex.android.ui.article;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
  private ArticleDetailActivity target;

  /**
   * Kept so that unbind can detach the click listener after the activity's field has been cleared.
   */
  private View collectCheckBoxView;

  public ArticleDetailActivity_ViewBinding(final ArticleDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.collect_check_box, "field 'mCollectView' and method 'onCollectClick'");
    target.mCollectView = Utils.castView(view, R.id.collect_check_box, "field 'mCollectView'", ImageView.class);
    collectCheckBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCollectClick();
      }
    });
  }

  @Override
  public void unbind() {
    ArticleDetailActivity target = this.target;
    // A second call to unbind fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCollectView = null;

    collectCheckBoxView.setOnClickListener(null);
    collectCheckBoxView = null;
  }
}
