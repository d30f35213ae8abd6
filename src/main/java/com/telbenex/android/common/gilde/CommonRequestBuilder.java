/*
 * Typed facade over Glide's RequestBuilder: every method forwards to one superclass or helper call
 * and casts the result back, so chained calls keep the CommonRequestBuilder type. Settings
 * accumulate on the builder, and cloneOptions or copyBuilder fork it so later changes leave the
 * original alone. Four methods pass the builder to GlideOptions.withRoundedCorners or to
 * GlideOptionsUtil, which sets placeholder and error images. Each cast relies on the called method
 * returning this builder or a copy of the same class.
 */
package com.telbenex.android.common.gilde;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.telbenex.android.base.glide.GlideOptions;

/**
 * 返回 CommonRequestBuilder 类型的 RequestBuilder 封装
 */
public class CommonRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType>
        implements Cloneable {

    /**
     * The multiplier scales the target size and must lie between 0 and 1; 0.5 on a 200x200 view
     * decodes about 100x100.
     */
    public CommonRequestBuilder<TranscodeType> withSizeMultiplier(float sizeMultiplier) {
        return (CommonRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    /**
     * Passes the flag to useAnimationPool, which picks whether animated resources run on Glide's
     * animation executor.
     */
    public CommonRequestBuilder<TranscodeType> withBooleanOption(boolean value) {
        return (CommonRequestBuilder<TranscodeType>) super.useAnimationPool(value);
    }

    /**
     * The argument is a DiskCacheStrategy and goes to diskCacheStrategy; NONE, for example, skips
     * the disk cache.
     */
    public CommonRequestBuilder<TranscodeType> withDownsampleStrategy(DiskCacheStrategy downsampleStrategy) {
        return (CommonRequestBuilder<TranscodeType>) super.diskCacheStrategy(downsampleStrategy);
    }

    public CommonRequestBuilder<TranscodeType> withPriority(Priority priority) {
        return (CommonRequestBuilder<TranscodeType>) super.priority(priority);
    }

    /**
     * Drawable shown while the load is still running.
     */
    public CommonRequestBuilder<TranscodeType> withPlaceholderDrawable(Drawable drawable) {
        return (CommonRequestBuilder<TranscodeType>) super.placeholder(drawable);
    }

    /**
     * The int is a drawable resource id used as the placeholder.
     */
    public CommonRequestBuilder<TranscodeType> withIntOption(int value) {
        return (CommonRequestBuilder<TranscodeType>) super.placeholder(value);
    }

    /**
     * Sets the drawable shown when the load fails.
     */
    public CommonRequestBuilder<TranscodeType> withFallbackDrawable(Drawable drawable) {
        return (CommonRequestBuilder<TranscodeType>) super.error(drawable);
    }

    /**
     * Resource id of the drawable shown when the load fails.
     */
    public CommonRequestBuilder<TranscodeType> withResourceId(int resourceId) {
        return (CommonRequestBuilder<TranscodeType>) super.error(resourceId);
    }

    /**
     * Passing true makes this request bypass the memory cache.
     */
    public CommonRequestBuilder<TranscodeType> withBooleanFlag(boolean value) {
        return (CommonRequestBuilder<TranscodeType>) super.skipMemoryCache(value);
    }

    /**
     * Loads at exactly width by height pixels instead of the target's measured size.
     */
    public CommonRequestBuilder<TranscodeType> withOverrideSize(int width, int height) {
        return (CommonRequestBuilder<TranscodeType>) super.override(width, height);
    }

    /**
     * The key becomes part of the cache key, so a new key forces a fresh load instead of reusing a
     * cached result.
     */
    public CommonRequestBuilder<TranscodeType> withTransformation(Key transformation) {
        return (CommonRequestBuilder<TranscodeType>) super.signature(transformation);
    }

    public <Y> CommonRequestBuilder<TranscodeType> withOptionValue(Option<Y> option, Y value) {
        return (CommonRequestBuilder<TranscodeType>) super.set(option, value);
    }

    /**
     * Restricts decoding to the given resource class.
     */
    public CommonRequestBuilder<TranscodeType> withResourceClass(Class<?> resourceClass) {
        return (CommonRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    public CommonRequestBuilder<TranscodeType> withDecodeFormat(DecodeFormat decodeFormat) {
        return (CommonRequestBuilder<TranscodeType>) super.format(decodeFormat);
    }

    /**
     * cloneOptions and copyBuilder both return a copy of this builder.
     */
    public CommonRequestBuilder<TranscodeType> cloneOptions() {
        return (CommonRequestBuilder<TranscodeType>) super.clone();
    }

    /**
     * Takes a DownsampleStrategy and sets how the source is scaled down while decoding.
     */
    public CommonRequestBuilder<TranscodeType> withCenterCrop(DownsampleStrategy transformation) {
        return (CommonRequestBuilder<TranscodeType>) super.downsample(transformation);
    }

    /**
     * These four crop methods override the superclass ones only to narrow the return type.
     */
    public CommonRequestBuilder<TranscodeType> fitCenter() {
        return (CommonRequestBuilder<TranscodeType>) super.fitCenter();
    }

    public CommonRequestBuilder<TranscodeType> centerInside() {
        return (CommonRequestBuilder<TranscodeType>) super.centerInside();
    }

    public CommonRequestBuilder<TranscodeType> centerCrop() {
        return (CommonRequestBuilder<TranscodeType>) super.centerCrop();
    }

    public CommonRequestBuilder<TranscodeType> circleCrop() {
        return (CommonRequestBuilder<TranscodeType>) super.circleCrop();
    }

    /**
     * A single Transformation given to transform replaces any bitmap transformation set earlier.
     */
    public CommonRequestBuilder<TranscodeType> withBitmapTransformation(Transformation<Bitmap> transformation) {
        return (CommonRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    /**
     * Applies the transformations in array order as one combined transformation.
     */
    public CommonRequestBuilder<TranscodeType> withBitmapTransformations(Transformation<Bitmap>... transformations) {
        return (CommonRequestBuilder<TranscodeType>) super.transform(transformations);
    }

    /**
     * Passes the same array to the deprecated transforms.
     */
    @Deprecated
    public CommonRequestBuilder<TranscodeType> withBitmapTransformationsOld(Transformation<Bitmap>... transformations) {
        return (CommonRequestBuilder<TranscodeType>) super.transforms(transformations);
    }

    /**
     * Applies the given options on top of this builder's, as CommonRequestOptions.applyRequestOptions does.
     */
    public CommonRequestBuilder<TranscodeType> applyRequestOptions(BaseRequestOptions<?> requestOptions) {
        return (CommonRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    /**
     * Sets the transition played when the resource is shown.
     */
    public CommonRequestBuilder<TranscodeType> withTransition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (CommonRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    /**
     * listener replaces any listeners added before; withThumbnail adds one instead.
     */
    @SuppressWarnings("unchecked")
    public CommonRequestBuilder<TranscodeType> withRequestListener(com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        return (CommonRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    /**
     * Takes the same parameter type as withRequestListener but adds the listener instead of replacing it.
     */
    public CommonRequestBuilder<TranscodeType> withThumbnail(com.bumptech.glide.request.RequestListener<TranscodeType> thumbnailRequest) {
        return (CommonRequestBuilder<TranscodeType>) super.addListener(thumbnailRequest);
    }

    /**
     * These four load overloads set the model to fetch; an Integer is taken as a drawable resource
     * id.
     */
    public CommonRequestBuilder<TranscodeType> withModel(Object model) {
        return (CommonRequestBuilder<TranscodeType>) super.load(model);
    }

    public CommonRequestBuilder<TranscodeType> withDrawableModel(Drawable model) {
        return (CommonRequestBuilder<TranscodeType>) super.load(model);
    }

    public CommonRequestBuilder<TranscodeType> withStringModel(String model) {
        return (CommonRequestBuilder<TranscodeType>) super.load(model);
    }

    public CommonRequestBuilder<TranscodeType> withIntegerModel(Integer model) {
        return (CommonRequestBuilder<TranscodeType>) super.load(model);
    }

    public CommonRequestBuilder<TranscodeType> copyBuilder() {
        return (CommonRequestBuilder<TranscodeType>) super.clone();
    }

    /**
     * Hands this builder and the int to GlideOptions.withRoundedCorners and casts the result back.
     */
    public CommonRequestBuilder<TranscodeType> applyCustomInt(int roundedCorners) {
        return (CommonRequestBuilder<TranscodeType>) GlideOptions.withRoundedCorners(this, roundedCorners);
    }

    /**
     * A null color adds only 42 px rounded corners; an unparsable one falls back to white
     * placeholder and error images.
     */
    public CommonRequestBuilder<TranscodeType> applyColorPlaceholder(String color) {
        return (CommonRequestBuilder<TranscodeType>) GlideOptionsUtil.applyColorPlaceholder(this, color);
    }

    /**
     * Sets R.drawable.placeholder as both placeholder and error image.
     */
    public CommonRequestBuilder<TranscodeType> applyStaticOptions() {
        return (CommonRequestBuilder<TranscodeType>) GlideOptionsUtil.applyStaticOptions(this);
    }

    /**
     * Sets R.drawable.alternatePlaceholder as both placeholder and error image.
     */
    public CommonRequestBuilder<TranscodeType> applyAlternateOptions() {
        return (CommonRequestBuilder<TranscodeType>) GlideOptionsUtil.applyAlternateOptions(this);
    }

    /**
     * Package-private, so only classes in this package construct it; all four arguments pass
     * straight to RequestBuilder.
     */
    CommonRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

}
