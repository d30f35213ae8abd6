/*
 * Shows text in a TextView preceded by the iconImage drawable, drawn through a CenteredImageSpan.
 */
package com.telbenex.android.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telbenex.android.base.util.CenteredImageSpan;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.R;

public class IconTextHelper {

    public static void setTextWithIcon(Context context, TextView textView, String text) {
        // A null TextView or a drawable that cannot be resolved leaves the view untouched.
        if (textView == null) {
            return;
        }
        Drawable imageImage = ContextCompat.getDrawable(context, R.drawable.iconImage);
        if (imageImage == null) {
            return;
        }
        // The bounds are set to 52dp by 15dp, converted to pixels by DensityUtils.
        imageImage.setBounds(0, 0, DensityUtils.dpToPx(context, 52.0F), DensityUtils.dpToPx(context, 15.0F));
        CenteredImageSpan span = new CenteredImageSpan(imageImage);
        SpannableString imageSpan = new SpannableString("图片" + text);
        // The span covers the two placeholder characters at indices 0 and 1, so they are drawn as
        // the icon and the caller's text follows.
        imageSpan.setSpan(span, 0, 2, ImageSpan.ALIGN_BASELINE);
        textView.setText(imageSpan);
    }
}
