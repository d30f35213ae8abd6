/*
 * Shows one photo. The URL from the intent's PHOTO extra is expanded by ImageUrlHelper to a size
 * variant and loaded by Glide into the bound ImageView.
 */
package com.telbenex.android.ui.userpage;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.telbenex.android.R;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.ui.base.BaseShareActivity;

public class AvatarImageActivity extends BaseShareActivity {

    private String photoUrl;

    @OnClick(R.id.image)
    public void click() {
    }


    @BindView(R.id.image)
    ImageView mImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avatar_activity);
        ButterKnife.bind(this);
        loadAvatar();
    }

    /**
     * Relies on getIntentParams having stored photoUrl and on ButterKnife.bind having set
     * mImageView, which is why onCreate binds before calling this.
     */
    private void loadAvatar() {
        Glide.with(this)
                .load(ImageUrlHelper.buildImageUrl(photoUrl,
                        ImageUrlHelper.ImageKind.OTHER, ImageUrlHelper.ImageSize.S1237W))
                .into(mImageView);
    }

    @Override
    protected void getIntentParams() {
        photoUrl = getIntent().getStringExtra("PHOTO");
    }
}
