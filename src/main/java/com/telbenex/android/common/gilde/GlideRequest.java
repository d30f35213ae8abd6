/*
 * RequestBuilder subclass whose overrides call the Glide superclass and cast the result back, so a
 * chain such as load(url).centerCrop().placeholder(id) stays typed as GlideRequest and can reach
 * the helpers at the end of the class. Those helpers hand this builder to BaseGlideOptions or
 * GlidePlaceholders, which take and return BaseRequestOptions, and cast the returned options back
 * to GlideRequest.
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
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.telbenex.android.base.glide.BaseGlideOptions;

/**
 * RequestBuilder 的链式调用均返回本类型
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private, so only classes in this package can create one; the four arguments go
     * unchanged to RequestBuilder.
     */
    GlideRequest(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Each method calls super and casts back, so chained calls keep the GlideRequest type. The
     * casts are unchecked on TranscodeType.
     */
    public GlideRequest<TranscodeType> sizeMultiplier(float multiplier) {
        return (GlideRequest) super.sizeMultiplier(multiplier);
    }

    public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
        return (GlideRequest) super.useAnimationPool(flag);
    }

    /**
     * Chooses which source data and decoded results Glide keeps on disk for this request.
     */
    public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequest) super.diskCacheStrategy(strategy);
    }

    public GlideRequest<TranscodeType> priority(Priority priority) {
        return (GlideRequest) super.priority(priority);
    }

    public GlideRequest<TranscodeType> placeholder(Drawable drawable) {
        return (GlideRequest) super.placeholder(drawable);
    }

    public GlideRequest<TranscodeType> placeholder(int resourceId) {
        return (GlideRequest) super.placeholder(resourceId);
    }

    public GlideRequest<TranscodeType> error(Drawable drawable) {
        return (GlideRequest) super.error(drawable);
    }

    public GlideRequest<TranscodeType> error(int resourceId) {
        return (GlideRequest) super.error(resourceId);
    }

    public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
        return (GlideRequest) super.skipMemoryCache(skip);
    }

    /**
     * Width and height are pixel sizes that replace the size Glide would otherwise measure from
     * the target view.
     */
    public GlideRequest<TranscodeType> override(int width, int height) {
        return (GlideRequest) super.override(width, height);
    }

    /**
     * Adds the key to the cache key, so changing it forces a fresh load of the same model.
     */
    public GlideRequest<TranscodeType> signature(Key key) {
        return (GlideRequest) super.signature(key);
    }

    /**
     * Y ties the value's type to the Option, so a value of the wrong type fails at compile time.
     */
    public <Y> GlideRequest<TranscodeType> set(Option<Y> option, Y value) {
        return (GlideRequest) super.set(option, value);
    }

    public GlideRequest<TranscodeType> decode(Class<?> resourceClass) {
        return (GlideRequest) super.decode(resourceClass);
    }

    public GlideRequest<TranscodeType> format(DecodeFormat format) {
        return (GlideRequest) super.format(format);
    }

    public GlideRequest<TranscodeType> disallowHardwareConfig() {
        return (GlideRequest) super.disallowHardwareConfig();
    }

    public GlideRequest<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (GlideRequest) super.downsample(strategy);
    }

    public GlideRequest<TranscodeType> centerCrop() {
        return (GlideRequest) super.centerCrop();
    }

    public GlideRequest<TranscodeType> fitCenter() {
        return (GlideRequest) super.fitCenter();
    }

    public GlideRequest<TranscodeType> centerInside() {
        return (GlideRequest) super.centerInside();
    }

    public GlideRequest<TranscodeType> circleCrop() {
        return (GlideRequest) super.circleCrop();
    }

    /**
     * Applies one bitmap transformation; the deprecated transforms below takes several as varargs.
     */
    public GlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (GlideRequest) super.transform(transformation);
    }

    @Deprecated
    public GlideRequest<TranscodeType> transforms(Transformation<Bitmap>... transformations) {
        return (GlideRequest) super.transforms(transformations);
    }

    /**
     * Because these methods override the BaseRequestOptions ones, the calls GlidePlaceholders
     * makes on this builder land here too.
     */
    public GlideRequest<TranscodeType> apply(BaseRequestOptions<?> options) {
        return (GlideRequest) super.apply(options);
    }

    public GlideRequest<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> options) {
        return (GlideRequest) super.transition(options);
    }

    /**
     * listener replaces any listeners already set, while addListener appends to them.
     */
    public GlideRequest<TranscodeType> listener(RequestListener<TranscodeType> listener) {
        return (GlideRequest) super.listener(listener);
    }

    public GlideRequest<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
        return (GlideRequest) super.addListener(listener);
    }

    /**
     * The model may be a URL, file, Uri or any other type Glide has a loader for; the typed
     * overloads below cover common cases.
     */
    public GlideRequest<TranscodeType> load(Object model) {
        return (GlideRequest) super.load(model);
    }

    public GlideRequest<TranscodeType> load(Bitmap bitmap) {
        return (GlideRequest) super.load(bitmap);
    }

    public GlideRequest<TranscodeType> load(Drawable drawable) {
        return (GlideRequest) super.load(drawable);
    }

    public GlideRequest<TranscodeType> load(String url) {
        return (GlideRequest) super.load(url);
    }

    /**
     * Returns a copy, so one configured request can serve as a template without later changes
     * leaking back into it.
     */
    @Override
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest) super.clone();
    }

    /**
     * The cast holds only if BaseGlideOptions.apply returns a GlideRequest, such as this builder.
     */
    public GlideRequest<TranscodeType> loadResId(int resId) {
        return (GlideRequest) BaseGlideOptions.apply(this, resId);
    }

    /**
     * Sets the color as placeholder and error drawable and applies the rounded corners. A null
     * color adds only the transformation, and a color that fails to parse gives white.
     */
    public GlideRequest<TranscodeType> loadUrlOptions(String color) {
        return (GlideRequest) GlidePlaceholders.applyColorPlaceholder(this, color);
    }

    /**
     * img_nohead becomes both the placeholder and the error drawable.
     */
    public GlideRequest<TranscodeType> cloneNoOverride() {
        // It calls neither clone nor override, so sizes set earlier in the chain are left as they
        // were.
        return (GlideRequest) GlidePlaceholders.applyNoHeadPlaceholder(this);
    }
}
