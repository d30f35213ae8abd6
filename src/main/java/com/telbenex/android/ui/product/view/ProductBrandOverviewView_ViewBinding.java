/*
 * Wires nine child views of the brand overview layout into fields of ProductBrandOverviewView by
 * resource id, and later clears them. The constructor looks each view up under the given source
 * view and casts it to the field's type. unbind drops the binding's reference to the target and
 * then nulls every field it set. Each binding can be unbound once, since a second call finds
 * target already null and throws.
 */
package com.telbenex.android.ui.product.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.widget.UIImageView;

public class ProductBrandOverviewView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as the marker that the bindings
   * are gone.
   */
  private ProductBrandOverviewView target;

  /**
   * Each lookup below fails with an exception if source has no view with that id or the view is
   * not of the requested class, so the layout must hold all nine ids; the quoted string only names
   * the field in that error.
   */
  @UiThread
  public ProductBrandOverviewView_ViewBinding(ProductBrandOverviewView target, View source) {
    this.target = target;

    target.mBrandImage = Utils.findRequiredViewAsType(source, R.id.image_brand, "field 'mBrandImage'", UIImageView.class);
    target.mNameText = Utils.findRequiredViewAsType(source, R.id.text_brand_name, "field 'mNameText'", TextView.class);
    target.mDescText = Utils.findRequiredViewAsType(source, R.id.text_desc, "field 'mDescText'", TextView.class);
    target.mImageLayout = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'mImageLayout'", LinearLayout.class);
    target.mImageOne = Utils.findRequiredViewAsType(source, R.id.image1, "field 'mImageOne'", ImageView.class);
    target.mImageTwo = Utils.findRequiredViewAsType(source, R.id.image2, "field 'mImageTwo'", ImageView.class);
    target.mImageThree = Utils.findRequiredViewAsType(source, R.id.image3, "field 'mImageThree'", ImageView.class);
    target.mImageFour = Utils.findRequiredViewAsType(source, R.id.image4, "field 'mImageFour'", ImageView.class);
    target.mSubBtn = Utils.findRequiredViewAsType(source, R.id.btn_subscribe, "field 'mSubBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductBrandOverviewView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind throws above instead of running again.
    this.target = null;

    target.mBrandImage = null;
    target.mNameText = null;
    target.mDescText = null;
    target.mImageOne = null;
    target.mImageTwo = null;
    target.mImageThree = null;
    target.mImageFour = null;
    target.mImageLayout=null;
    target.mSubBtn = null;
  }
}
