/*
 * Binds the header row shown to non-members. Binding only tags the row and wires the become-member
 * button, whose tap is tracked and posted as code 3 with no payload. The title row's become-member
 * tip posts the same code.
 */
package com.telbenex.android.ui.member.home;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.adapter.entity.BaseItem;
import com.telbenex.android.base.ui.recycler.view.ItemViewProvider;
import com.telbenex.android.common.entity.member.HomeMemberMultipleEntry;
import com.telbenex.android.common.statistics.MemberTracker;

public class MemberNotMemberHeaderDelegate extends ItemViewProvider {

    public MemberNotMemberHeaderDelegate(Context context, Handler messenger) {
        super(context,messenger);
    }

    @Override
    public int layout() {
        return R.layout.home_member_not_header_view;
    }

    @Override
    public int viewType() {
        return -7;
    }

    /**
     * The entry and position are not read, so everything the row shows comes from its layout.
     */
    public void bindNotMemberHeader(BaseViewHolder holder, HomeMemberMultipleEntry data, final int position) {
        holder.itemView.setTag(-16777199, "notMember");
        holder.getView(R.id.become_member)
                .setOnClickListener(view -> onBecomeMemberClicked(view));

    }

    private void onBecomeMemberClicked(View view) {
        MemberTracker.trackBecomeMemberClick(view);

        // Code 3 is posted with no payload, which is the same call the title row's tip makes.
        postMessage(3);

    }

    @Override
    public void bindView(BaseViewHolder holder, BaseItem data, int position) {
        bindNotMemberHeader(holder, (HomeMemberMultipleEntry) data, position);
    }



    @Override
    public void convert(BaseViewHolder holder, Object data, int position) {
        bindNotMemberHeader(holder, (HomeMemberMultipleEntry) data, position);
    }
}
