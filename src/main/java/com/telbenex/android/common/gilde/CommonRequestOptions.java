/*
 * Standalone option set mirroring CommonRequestBuilder: each method calls one RequestOptions
 * method and casts the result back, keeping chains typed as CommonRequestOptions. An instance
 * holds no model or target; its settings reach a load only once applied to a builder, or merged
 * into other options through applyRequestOptions. Each cast relies on the superclass returning
 * this object or a clone of it.
 */
package com.telbenex.android.common.gilde;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * 返回 CommonRequestOptions 类型的 RequestOptions 封装
 */
public final class CommonRequestOptions  extends RequestOptions implements Cloneable {

    /**
     * Must lie between 0 and 1; 0.25 on a 400-pixel-wide view decodes about 100 pixels wide.
     */
    public CommonRequestOptions withSizeMultiplier(float sizeMultiplier) {
        return (CommonRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    public CommonRequestOptions withBooleanOption(boolean flag) {
        return (CommonRequestOptions) super.useAnimationPool(flag);
    }

    /**
     * The DiskCacheStrategy goes to diskCacheStrategy; NONE, for example, keeps results off disk.
     */
    public CommonRequestOptions withDownsampleStrategy(DiskCacheStrategy downsampleStrategy) {
        return (CommonRequestOptions) super.diskCacheStrategy(downsampleStrategy);
    }

    public CommonRequestOptions withPriority(Priority priority) {
        return (CommonRequestOptions) super.priority(priority);
    }

    /**
     * Drawable shown while the load is running.
     */
    public CommonRequestOptions withPlaceholderDrawable(Drawable drawable) {
        return (CommonRequestOptions) super.placeholder(drawable);
    }

    /**
     * The int is a drawable resource id used as the placeholder.
     */
    public CommonRequestOptions withIntOption(int value) {
        return (CommonRequestOptions) super.placeholder(value);
    }

    /**
     * Drawable shown when the load fails.
     */
    public CommonRequestOptions withFallbackDrawable(Drawable drawable) {
        return (CommonRequestOptions) super.error(drawable);
    }

    /**
     * Resource id of the drawable shown when the load fails.
     */
    public CommonRequestOptions withResourceId(int resourceId) {
        return (CommonRequestOptions) super.error(resourceId);
    }

    /**
     * Passing true skips the memory cache for loads using these options.
     */
    public CommonRequestOptions withBooleanFlag(boolean value) {
        return (CommonRequestOptions) super.skipMemoryCache(value);
    }

    /**
     * Fixes the decoded size at width by height pixels instead of the target's size.
     */
    public CommonRequestOptions withOverrideSize(int width, int height) {
        return (CommonRequestOptions) super.override(width, height);
    }

    /**
     * The parameter is a Key, so the call resolves to the signature overload.
     */
    public CommonRequestOptions withTransformation(Key transformation) {
        return (CommonRequestOptions) super.signature(transformation);
    }

    /**
     * copyOptions and cloneOptions both return a copy of these options.
     */
    public CommonRequestOptions copyOptions() {
        return (CommonRequestOptions) super.clone();
    }

    /**
     * Stores value under option, where decoders and loaders can look it up.
     */
    public <Y> CommonRequestOptions withOptionValue(Option<Y> option, Y value) {
        return (CommonRequestOptions) super.set(option, value);
    }

    /**
     * Restricts decoding to the given resource class.
     */
    public CommonRequestOptions withResourceClass(Class<?> resourceClass) {
        return (CommonRequestOptions) super.decode(resourceClass);
    }

    /**
     * PREFER_RGB_565 uses 2 bytes per pixel instead of 4, halving bitmap memory.
     */
    public CommonRequestOptions withDecodeFormat(DecodeFormat decodeFormat) {
        return (CommonRequestOptions) super.format(decodeFormat);
    }

    public CommonRequestOptions cloneOptions() {
        return (CommonRequestOptions) super.clone();
    }

    /**
     * The parameter type DownsampleStrategy selects this overload. Passing a Transformation<Bitmap> variable
     * selects withBitmapTransformation's overload instead.
     */
    public CommonRequestOptions withCenterCrop(DownsampleStrategy transformation) {
        return (CommonRequestOptions) super.downsample(transformation);
    }

    /**
     * The four crop methods only narrow the superclass return type.
     */
    public CommonRequestOptions fitCenter() {
        return (CommonRequestOptions) super.fitCenter();
    }

    public CommonRequestOptions centerInside() {
        return (CommonRequestOptions) super.centerInside();
    }

    public CommonRequestOptions centerCrop() {
        return (CommonRequestOptions) super.centerCrop();
    }

    public CommonRequestOptions circleCrop() {
        return (CommonRequestOptions) super.circleCrop();
    }

    /**
     * A single transformation replaces any bitmap transformation set before.
     */
    public CommonRequestOptions withBitmapTransformation(Transformation<Bitmap> transformation) {
        return (CommonRequestOptions) super.transform(transformation);
    }

    @SafeVarargs
    public final CommonRequestOptions withBitmapTransformations(Transformation<Bitmap>... transformations) {
        return (CommonRequestOptions) super.transform(transformations);
    }

    /**
     * Passes the same array to the deprecated transforms instead of transform.
     */
    @SuppressWarnings("unchecked")
    @Deprecated
    @SafeVarargs
    public final CommonRequestOptions withBitmapTransformationsOld(Transformation<Bitmap>... transformations) {
        return (CommonRequestOptions) super.transforms(transformations);
    }

    /**
     * Accepts options of any BaseRequestOptions subtype, not only CommonRequestOptions.
     */
    public CommonRequestOptions applyRequestOptions(BaseRequestOptions<?> toApply) {
        return (CommonRequestOptions) super.apply(toApply);
    }

    /**
     * dontTransform clears transformations, including crops set earlier in the chain.
     */
    public CommonRequestOptions noTransform() {
        return (CommonRequestOptions) super.dontTransform();
    }

    /**
     * dontAnimate disables transitions and animated resource decoding.
     */
    public CommonRequestOptions noAnimationOptions() {
        return (CommonRequestOptions) super.dontAnimate();
    }

}
