package com.telbenex.android.ui.debug;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.e.h;
import com.bumptech.glide.load.d.a.z;
import com.bumptech.glide.load.d.c.c_2;
import com.telbenex.android.R;
import com.telbenex.android.base.glide.BlurTransformation;
import com.telbenex.android.base.glide.MaskTransformation;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.common.ui.titlebar.TitleBarStyle;
import com.telbenex.android.ui.base.AbstractShareActivity;

/**
 * Debug screen that loads the same remote image into eight views, each with a different request
 * setup, so the results can be compared side by side.
 */
public class BaseWidgetStyleActivity extends AbstractShareActivity {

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
        super.onCreate(savedInstanceState);
        initTitleBar();
        setStatusBarLightMode(true);
    }

    /**
     * Despite its name, this method does not touch the title bar; it starts one image request per
     * view.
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


        com.bumptech.glide.c_2.a(this).a("https://ss3.baidu.com/9fo3dSag_xI4khGko9WTAnF6hhy/image/h%3D300/sign=1ac3db8a3aadcbef1e3478069cae2e0e/cdbf6c81800a19d8765f664b38fa828ba61e4624.jpg")
                .j()
                .a(c_2.c())
                .a(image);
        // Blur strength 5 here and 20 in the combined request below, so the two levels can be told
        // apart.
        com.bumptech.glide.c_2.a(this).a("https://ss3.baidu.com/9fo3dSag_xI4khGko9WTAnF6hhy/image/h%3D300/sign=1ac3db8a3aadcbef1e3478069cae2e0e/cdbf6c81800a19d8765f664b38fa828ba61e4624.jpg")
                .a(h.b(new BlurTransformation(this, 5F)))
                .a(c_2.c())
                .a(proportionImage);
        // These two requests add no options at all, unlike the others.
        com.bumptech.glide.c_2.a(this).a("https://ss3.baidu.com/9fo3dSag_xI4khGko9WTAnF6hhy/image/h%3D300/sign=1ac3db8a3aadcbef1e3478069cae2e0e/cdbf6c81800a19d8765f664b38fa828ba61e4624.jpg")
                .a(circleImage);
        com.bumptech.glide.c_2.a(this).a("https://ss3.baidu.com/9fo3dSag_xI4khGko9WTAnF6hhy/image/h%3D300/sign=1ac3db8a3aadcbef1e3478069cae2e0e/cdbf6c81800a19d8765f664b38fa828ba61e4624.jpg")
                .a(roundedImage);

        // blur combined with rounded corners
        com.bumptech.glide.load.h mh = new com.bumptech.glide.load.h<>(new BlurTransformation(this, 20F),
                new z(42));
        com.bumptech.glide.c_2.a(this).a("https://ss3.baidu.com/9fo3dSag_xI4khGko9WTAnF6hhy/image/h%3D300/sign=1ac3db8a3aadcbef1e3478069cae2e0e/cdbf6c81800a19d8765f664b38fa828ba61e4624.jpg")
                .a(h.b(mh))
                .a(c_2.c())
                .a(glideRoundedImage);

        // The btn_icon_collected drawable is the shape passed to MaskTransformation.
        com.bumptech.glide.c_2.a(this).a("https://ss3.baidu.com/9fo3dSag_xI4khGko9WTAnF6hhy/image/h%3D300/sign=1ac3db8a3aadcbef1e3478069cae2e0e/cdbf6c81800a19d8765f664b38fa828ba61e4624.jpg")
                .a(h.b(new MaskTransformation(this, R.drawable.btn_icon_collected)))
                .a(maskRoundedImage);

        com.bumptech.glide.c_2.a(this).a("https://ss3.baidu.com/9fo3dSag_xI4khGko9WTAnF6hhy/image/h%3D300/sign=1ac3db8a3aadcbef1e3478069cae2e0e/cdbf6c81800a19d8765f664b38fa828ba61e4624.jpg")
                .a(c_2.c())
                .a(itemImage);

        com.bumptech.glide.c_2.a(this).a("https://ss3.baidu.com/9fo3dSag_xI4khGko9WTAnF6hhy/image/h%3D300/sign=1ac3db8a3aadcbef1e3478069cae2e0e/cdbf6c81800a19d8765f664b38fa828ba61e4624.jpg")
                .a(c_2.c())
                .a(normalImage);

    }
}
