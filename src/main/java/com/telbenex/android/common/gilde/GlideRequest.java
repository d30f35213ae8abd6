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
public class GlideRequest<TranscodeType> extends RequestBuilder implements Cloneable {
    /**
     * Same pattern as GlideRequestOptions. Short names from RequestBuilder and its option base
     * forward to named methods, which call super and cast back to GlideRequest so chains keep this
     * type.
     */
    @Override
    public BaseRequestOptions a(float multiplier) {
        return sizeMultiplier(multiplier);
    }

    @Override
    public BaseRequestOptions a(int resourceId) {
        return placeholder(resourceId);
    }

    @Override
    public BaseRequestOptions a(Priority priority) {
        return priority(priority);
    }

    @Override
    public BaseRequestOptions a(DiskCacheStrategy strategy) {
        return diskCacheStrategy(strategy);
    }

    @Override
    public BaseRequestOptions a(DecodeFormat format) {
        return format(format);
    }

    @Override
    public BaseRequestOptions a(DownsampleStrategy strategy) {
        return downsample(strategy);
    }

    @Override
    public BaseRequestOptions a(Key key) {
        return signature(key);
    }

    @Override
    public BaseRequestOptions a(Option option, Object value) {
        return set(option, value);
    }

    @Override
    public BaseRequestOptions a(Transformation transformation) {
        return transform(transformation);
    }

    @Override
    public BaseRequestOptions a(Class resourceClass) {
        return decode(resourceClass);
    }

    @Override
    public BaseRequestOptions a(boolean flag) {
        return useAnimationPool(flag);
    }

    @Override
    @Deprecated
    public BaseRequestOptions a(Transformation[] transformations) {
        return transforms(transformations);
    }

    /**
     * a() and b() both end in copy(), one typed as RequestBuilder and the other as
     * BaseRequestOptions.
     */
    @Override
    public RequestBuilder a() {
        return copy();
    }

    /**
     * A load overload is picked by the argument's static type. A String held in an Object variable
     * goes through a(Object), not a(String).
     */
    @Override
    public RequestBuilder a(Bitmap bitmap) {
        return load(bitmap);
    }

    @Override
    public RequestBuilder a(Drawable drawable) {
        return load(drawable);
    }

    /**
     * a(BaseRequestOptions) and b(BaseRequestOptions) both reach apply, which calls the
     * RequestBuilder-level a(options).
     */
    @Override
    public RequestBuilder a(BaseRequestOptions options) {
        return apply(options);
    }

    /**
     * a(RequestListener) goes to listener and b(RequestListener) to addListener. In Glide the
     * first replaces existing listeners and the second appends one.
     */
    @Override
    public RequestBuilder a(RequestListener listener) {
        return listener(listener);
    }

    @Override
    public RequestBuilder a(TransitionOptions options) {
        return transition(options);
    }

    @Override
    public RequestBuilder a(Object model) {
        return load(model);
    }

    @Override
    public RequestBuilder a(String url) {
        return load(url);
    }

    @Override
    public BaseRequestOptions b() {
        return copy();
    }

    /**
     * b(int) is the error drawable and a(int) the placeholder; b(Drawable) and c(Drawable) follow
     * the same split.
     */
    @Override
    public BaseRequestOptions b(int resourceId) {
        return error(resourceId);
    }

    @Override
    public BaseRequestOptions b(int width, int height) {
        return override(width, height);
    }

    @Override
    public BaseRequestOptions b(Drawable drawable) {
        return placeholder(drawable);
    }

    @Override
    public BaseRequestOptions b(BaseRequestOptions options) {
        return apply(options);
    }

    @Override
    public BaseRequestOptions b(boolean skip) {
        return skipMemoryCache(skip);
    }

    @Override
    public RequestBuilder b(RequestListener listener) {
        return addListener(listener);
    }

    @Override
    public BaseRequestOptions c(Drawable drawable) {
        return error(drawable);
    }

    /**
     * Declares CloneNotSupportedException, but this body only returns copy().
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public BaseRequestOptions e() {
        return disallowHardwareConfig();
    }

    @Override
    public BaseRequestOptions f() {
        return centerCrop();
    }

    @Override
    public BaseRequestOptions g() {
        return fitCenter();
    }

    @Override
    public BaseRequestOptions h() {
        return centerInside();
    }

    @Override
    public BaseRequestOptions i() {
        return circleCrop();
    }

    /**
     * Package-private, so instances are created only from within this package.
     */
    GlideRequest(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Named methods call super rather than this. Calling this.a(...) would reach the override
     * above and recurse until StackOverflowError. The casts are unchecked on TranscodeType.
     */
    public GlideRequest<TranscodeType> sizeMultiplier(float multiplier) {
        return (GlideRequest) super.a(multiplier);
    }

    public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
        return (GlideRequest) super.a(flag);
    }

    public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequest) super.a(strategy);
    }

    public GlideRequest<TranscodeType> priority(Priority priority) {
        return (GlideRequest) super.a(priority);
    }

    public GlideRequest<TranscodeType> placeholder(Drawable drawable) {
        return (GlideRequest) super.b(drawable);
    }

    public GlideRequest<TranscodeType> placeholder(int resourceId) {
        return (GlideRequest) super.a(resourceId);
    }

    public GlideRequest<TranscodeType> error(Drawable drawable) {
        return (GlideRequest) super.c(drawable);
    }

    public GlideRequest<TranscodeType> error(int resourceId) {
        return (GlideRequest) super.b(resourceId);
    }

    public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
        return (GlideRequest) super.b(skip);
    }

    public GlideRequest<TranscodeType> override(int width, int height) {
        return (GlideRequest) super.b(width, height);
    }

    public GlideRequest<TranscodeType> signature(Key key) {
        return (GlideRequest) super.a(key);
    }

    public <Y> GlideRequest<TranscodeType> set(Option<Y> option, Y value) {
        return (GlideRequest) super.a(option, value);
    }

    public GlideRequest<TranscodeType> decode(Class<?> resourceClass) {
        return (GlideRequest) super.a(resourceClass);
    }

    public GlideRequest<TranscodeType> format(DecodeFormat format) {
        return (GlideRequest) super.a(format);
    }

    public GlideRequest<TranscodeType> disallowHardwareConfig() {
        return (GlideRequest) super.e();
    }

    public GlideRequest<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (GlideRequest) super.a(strategy);
    }

    public GlideRequest<TranscodeType> centerCrop() {
        return (GlideRequest) super.f();
    }

    public GlideRequest<TranscodeType> fitCenter() {
        return (GlideRequest) super.g();
    }

    public GlideRequest<TranscodeType> centerInside() {
        return (GlideRequest) super.h();
    }

    public GlideRequest<TranscodeType> circleCrop() {
        return (GlideRequest) super.i();
    }

    public GlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (GlideRequest) super.a(transformation);
    }

    @Deprecated
    public GlideRequest<TranscodeType> transforms(Transformation<Bitmap>... transformations) {
        return (GlideRequest) super.a(transformations);
    }

    public GlideRequest<TranscodeType> apply(BaseRequestOptions<?> options) {
        return (GlideRequest) super.a(options);
    }

    public GlideRequest<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> options) {
        return (GlideRequest) super.a(options);
    }

    public GlideRequest<TranscodeType> listener(RequestListener<TranscodeType> listener) {
        return (GlideRequest) super.a(listener);
    }

    public GlideRequest<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
        return (GlideRequest) super.b(listener);
    }

    public GlideRequest<TranscodeType> load(Object model) {
        return (GlideRequest) super.a(model);
    }

    public GlideRequest<TranscodeType> load(Bitmap bitmap) {
        return (GlideRequest) super.a(bitmap);
    }

    public GlideRequest<TranscodeType> load(Drawable drawable) {
        return (GlideRequest) super.a(drawable);
    }

    public GlideRequest<TranscodeType> load(String url) {
        return (GlideRequest) super.a(url);
    }

    public GlideRequest<TranscodeType> copy() {
        return (GlideRequest) super.a();
    }

    /**
     * Passes this request and resId to BaseGlideOptions and casts the result back. A different
     * returned type throws ClassCastException.
     */
    public GlideRequest<TranscodeType> loadResId(int resId) {
        return (GlideRequest) BaseGlideOptions.apply(this, resId);
    }

    /**
     * On this request, b(Drawable), c(Drawable) and b(BaseRequestOptions) map to placeholder,
     * error and apply. A null color adds only the transformation, and a color that fails to parse
     * gives white.
     */
    public GlideRequest<TranscodeType> loadUrlOptions(String color) {
        return (GlideRequest) GlidePlaceholders.applyColorPlaceholder(this, color);
    }

    /**
     * On this request, a(int) and b(int) map to placeholder and error, so img_nohead becomes both.
     */
    public GlideRequest<TranscodeType> cloneNoOverride() {
        return (GlideRequest) GlidePlaceholders.applyNoHeadPlaceholder(this);
    }
}
