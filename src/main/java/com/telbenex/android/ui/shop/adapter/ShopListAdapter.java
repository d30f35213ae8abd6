/*
 * Renders a list of ShopItem rows in three view types taken from each item's own type: 1 is a
 * section title, 2 is a "more" row sharing the title layout, and 3 is a shop card.
 * onCreateViewHolder and onBindViewHolder both dispatch on that type, so each number must map to a
 * matching layout in createItemViewHolder and a matching binder in bindItem. Row taps go to an
 * optional OnItemClickListener. The enter, contact and call buttons on a shop card post Messages
 * with the Shop as obj to the Handler given at construction, and the owning screen acts on them.
 */
package com.telbenex.android.ui.shop.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbenex.android.TelbenexApp;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.ItemViewHolder;
import com.telbenex.android.base.ui.recycler.view.ListRecyclerAdapter;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.common.entity.shop.Shop;
import com.telbenex.android.common.entity.shop.ShopItem;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.track.util.ShopTracker;
import com.telbenex.android.common.ui.widget.AvatarItem;

import java.util.ArrayList;

public class ShopListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Receives every shop-card button message, so it must be non-null whenever a shop card button
     * can be tapped; each button handler sends to it directly.
     */
    private Handler handler;
    /**
     * Held by reference from the constructor, so the caller's list is the live data source; after
     * changing it the caller must notify the adapter for rows to update.
     */
    private ArrayList<ShopItem> items;
    private ListRecyclerAdapter.OnItemClickListener itemClickListener;
    private Boolean loading;
    private Boolean editMode;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every holder came from createItemViewHolder, which only builds
        // ItemViewHolder instances.
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * isDetail seeds editMode, which setEditMode can change later.
     */
    public ShopListAdapter(Context context, ArrayList<ShopItem> items, Handler handler, boolean isDetail) {
        this.context = context;
        this.handler = handler;
        this.items = items;
        this.editMode = isDetail;
    }


    /**
     * This setter and setLoading both rebind every row through notifyDataSetChanged rather than a
     * targeted change.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyDataSetChanged();
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Types 1 and 2 share item_shop_group, so bindMoreItem relies on the same text_title view
        // plus image_more; any type outside 1 to 3 falls through to null.
        switch (viewType) {
            case 1:
            case 2:
                return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shop_group, parent, false));
            case 3:
                return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.shop_info_item, parent, false));
        }
        return null;
    }

    public void bindItem(ItemViewHolder holder, int position) {
        // The item's type is read again here, so binding agrees with creation as long as the
        // item's type did not change in between.
        switch (getItemViewType(position)) {
            case 1:
                bindTitleItem(holder, position);
                break;
            case 2:
                bindMoreItem(holder, position);
                break;
            case 3:
                bindShopItem(holder, position);
                break;
        }
    }

    private void bindTitleItem(ItemViewHolder holder, int position) {
        TextView titleView = (TextView) holder.findView(R.id.text_title);
        titleView.setText(items.get(position).getTitle());
        RelativeLayout headerLayout = (RelativeLayout) holder.getView();
        // Margins are set in both branches because holders are recycled: a header first bound at
        // position 0 with 14dp top and 3dp bottom must get 8dp and 6dp back when it is reused
        // lower in the list.
        if (position == 0) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) headerLayout.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dp2px(TelbenexApp.getInstance(), 14.0F);
            layoutParams.bottomMargin = DensityUtils.dp2px(TelbenexApp.getInstance(), 3.0F);
            headerLayout.setLayoutParams(layoutParams);
        } else {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) headerLayout.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dp2px(TelbenexApp.getInstance(), 8.0F);
            layoutParams.bottomMargin = DensityUtils.dp2px(TelbenexApp.getInstance(), 6.0F);
            headerLayout.setLayoutParams(layoutParams);
        }
    }

    private void bindShopItem(ItemViewHolder holder, int position) {
        TextView shopNameView = (TextView) holder.findView(R.id.text_shop_name);
        View enterLayout = holder.findView(R.id.enter_layout);
        LinearLayout addressLayout = (LinearLayout) holder.findView(R.id.address_container);
        TextView addressView = (TextView) holder.findView(R.id.text_address);
        View lineView = holder.findView(R.id.divider);
        LinearLayout userLayout = (LinearLayout) holder.findView(R.id.user_layout);
        AvatarItem userView = (AvatarItem) holder.findView(R.id.avatar_image);
        TextView nickNameView = (TextView) holder.findView(R.id.text_user_name);
        ImageView shopConcatView = (ImageView) holder.findView(R.id.shop_concat);
        ImageView shopCallView = (ImageView) holder.findView(R.id.shop_call);

        // Only the first user of the shop is shown; the nickname, avatar and contact number all
        // come from index 0.
        Shop shop = items.get(position).getShop();
        shopNameView.setText(shop.getName());
        if (!ListUtils.isEmpty(shop.getUsers())) {
            nickNameView.setText(((User) shop.getUsers().get(0)).getNickname());
            userView.setUser((User) shop.getUsers().get(0));
            userLayout.setVisibility(View.VISIBLE);
            // The call icon appears only when that first user has a non-empty contact number.
            if (!TextUtils.isEmpty(((User) shop.getUsers().get(0)).getContactNumber())) {
                shopCallView.setVisibility(View.VISIBLE);
            } else {
                shopCallView.setVisibility(View.GONE);
            }
        } else {
            lineView.setVisibility(View.GONE);
            userLayout.setVisibility(View.GONE);
        }

        // Online type 1 hides the address block and shows the enter row only when the shop link is
        // non-empty; every other type hides the enter row and shows a built address.
        if (shop.getOnlineType() ==  1) {
            addressLayout.setVisibility(View.GONE);
            if (TextUtils.isEmpty(shop.getTaoBaoShopLink())) {
                enterLayout.setVisibility(View.GONE);
            } else {
                enterLayout.setVisibility(View.VISIBLE);
            }
        } else {
            enterLayout.setVisibility(View.GONE);
            addressLayout.setVisibility(View.VISIBLE);
            StringBuilder addressBuilder = new StringBuilder();

            // The province is skipped when it equals the fixed value in this check; for example
            // province P, city C, district D and address A give "P C D A", while a skipped
            // province gives "C D A".
            if (!TextUtils.equals("直辖市", shop.getProvinceName())) {
                addressBuilder.append(shop.getProvinceName()).append(" ");
            }

            addressBuilder.append(shop.getCityName())
                    .append(" ").append(shop.getDistrictName())
                    .append(" ").append(shop.getAddress());
            // trim drops the spaces left at either end when an outer part is empty, so an empty
            // address turns "C D " into "C D".
            String address = addressBuilder.toString().trim();

            addressView.setText(address);
        }

        // Listeners are reattached on every bind so the lambdas capture this row's position and
        // Shop rather than those of the holder's earlier row.
        holder.getView().setOnClickListener((v) -> notifyItemClick(position, v));
        enterLayout.setOnClickListener(v -> handleShopEnterClick(shop, v));
        shopConcatView.setOnClickListener((v) -> handleShopConcatClick(shop, v));
        shopCallView.setOnClickListener((v) -> handleShopCallClick(shop, v));
        // Repeats the user-layout visibility decided above, so the final state always matches
        // whether the shop has users.
        userLayout.setVisibility(ListUtils.isEmpty(shop.getUsers()) ? View.GONE : View.VISIBLE);
    }

    /**
     * The tap is dropped silently when no listener has been set.
     */
    private void notifyItemClick(int position, View v) {
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClick(v, position);
        }
    }

    private void handleShopEnterClick(Shop shop, View v) {
        // Only the enter action is tracked before its message is sent; contact and call post
        // without tracking.
        ShopTracker.trackShopEnter(v, shop.getShopId());
        // Message.obtain takes a pooled Message; the Handler's owner reads what (10 here) and the
        // Shop in obj.
        Message message = Message.obtain();
        message.what = 10;
        message.obj = shop;
        handler.sendMessage(message);
    }

    private void handleShopConcatClick(Shop shop, View v) {
        Message message = Message.obtain();
        message.what = 11;
        message.obj = shop;
        handler.sendMessage(message);
    }

    private void handleShopCallClick(Shop shop, View v) {
        Message message = Message.obtain();
        message.what = 20;
        message.obj = shop;
        handler.sendMessage(message);
    }

    private void bindMoreItem(ItemViewHolder holder, int position) {
        TextView moreView = (TextView) holder.findView(R.id.text_title);
        ImageView moreImage = (ImageView) holder.findView(R.id.image_more);
        // INVISIBLE hides the image while keeping its space in the layout, unlike GONE.
        moreImage.setVisibility(View.INVISIBLE);
        moreView.setText(items.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's stored type is returned unchanged, so it must be 1, 2 or 3 for
        // createItemViewHolder to build a holder.
        return items.get(position).getType();
    }

    public void setOnItemClickListener(ListRecyclerAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
