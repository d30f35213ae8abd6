package com.telbenex.android.common.gilde;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * {@link Glide} 的帮助类型
 */
public final class GlideHelper {

    /**
     * Returns a request manager for the application lifecycle.
     */
    public static GlideRequests with(Context context) {
        // Every overload casts the returned request manager to GlideRequests. If it is any other
        // class, the cast throws ClassCastException.
        return (GlideRequests) Glide.with(context);
    }

    /**
     * Returns a request manager to use when starting loads within the given activity.
     *
     * @param activity The activity to use.
     */
    public static GlideRequests with(FragmentActivity activity) {
        // Loads started here follow this activity's lifecycle.
        return (GlideRequests) Glide.with(activity);

    }

    /**
     * Returns a request manager to use when starting loads within the given fragment.
     *
     * @param fragment The fragment to use.
     */
    public static GlideRequests with(Fragment fragment) {
        // Loads follow the fragment's lifecycle. Glide refuses a fragment that is not yet
        // attached.
        return (GlideRequests) Glide.with(fragment);
    }


    /**
     * Returns a request manager to use when starting loads within the given view.
     *
     * @param view The top level view from which to create the request manager.
     */
    public static GlideRequests with(View view) {
        // Glide picks the lifecycle from the fragment or activity that contains this view.
        return (GlideRequests) Glide.with(view);
    }

}
