/*
 * Draws a user avatar. The constructor inflates avatar_item into this frame, binds its image and
 * name views, and applies the nameTextSize, borderWidth and borderColor attributes. setUser,
 * setAvatarAndName and setSyUser each pick a placeholder color from the name. With no image path
 * they show the name over a circle-cropped block of that color; otherwise they clear the text and
 * load the image at the S160WH size. Only setUser stores the User that getUser returns.
 */
package com.telbenex.android.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telbenex.android.R;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.common.entity.user.SyUser;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.util.ColorUtils;
import com.telbenex.android.common.util.ImageUrlHelper;

public class AvatarItem extends FrameLayout {

    @BindView(R.id.avatar_image_view)
    UIImageView mAvatarImageView;
    @BindView(R.id.name_text_view)
    TextView mNameTextView;

    /**
     * Starting color only; every setter replaces it with ColorUtils.pickColorForText of the name.
     */
    private int placeholderColor = Color.parseColor("#dde3e6");

    private int borderWidth;
    private int borderColor;

    private User user;

    public User getUser() {
        return user;
    }

    public AvatarItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

        borderWidth = DensityUtils.dipToPx(getContext(), 1.0F);
        borderColor = Color.WHITE;

        // Resolves attrs against the AvatarItem styleable and defStyleAttr. The TypedArray is
        // recycled at the end of the constructor.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AvatarItem, defStyleAttr, 0);
        float nameTextSize = array.getDimensionPixelSize(R.styleable.AvatarItem_nameTextSize, 0);
        // Border width defaults to 1 px when unset, and negative values are clamped to 0. Border
        // color defaults to white.
        borderWidth = array.getDimensionPixelSize(R.styleable.AvatarItem_borderWidth, 1);
        if (borderWidth < 0) {
            borderWidth = 0;
        }
        borderColor = array.getColor(R.styleable.AvatarItem_borderColor, Color.WHITE);

        // Text size is overridden only when the attribute is present, leaving the layout's own
        // size otherwise. The value is already in pixels, hence COMPLEX_UNIT_PX.
        if (array.hasValue(R.styleable.AvatarItem_nameTextSize)) {
            mNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize);
        }
        mAvatarImageView.setBorderColor(borderColor);
        mAvatarImageView.setBorderWidth(borderWidth);
        array.recycle();
    }

    public AvatarItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        // Inflating with this as root attaches the layout's children here. Binding that result
        // fills both view fields before the constructor touches them.
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.avatar_item, this));
    }

    public void setUser(User user) {
        // user must be non-null. Its nickname picks the placeholder color even when a profile
        // image exists.
        this.user = user;
        placeholderColor = ColorUtils.pickColorForText(user.getNickname());
        if (TextUtils.isEmpty(user.getProfileImg())) {
            mNameTextView.setText(user.getNickname());
            Glide.with(this)
                    .load(new ColorDrawable(placeholderColor))
                    .circleCrop()
                    .into(mAvatarImageView);
        } else {
            // Clearing the text keeps a reused avatar from showing an old name over the loaded
            // picture.
            mNameTextView.setText("");
            Glide
                    .with(this)
                    .load(ImageUrlHelper.buildImageUrl(user.getProfileImg(), ImageUrlHelper.ImageKind.OTHER, ImageUrlHelper.ImageSize.S160WH))
                    .into(mAvatarImageView);
        }
        invalidate();
    }

    public void setAvatarAndName(String avatarUrl, String name) {
        placeholderColor = ColorUtils.pickColorForText(name);
        if (TextUtils.isEmpty(avatarUrl)) {
            mNameTextView.setText(name);
            Glide.with(this)
                    .load(new ColorDrawable(placeholderColor))
                    .circleCrop()
                    .into(mAvatarImageView);
        } else {
            mNameTextView.setText("");
            Glide
                    .with(this)
                    .load(ImageUrlHelper.buildImageUrl(avatarUrl, ImageUrlHelper.ImageKind.OTHER, ImageUrlHelper.ImageSize.S160WH))
                    .into(mAvatarImageView);
        }
        invalidate();
    }

    public void setSyUser(SyUser syUser) {
        placeholderColor = ColorUtils.pickColorForText(syUser.getNickname());
        if (TextUtils.isEmpty(syUser.getLogo())) {
            mNameTextView.setText(syUser.getNickname());
            Glide.with(this)
                    .load(new ColorDrawable(placeholderColor))
                    .circleCrop()
                    .into(mAvatarImageView);
        } else {
            mNameTextView.setText("");
            Glide
                    .with(this)
                    .load(ImageUrlHelper.buildImageUrl(syUser.getLogo(), ImageUrlHelper.ImageKind.OTHER, ImageUrlHelper.ImageSize.S160WH))
                    .into(mAvatarImageView);
        }
        invalidate();
    }

}
