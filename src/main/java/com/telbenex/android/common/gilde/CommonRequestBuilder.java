package com.telbenex.android.common.gilde;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.e.a_2;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.d.a.m;
import com.telbenex.android.base.glide.GlideOptions;

/**
 * 返回 CommonRequestBuilder 类型的 RequestBuilder 封装
 */
public class CommonRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType>
        implements Cloneable {

    /**
     * Each wrapper casts the super result back to this type. Only the raw CommonRequestBuilder
     * class is checked at runtime, because TranscodeType is erased.
     */
    public CommonRequestBuilder<TranscodeType> withSizeMultiplier(float sizeMultiplier) {
        return (CommonRequestBuilder<TranscodeType>) super.a(sizeMultiplier);
    }

    public CommonRequestBuilder<TranscodeType> withBooleanOption(boolean value) {
        return (CommonRequestBuilder<TranscodeType>) super.a(value);
    }

    public CommonRequestBuilder<TranscodeType> withDownsampleStrategy(com.bumptech.glide.load.b.j downsampleStrategy) {
        return (CommonRequestBuilder<TranscodeType>) super.a(downsampleStrategy);
    }

    public CommonRequestBuilder<TranscodeType> withPriority(Priority priority) {
        return (CommonRequestBuilder<TranscodeType>) super.a(priority);
    }

    public CommonRequestBuilder<TranscodeType> withPlaceholderDrawable(Drawable drawable) {
        return (CommonRequestBuilder<TranscodeType>) super.b(drawable);
    }

    public CommonRequestBuilder<TranscodeType> withIntOption(int value) {
        return (CommonRequestBuilder<TranscodeType>) super.a(value);
    }

    public CommonRequestBuilder<TranscodeType> withFallbackDrawable(Drawable drawable) {
        return (CommonRequestBuilder<TranscodeType>) super.c(drawable);
    }

    public CommonRequestBuilder<TranscodeType> withResourceId(int resourceId) {
        return (CommonRequestBuilder<TranscodeType>) super.b(resourceId);
    }

    public CommonRequestBuilder<TranscodeType> withBooleanFlag(boolean value) {
        return (CommonRequestBuilder<TranscodeType>) super.b(value);
    }

    public CommonRequestBuilder<TranscodeType> withOverrideSize(int width, int height) {
        return (CommonRequestBuilder<TranscodeType>) super.b(width, height);
    }

    public CommonRequestBuilder<TranscodeType> withTransformation(Key transformation) {
        return (CommonRequestBuilder<TranscodeType>) super.a(transformation);
    }

    public <Y> CommonRequestBuilder<TranscodeType> withOptionValue(Option<Y> option, Y value) {
        return (CommonRequestBuilder<TranscodeType>) super.a(option, value);
    }

    public CommonRequestBuilder<TranscodeType> withResourceClass(Class<?> resourceClass) {
        return (CommonRequestBuilder<TranscodeType>) super.a(resourceClass);
    }

    public CommonRequestBuilder<TranscodeType> withDecodeFormat(DecodeFormat decodeFormat) {
        return (CommonRequestBuilder<TranscodeType>) super.a(decodeFormat);
    }

    /**
     * cloneOptions calls f while copyBuilder calls a; the two are not interchangeable.
     */
    public CommonRequestBuilder<TranscodeType> cloneOptions() {
        return (CommonRequestBuilder<TranscodeType>) super.f();
    }

    public CommonRequestBuilder<TranscodeType> withCenterCrop(m transformation) {
        return (CommonRequestBuilder<TranscodeType>) super.a(transformation);
    }

    public CommonRequestBuilder<TranscodeType> fitCenter() {
        return (CommonRequestBuilder<TranscodeType>) super.g();
    }

    public CommonRequestBuilder<TranscodeType> centerInside() {
        return (CommonRequestBuilder<TranscodeType>) super.h();
    }

    public CommonRequestBuilder<TranscodeType> centerCrop() {
        return (CommonRequestBuilder<TranscodeType>) super.i();
    }

    public CommonRequestBuilder<TranscodeType> circleCrop() {
        return (CommonRequestBuilder<TranscodeType>) super.j();
    }

    public CommonRequestBuilder<TranscodeType> withBitmapTransformation(Transformation<Bitmap> transformation) {
        return (CommonRequestBuilder<TranscodeType>) super.a(transformation);
    }

    public CommonRequestBuilder<TranscodeType> withBitmapTransformations(Transformation<Bitmap>... transformations) {
        return (CommonRequestBuilder<TranscodeType>) super.a(transformations);
    }

    @Deprecated
    public CommonRequestBuilder<TranscodeType> withBitmapTransformationsOld(Transformation<Bitmap>... transformations) {
        return (CommonRequestBuilder<TranscodeType>) super.b(transformations);
    }

    /**
     * Here the call is a, while CommonRequestOptions.applyRequestOptions calls b.
     */
    public CommonRequestBuilder<TranscodeType> applyRequestOptions(a_2<?> requestOptions) {
        return (CommonRequestBuilder<TranscodeType>) super.a(requestOptions);
    }

    public CommonRequestBuilder<TranscodeType> withTransition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (CommonRequestBuilder<TranscodeType>) super.a(transitionOptions);
    }

    @SuppressWarnings("unchecked")
    public CommonRequestBuilder<TranscodeType> withRequestListener(com.bumptech.glide.e.g<TranscodeType> requestListener) {
        return (CommonRequestBuilder<TranscodeType>) super.a(requestListener);
    }

    /**
     * Takes the same parameter type as withRequestListener but calls b instead of a.
     */
    public CommonRequestBuilder<TranscodeType> withThumbnail(com.bumptech.glide.e.g<TranscodeType> thumbnailRequest) {
        return (CommonRequestBuilder<TranscodeType>) super.b(thumbnailRequest);
    }

    /**
     * The model setters differ only by static parameter type, which picks the super overload. A
     * String passed through withModel goes to the Object overload, not the String one.
     */
    public CommonRequestBuilder<TranscodeType> withModel(Object model) {
        return (CommonRequestBuilder<TranscodeType>) super.a(model);
    }

    public CommonRequestBuilder<TranscodeType> withDrawableModel(Drawable model) {
        return (CommonRequestBuilder<TranscodeType>) super.a(model);
    }

    public CommonRequestBuilder<TranscodeType> withStringModel(String model) {
        return (CommonRequestBuilder<TranscodeType>) super.a(model);
    }

    public CommonRequestBuilder<TranscodeType> withIntegerModel(Integer model) {
        return (CommonRequestBuilder<TranscodeType>) super.a(model);
    }

    public CommonRequestBuilder<TranscodeType> copyBuilder() {
        return (CommonRequestBuilder<TranscodeType>) super.a();
    }

    /**
     * roundedCorners is passed straight to GlideOptions.withRoundedCorners along with this
     * builder. The result is cast back, so it must be a CommonRequestBuilder.
     */
    public CommonRequestBuilder<TranscodeType> applyCustomInt(int roundedCorners) {
        return (CommonRequestBuilder<TranscodeType>) GlideOptions.withRoundedCorners(this, roundedCorners);
    }

    /**
     * A null color is allowed and skips the color drawables. An unparsable color falls back to
     * white.
     */
    public CommonRequestBuilder<TranscodeType> applyColorPlaceholder(String color) {
        return (CommonRequestBuilder<TranscodeType>) GlideOptionsUtil.applyColorPlaceholder(this, color);
    }

    /**
     * Uses the fixed placeholder resource; applyAlternateOptions uses the alternate one.
     */
    public CommonRequestBuilder<TranscodeType> applyStaticOptions() {
        return (CommonRequestBuilder<TranscodeType>) GlideOptionsUtil.applyStaticOptions(this);
    }

    public CommonRequestBuilder<TranscodeType> applyAlternateOptions() {
        return (CommonRequestBuilder<TranscodeType>) GlideOptionsUtil.applyAlternateOptions(this);
    }

    /**
     * Package-private, so only classes in this package can construct builders directly.
     */
    CommonRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

}
