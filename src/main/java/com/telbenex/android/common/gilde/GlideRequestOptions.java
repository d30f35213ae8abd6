package com.telbenex.android.common.gilde;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestOptions 的链式调用均返回本类型
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    /**
     * Each short-named override forwards to a named method, and each named method calls the
     * superclass short name and casts back. Chained calls therefore keep the GlideRequestOptions
     * type whichever name is used.
     */
    @Override
    public BaseRequestOptions a(float multiplier) {
        return sizeMultiplier(multiplier);
    }

    /**
     * a(int) sets the placeholder while b(int) sets the error drawable. b(Drawable) and
     * c(Drawable) split the same way, so keep these pairings when editing.
     */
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

    /**
     * a(boolean) maps to the animation pool, while b(boolean) maps to skipping the memory cache.
     */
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
     * b() and clone() both end in copy().
     */
    @Override
    public BaseRequestOptions b() {
        return copy();
    }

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

    @Override
    public BaseRequestOptions j() {
        return lock();
    }

    @Override
    public BaseRequestOptions k() {
        return autoClone();
    }

    /**
     * Named methods must call super, not this. The short-name overrides above dispatch back here,
     * so calling this.a(...) would recurse until StackOverflowError. Each cast assumes the
     * superclass hands back a GlideRequestOptions; any other type throws ClassCastException.
     */
    public GlideRequestOptions sizeMultiplier(float multiplier) {
        return (GlideRequestOptions) super.a(multiplier);
    }

    public GlideRequestOptions useAnimationPool(boolean flag) {
        return (GlideRequestOptions) super.a(flag);
    }

    public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.a(strategy);
    }

    public GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.a(priority);
    }

    public GlideRequestOptions placeholder(Drawable drawable) {
        return (GlideRequestOptions) super.b(drawable);
    }

    public GlideRequestOptions placeholder(int resourceId) {
        return (GlideRequestOptions) super.a(resourceId);
    }

    public GlideRequestOptions error(Drawable drawable) {
        return (GlideRequestOptions) super.c(drawable);
    }

    public GlideRequestOptions error(int resourceId) {
        return (GlideRequestOptions) super.b(resourceId);
    }

    public GlideRequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestOptions) super.b(skip);
    }

    public GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.b(width, height);
    }

    public GlideRequestOptions signature(Key key) {
        return (GlideRequestOptions) super.a(key);
    }

    public GlideRequestOptions copy() {
        return (GlideRequestOptions) super.b();
    }

    /**
     * The type parameter Y ties the Option to its value here; the a(Option, Object) override loses
     * that check.
     */
    public <Y> GlideRequestOptions set(Option<Y> option, Y value) {
        return (GlideRequestOptions) super.a(option, value);
    }

    public GlideRequestOptions decode(Class<?> resourceClass) {
        return (GlideRequestOptions) super.a(resourceClass);
    }

    public GlideRequestOptions format(DecodeFormat format) {
        return (GlideRequestOptions) super.a(format);
    }

    public GlideRequestOptions disallowHardwareConfig() {
        return (GlideRequestOptions) super.e();
    }

    public GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.a(strategy);
    }

    public GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.f();
    }

    public GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.g();
    }

    public GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.h();
    }

    public GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.i();
    }

    public GlideRequestOptions transform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.a(transformation);
    }

    @Deprecated
    @SafeVarargs
    public final GlideRequestOptions transforms(Transformation<Bitmap>... transformations) {
        return (GlideRequestOptions) super.a(transformations);
    }

    public GlideRequestOptions apply(BaseRequestOptions<?> options) {
        return (GlideRequestOptions) super.b(options);
    }

    /**
     * lock() and autoClone() are reached through j() and k() respectively.
     */
    public GlideRequestOptions lock() {
        return (GlideRequestOptions) super.j();
    }

    public GlideRequestOptions autoClone() {
        return (GlideRequestOptions) super.k();
    }
}
