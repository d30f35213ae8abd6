/*
 * Prefixes the text of a TextView with an inline icon drawn by a CenteredImageSpan. Each method
 * loads its drawable, sizes it from dp converted to pixels, and lays the image span over a
 * two-character prefix placed before the caller's text. The three methods differ only in the
 * drawable and its size: 52×17 dp, 32×17 dp and 52×15 dp.
 */
package com.telbenex.android.common.user;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telbenex.android.base.util.CenteredImageSpan;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.R;

public class IconTextHelper {
  public static void setPgzgIconText(Context context, TextView textView, String text) {
    // A null view, or a drawable that fails to load, leaves the view's text unchanged.
    if (textView == null) {
      return;
    }
    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_pgzg);
    if (drawable == null) {
      return;
    }
    // The span draws the drawable at these bounds, so this sets the icon's on-screen size.
    drawable.setBounds(0, 0, DensityUtils.dpToPx(context, 52.0F),
        DensityUtils.dpToPx(context, 17.0F));

    CenteredImageSpan drawableSpan = new CenteredImageSpan(drawable);
    // The two prefix characters only reserve the place the image covers, so the caller's text
    // starts at index 2.
    SpannableString spannableString = new SpannableString("图片" + text);

    // The span covers indices 0 and 1, exactly the prefix, so no character of the caller's text is
    // hidden.
    spannableString.setSpan(drawableSpan, 0, 2, 1);
    textView.setText(spannableString);
  }

  public static void setTaobaoIconText(Context context, TextView textView, String text) {
    if (textView == null) {
      return;
    }
    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_tb);
    if (drawable == null) {
      return;
    }
    drawable.setBounds(0, 0, DensityUtils.dpToPx(context, 32.0F),
        DensityUtils.dpToPx(context, 17.0F));

    CenteredImageSpan drawableSpan = new CenteredImageSpan(drawable);
    SpannableString spannableString = new SpannableString("图片" + text);

    spannableString.setSpan(drawableSpan, 0, 2, 1);
    textView.setText(spannableString);
  }

  public static void setPgzgSmallIconText(Context context, TextView textView, String text) {
    if (textView == null) {
      return;
    }
    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_pgzg);
    if (drawable == null) {
      return;
    }
    drawable.setBounds(0, 0, DensityUtils.dpToPx(context, 52.0F),
        DensityUtils.dpToPx(context, 15.0F));

    CenteredImageSpan drawableSpan = new CenteredImageSpan(drawable);
    SpannableString spannableString = new SpannableString("图片" + text);

    spannableString.setSpan(drawableSpan, 0, 2, 1);
    textView.setText(spannableString);
  }
}
