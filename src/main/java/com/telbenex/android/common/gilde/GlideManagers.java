/*
 * Static shortcuts over Glide.with for a Context, FragmentActivity, Fragment or View that cast the
 * returned RequestManager to GlideRequests; the cast throws ClassCastException unless Glide's
 * manager has that type.
 */
package com.telbenex.android.common.gilde;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;

public final class GlideManagers {

    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }

    public static GlideRequests with(androidx.fragment.app.FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    public static GlideRequests with(androidx.fragment.app.Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    public static GlideRequests with(View view) {
        return (GlideRequests) Glide.with(view);
    }
}
