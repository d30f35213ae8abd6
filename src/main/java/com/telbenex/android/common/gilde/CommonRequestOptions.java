package com.telbenex.android.common.gilde;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.e.a_2;
import com.bumptech.glide.e.h;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.b.j;
import com.bumptech.glide.load.d.a.m;

/**
 * 返回 CommonRequestOptions 类型的 RequestOptions 封装
 */
public final class CommonRequestOptions  extends h implements Cloneable {

    /**
     * Each wrapper calls a super method and casts the result back. A result of any other class
     * throws ClassCastException.
     */
    public CommonRequestOptions withSizeMultiplier(float sizeMultiplier) {
        return (CommonRequestOptions) super.a(sizeMultiplier);
    }

    /**
     * The two boolean setters call different super methods: this one calls a, and withBooleanFlag
     * calls b.
     */
    public CommonRequestOptions withBooleanOption(boolean flag) {
        return (CommonRequestOptions) super.a(flag);
    }

    public CommonRequestOptions withDownsampleStrategy(j downsampleStrategy) {
        return (CommonRequestOptions) super.a(downsampleStrategy);
    }

    public CommonRequestOptions withPriority(Priority priority) {
        return (CommonRequestOptions) super.a(priority);
    }

    public CommonRequestOptions withPlaceholderDrawable(Drawable drawable) {
        return (CommonRequestOptions) super.b(drawable);
    }

    public CommonRequestOptions withIntOption(int value) {
        return (CommonRequestOptions) super.a(value);
    }

    public CommonRequestOptions withFallbackDrawable(Drawable drawable) {
        return (CommonRequestOptions) super.c(drawable);
    }

    public CommonRequestOptions withResourceId(int resourceId) {
        return (CommonRequestOptions) super.b(resourceId);
    }

    public CommonRequestOptions withBooleanFlag(boolean value) {
        return (CommonRequestOptions) super.b(value);
    }

    public CommonRequestOptions withOverrideSize(int width, int height) {
        return (CommonRequestOptions) super.b(width, height);
    }

    /**
     * The parameter is a Key, so the call resolves to the a overload that takes a Key.
     */
    public CommonRequestOptions withTransformation(Key transformation) {
        return (CommonRequestOptions) super.a(transformation);
    }

    /**
     * copyOptions calls c while cloneOptions calls f; don't swap them.
     */
    public CommonRequestOptions copyOptions() {
        return (CommonRequestOptions) super.c();
    }

    public <Y> CommonRequestOptions withOptionValue(Option<Y> option, Y value) {
        return (CommonRequestOptions) super.a(option, value);
    }

    public CommonRequestOptions withResourceClass(Class<?> resourceClass) {
        return (CommonRequestOptions) super.a(resourceClass);
    }

    public CommonRequestOptions withDecodeFormat(DecodeFormat decodeFormat) {
        return (CommonRequestOptions) super.a(decodeFormat);
    }

    public CommonRequestOptions cloneOptions() {
        return (CommonRequestOptions) super.f();
    }

    /**
     * The parameter type m selects this a overload. Passing a Transformation<Bitmap> variable
     * selects withBitmapTransformation's overload instead.
     */
    public CommonRequestOptions withCenterCrop(m transformation) {
        return (CommonRequestOptions) super.a(transformation);
    }

    public CommonRequestOptions fitCenter() {
        return (CommonRequestOptions) super.g();
    }

    public CommonRequestOptions centerInside() {
        return (CommonRequestOptions) super.h();
    }

    public CommonRequestOptions centerCrop() {
        return (CommonRequestOptions) super.i();
    }

    public CommonRequestOptions circleCrop() {
        return (CommonRequestOptions) super.j();
    }

    public CommonRequestOptions withBitmapTransformation(Transformation<Bitmap> transformation) {
        return (CommonRequestOptions) super.a(transformation);
    }

    @SafeVarargs
    public final CommonRequestOptions withBitmapTransformations(Transformation<Bitmap>... transformations) {
        return (CommonRequestOptions) super.a(transformations);
    }

    /**
     * Passes the same array to b instead of a.
     */
    @SuppressWarnings("unchecked")
    @Deprecated
    @SafeVarargs
    public final CommonRequestOptions withBitmapTransformationsOld(Transformation<Bitmap>... transformations) {
        return (CommonRequestOptions) super.b(transformations);
    }

    /**
     * Accepts options of any a_2 subtype, not only CommonRequestOptions.
     */
    public CommonRequestOptions applyRequestOptions(a_2<?> toApply) {
        return (CommonRequestOptions) super.b(toApply);
    }

    public CommonRequestOptions noTransform() {
        return (CommonRequestOptions) super.k();
    }

    public CommonRequestOptions noAnimation() {
        return (CommonRequestOptions) super.l();
    }

}
