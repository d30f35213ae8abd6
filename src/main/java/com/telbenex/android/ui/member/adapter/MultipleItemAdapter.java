/*
 * Shows a home list that mixes several module kinds in one RecyclerView. Each
 * HomeMemberMultipleEntry is turned into a view type, and that view type selects which of nine
 * provider delegates binds the row. Every delegate gets the same Context and Handler that the
 * constructor stores. The constructor must set both fields before calling finishInitialize,
 * because the library runs registerItemProvider from there and that method reads them.
 */
package com.telbenex.android.ui.member.adapter;

import android.content.Context;
import android.os.Handler;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.telbenex.android.common.entity.member.HomeMemberMultipleEntry;
import com.telbenex.android.ui.member.home.MemberBannerDelegate;
import com.telbenex.android.ui.member.home.MemberHotBrandDelegate;
import com.telbenex.android.ui.member.home.MemberLimitTimeDelegate;
import com.telbenex.android.ui.member.home.MemberProductDelegate;
import com.telbenex.android.ui.member.home.MemberNotMemberHeaderDelegate;
import com.telbenex.android.ui.member.home.NotMemberProductDelegate;
import com.telbenex.android.ui.member.home.PackageCollectionDelegate;
import com.telbenex.android.ui.member.home.ShareGuideDelegate;
import com.telbenex.android.ui.member.home.MemberTitleDelegate;

import java.util.ArrayList;

public class MultipleItemAdapter extends MultipleItemRvAdapter<HomeMemberMultipleEntry, BaseViewHolder> {


    private Context context;

    private Handler handler;

    /**
     * Hands off to mapViewType so that the mapping can be overridden on its own. The result picks
     * the registered provider with the matching view type.
     */
    @Override
    protected int getViewType(HomeMemberMultipleEntry homeMemberMultipleEntry) {
        return mapViewType(homeMemberMultipleEntry);
    }

    public MultipleItemAdapter(Context context, Handler handler) {
        // Starts with an empty mutable list. Rows are supplied later through the base adapter's
        // data methods.
        super(new ArrayList<HomeMemberMultipleEntry>());
        this.context = context;
        this.handler = handler;
        finishInitialize();
    }

    // Known module types (-9 to -1) are used as view types directly; anything else falls back to 0.
    protected int mapViewType(HomeMemberMultipleEntry entity) {
        // The known types pass through unchanged. For example, an entry of type -4 gets view type
        // -4, while types such as 3 or -10 both become 0.
        switch (entity.getType()) {
            case -9:
            case -8:
            case -7:
            case -6:
            case -5:
            case -4:
            case -3:
            case -2:
            case -1:
                return entity.getType();
            default:
                return 0;
        }
    }

    /**
     * All nine delegates share this adapter's context and handler, so those fields must be set
     * before this runs.
     */
    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new MemberBannerDelegate(context, handler));

        mProviderDelegate.registerProvider(new MemberTitleDelegate(context, handler));

        mProviderDelegate.registerProvider(new MemberLimitTimeDelegate(context, handler));

        mProviderDelegate.registerProvider(new MemberHotBrandDelegate(context, handler));

        mProviderDelegate.registerProvider(new PackageCollectionDelegate(context, handler));

        mProviderDelegate.registerProvider(new MemberProductDelegate(context, handler));

        mProviderDelegate.registerProvider(new MemberNotMemberHeaderDelegate(context, handler));

        mProviderDelegate.registerProvider(new NotMemberProductDelegate(context, handler));

        mProviderDelegate.registerProvider(new ShareGuideDelegate(context, handler));
    }

    // The banner provider is registered under view type -1.
    public MemberBannerDelegate getHeaderProvider() {
        // The providers are looked up by view type, not by registration order. If nothing is
        // stored under -1, the lookup returns null and so does this method.
        return (MemberBannerDelegate) mProviderDelegate.getItemProviders().get(-1);
    }

}
