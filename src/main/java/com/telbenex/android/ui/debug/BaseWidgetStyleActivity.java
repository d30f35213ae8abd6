/*
 * A debug screen that loads one remote image into eight image views with Glide, giving each
 * request a different transformation or transition so the shared image widgets can be compared
 * side by side. The three overrides give the base activity its layout, a normal title bar and a
 * non-fullscreen window. onCreate then calls initTitleBar, which, despite its name, only looks up
 * the views and starts the image requests.
 */
package com.telbenex.android.ui.debug;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.telbenex.android.R;
import com.telbenex.android.base.glide.BlurTransformation;
import com.telbenex.android.base.glide.MaskTransformation;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.common.ui.titlebar.TitleBarStyle;
import com.telbenex.android.ui.base.AbstractShareActivity;

public class BaseWidgetStyleActivity extends AbstractShareActivity {

    /**
     * The views looked up in initTitleBar come from this layout, so every id used there must exist
     * in it.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.base_widget_style_activity;
    }

    @Override
    protected TitleBarStyle getTitleBarStyle() {
        return TitleBarStyle.NORMAL;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before initTitleBar, whose findViewById calls need this activity's content in
        // place.
        super.onCreate(savedInstanceState);
        initTitleBar();
        setStatusBarLightMode(true);
    }

    /**
     * Each Glide.with(this) request is bound to this activity, so its load follows the activity's
     * lifecycle; the requests are independent and do not depend on one another's order.
     */
    private void initTitleBar() {
        ImageView image = findViewById(R.id.image);
        UIImageView proportionImage = findViewById(R.id.proportion_image);
        UIImageView circleImage = findViewById(R.id.circle_image);
        UIImageView roundedImage = findViewById(R.id.rounded_image);
        ImageView glideRoundedImage = findViewById(R.id.glide_rounded_image);
        ImageView maskRoundedImage = findViewById(R.id.mask_rounded_image);
        UIImageView itemImage = findViewById(R.id.item_image);
        ImageView normalImage = findViewById(R.id.normal_image);


        // Baseline: the image as loaded, with a cross-fade when it arrives.
        com.bumptech.glide.Glide.with(this).load("https://ss3.baidu.com/9fo3dSag_xI4khGko9WTAnF6hhy/image/h%3D300/sign=1ac3db8a3aadcbef1e3478069cae2e0e/cdbf6c81800a19d8765f664b38fa828ba61e4624.jpg")
                .lock()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(image);
        // Blurred with radius 5F; bitmapTransform sets an explicit transformation, so Glide skips
        // the one it would otherwise pick from the view's scale type.
        com.bumptech.glide.Glide.with(this).load("https://ss3.baidu.com/9fo3dSag_xI4khGko9WTAnF6hhy/image/h%3D300/sign=1ac3db8a3aadcbef1e3478069cae2e0e/cdbf6c81800a19d8765f664b38fa828ba61e4624.jpg")
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(this, 5F)))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(proportionImage);
        // circleImage and roundedImage get no Glide transformation or transition, so any circular
        // or rounded look for them has to come from the view or its layout.
        com.bumptech.glide.Glide.with(this).load("https://ss3.baidu.com/9fo3dSag_xI4khGko9WTAnF6hhy/image/h%3D300/sign=1ac3db8a3aadcbef1e3478069cae2e0e/cdbf6c81800a19d8765f664b38fa828ba61e4624.jpg")
                .into(circleImage);
        com.bumptech.glide.Glide.with(this).load("https://ss3.baidu.com/9fo3dSag_xI4khGko9WTAnF6hhy/image/h%3D300/sign=1ac3db8a3aadcbef1e3478069cae2e0e/cdbf6c81800a19d8765f664b38fa828ba61e4624.jpg")
                .into(roundedImage);

        // blur combined with rounded corners
        com.bumptech.glide.load.MultiTransformation mh = new com.bumptech.glide.load.MultiTransformation<>(new BlurTransformation(this, 20F),
                new RoundedCorners(42));
        // MultiTransformation runs its parts in order, so the image is blurred with radius 20F
        // first and only then gets corners rounded to 42 pixels, which keeps the cut corners sharp
        // instead of blurring them.
        com.bumptech.glide.Glide.with(this).load("https://ss3.baidu.com/9fo3dSag_xI4khGko9WTAnF6hhy/image/h%3D300/sign=1ac3db8a3aadcbef1e3478069cae2e0e/cdbf6c81800a19d8765f664b38fa828ba61e4624.jpg")
                .apply(RequestOptions.bitmapTransform(mh))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(glideRoundedImage);

        // The image is masked with the btn_icon_collected drawable; unlike most requests here it
        // has no cross-fade, so it appears at once.
        com.bumptech.glide.Glide.with(this).load("https://ss3.baidu.com/9fo3dSag_xI4khGko9WTAnF6hhy/image/h%3D300/sign=1ac3db8a3aadcbef1e3478069cae2e0e/cdbf6c81800a19d8765f664b38fa828ba61e4624.jpg")
                .apply(RequestOptions.bitmapTransform(new MaskTransformation(this, R.drawable.btn_icon_collected)))
                .into(maskRoundedImage);

        // Same cross-fade load as the baseline, so this view can be compared against the plain
        // ImageView below.
        com.bumptech.glide.Glide.with(this).load("https://ss3.baidu.com/9fo3dSag_xI4khGko9WTAnF6hhy/image/h%3D300/sign=1ac3db8a3aadcbef1e3478069cae2e0e/cdbf6c81800a19d8765f664b38fa828ba61e4624.jpg")
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(itemImage);

        com.bumptech.glide.Glide.with(this).load("https://ss3.baidu.com/9fo3dSag_xI4khGko9WTAnF6hhy/image/h%3D300/sign=1ac3db8a3aadcbef1e3478069cae2e0e/cdbf6c81800a19d8765f664b38fa828ba61e4624.jpg")
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(normalImage);

    }
}
