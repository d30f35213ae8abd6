/*
 * Supplies Glide request builders of the CommonRequestBuilder subtype and keeps this manager's
 * default options a CommonRequestOptions. Each creation path ends in the overridden as(), because
 * Glide's RequestManager builds bitmap, GIF, drawable and load requests through as() and keeps the
 * builder made there while applying options or the model. The overrides below only narrow the
 * return type with a cast, which holds because of that route. The constructor passes its four
 * arguments to RequestManager unchanged.
 */
package com.telbenex.android.common.gilde;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * 对 Glide 的 RequestManager 进行封装，统一返回自定义的请求构建器并使用自定义的请求配置
 *
 */
public class GlideRequests extends RequestManager {

    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode requestManagerTreeNode, @NonNull Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @NonNull
    @Override
    protected void setRequestOptions(@NonNull RequestOptions requestOptions) {
        // Options of the custom subtype are stored as given; any other RequestOptions is passed to
        // applyRequestOptions on a new CommonRequestOptions and that result is stored, so callers
        // may hand in plain Glide options.
        if (requestOptions instanceof CommonRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new CommonRequestOptions().applyRequestOptions(requestOptions));
        }
    }

    @NonNull
    @Override
    @CheckResult
    public <ResourceType> CommonRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Every builder this manager makes is created here, sharing the manager's glide instance
        // and context.
        return new CommonRequestBuilder<>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    @CheckResult
    public CommonRequestBuilder<Bitmap> asBitmap() {
        return (CommonRequestBuilder<Bitmap>) super.asBitmap();
    }

    @NonNull
    @Override
    @CheckResult
    public CommonRequestBuilder<GifDrawable> asGif() {
        return (CommonRequestBuilder<GifDrawable>) super.asGif();
    }

    @NonNull
    @Override
    @CheckResult
    public CommonRequestBuilder<Drawable> asDrawable() {
        return (CommonRequestBuilder<Drawable>) super.asDrawable();
    }

    @NonNull
    @Override
    @CheckResult
    public CommonRequestBuilder<Drawable> load(@Nullable Drawable drawable) {
        return (CommonRequestBuilder<Drawable>) super.load(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public CommonRequestBuilder<Drawable> load(@Nullable String string) {
        return (CommonRequestBuilder<Drawable>) super.load(string);
    }

    @NonNull
    @Override
    @CheckResult
    public CommonRequestBuilder<Drawable> load(@Nullable @DrawableRes @RawRes Integer resourceId) {
        return (CommonRequestBuilder<Drawable>) super.load(resourceId);
    }

}
