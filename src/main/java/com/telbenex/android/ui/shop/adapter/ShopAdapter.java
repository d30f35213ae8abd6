/*
 * Feeds a RecyclerView from a flat list of ShopItem entries, where each entry's type picks its
 * row: 2 for a header title, 1 for a group title, 3 for a shop card. Buttons on a shop card don't
 * act themselves. Each posts a Message to the supplied Handler, carrying the Shop and a what code
 * (10, 11, 20 or 21) that tells which button was tapped. Whole-row taps go to an optional item
 * click listener. showContact and hideContact together decide whether the contact button shows,
 * and changing either rebinds every row.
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
import com.telbenex.android.base.ui.recycler.view.CommonViewHolder;
import com.telbenex.android.base.ui.recycler.view.HeaderListAdapter;
import com.telbenex.android.base.util.CollectionUtils;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.common.entity.shop.Shop;
import com.telbenex.android.common.entity.shop.ShopItem;
import com.telbenex.android.common.statistics.ConnectTracker;
import com.telbenex.android.common.ui.widget.AvatarItem;

import java.util.ArrayList;

public class ShopAdapter extends RecyclerView.Adapter {

  private Context context;
  private ArrayList<ShopItem> items;
  private Handler handler;

  private HeaderListAdapter.OnItemClickListener itemClickListener;
  /**
   * These are boxed so that null means "not set". hideContact starts null because the constructor
   * never assigns it.
   */
  private Boolean showContact;
  private Boolean hideContact;

  /**
   * The list is kept by reference, not copied. Later changes to it appear only after a notify
   * call.
   */
  public ShopAdapter(Context context, ArrayList<ShopItem> items, Handler handler,
      boolean showContact) {
    this.context = context;
    this.handler = handler;
    this.items = items;
    this.showContact = showContact;
  }

  public void setShowContact(boolean showContact) {
    this.showContact = showContact;
    notifyDataSetChanged();
  }

  public void setHideContact(boolean hideContact) {
    this.hideContact = hideContact;
    notifyDataSetChanged();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindViewHolder((CommonViewHolder) holder, position);
  }

  /**
   * Types 1 and 2 inflate the same group layout and differ only in how bindViewHolder fills it.
   */
  public CommonViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    CommonViewHolder holder = null;
    switch (viewType) {
      case 1:
      case 2:
        holder = new CommonViewHolder(LayoutInflater.from(context)
            .inflate(R.layout.item_shop_group, parent, false));
        break;
      case 3:
        holder = new CommonViewHolder(
            LayoutInflater.from(context).inflate(R.layout.shop_info_item, parent, false));
        break;
    }
    return holder;
  }

  public void bindViewHolder(CommonViewHolder holder, int position) {
    // This switches on the same getItemViewType that chose the layout, so each binder gets the
    // layout it expects.
    switch (getItemViewType(position)) {
      case 2:
        bindHeaderTitle(holder, position);
        break;
      case 1:
        bindGroupTitle(holder, position);
        break;
      case 3:
        bindShop(holder, position);
        break;
    }
  }

  private void bindGroupTitle(CommonViewHolder holder, int position) {
    TextView title = holder.findView(R.id.text_title);
    title.setText(items.get(position).getTitle());
    RelativeLayout rlRoot = (RelativeLayout) holder.getRootView();
    // The first row gets 14dp top and 3dp bottom margin; every other row gets 8dp and 6dp. Both
    // branches write the margins because recycled holders would otherwise keep the margins from a
    // previous position.
    if (position == 0) {
      RecyclerView.LayoutParams marginLayoutParams = (RecyclerView.LayoutParams) rlRoot.getLayoutParams();
      marginLayoutParams.topMargin = DensityUtils.dp2px(TelbenexApp.getInstance(), 14.0f);
      marginLayoutParams.bottomMargin = DensityUtils.dp2px(TelbenexApp.getInstance(), 3.0f);
      rlRoot.setLayoutParams(marginLayoutParams);
    } else {
      RecyclerView.LayoutParams marginLayoutParams = (RecyclerView.LayoutParams) rlRoot.getLayoutParams();
      marginLayoutParams.topMargin = DensityUtils.dp2px(TelbenexApp.getInstance(), 8.0f);
      marginLayoutParams.bottomMargin = DensityUtils.dp2px(TelbenexApp.getInstance(), 6.0f);
      rlRoot.setLayoutParams(marginLayoutParams);
    }
  }

  private void bindShop(final CommonViewHolder holder, final int position) {
    TextView shopName = holder.findView(R.id.text_shop_name);
    View enterLayout = holder.findView(R.id.enter_layout);
    LinearLayout addressContainer = holder.findView(R.id.address_container);
    TextView address = holder.findView(R.id.text_address);
    View divider = holder.findView(R.id.divider);
    LinearLayout userLayout = holder.findView(R.id.user_layout);
    AvatarItem avatarItem = holder.findView(R.id.avatar_image);
    TextView nameText = holder.findView(R.id.text_user_name);
    ImageView btnShopCall = holder.findView(R.id.shop_concat);
    ImageView btnShopChat = holder.findView(R.id.shop_call);
    View btnContact = holder.findView(R.id.btn_contact_gongyingshang);

    // The button is visible only when showContact is true and hideContact is false. With
    // showContact true and hideContact true it is GONE. Until setHideContact has been called, this
    // block is skipped and the button keeps whatever visibility it had before.
    if (showContact != null && hideContact != null) {
      btnContact
          .setVisibility((showContact && !hideContact) ? View.VISIBLE : View.GONE);
    }
    final Shop shop = items.get(position).getShop();
    shopName.setText(shop.getName());
    // Only the first user is shown. The chat button appears only when that user has a non-empty
    // contact number.
    if (!CollectionUtils.isEmpty(shop.getUsers())) {
      nameText.setText(shop.getUsers().get(0).getNickname());
      avatarItem.setUser(shop.getUsers().get(0));
      userLayout.setVisibility(View.VISIBLE);
      if (!TextUtils.isEmpty(shop.getUsers().get(0).getContactNumber())) {
        btnShopChat.setVisibility(View.VISIBLE);
      } else {
        btnShopChat.setVisibility(View.GONE);
      }
    } else {
      divider.setVisibility(View.GONE);
      userLayout.setVisibility(View.GONE);
    }
    // For online type 1 the address and contact button are always hidden, overriding the flag
    // check above. The enter layout shows only when there is a shop link.
    if (shop.getOnlineType() == 1) {
      addressContainer.setVisibility(View.GONE);
      btnContact.setVisibility(View.GONE);
      if (TextUtils.isEmpty(shop.getTaoBaoShopLink())) {
        enterLayout.setVisibility(View.GONE);
      } else {
        enterLayout.setVisibility(View.VISIBLE);
      }
    } else {
      enterLayout.setVisibility(View.GONE);
      addressContainer.setVisibility(View.VISIBLE);
      StringBuilder b = new StringBuilder();
      // The province is skipped when it equals this literal. trim removes any edge spaces; for
      // example, province P, city C, district D and address A give "P C D A".
      if (!TextUtils.equals("直辖市", shop.getProvinceName())) {
        b.append(shop.getProvinceName());
        b.append(" ");
      }
      b.append(shop.getCityName()).append(" ").append(shop.getDistrictName())
          .append(" ").append(shop.getAddress());
      address.setText(b.toString().trim());
    }
    // Listeners are set on every bind so that a recycled holder captures this bind's position and
    // shop rather than stale ones.
    holder.getRootView().setOnClickListener(view -> notifyItemClick(position, view));
    enterLayout.setOnClickListener(view -> onShopLinkClick(shop, view));
    btnShopCall.setOnClickListener(view -> onShopCallClick(shop, view));
    btnShopChat.setOnClickListener(view -> onShopChatClick(shop, view));
    btnContact.setOnClickListener(view -> onShopContactClick(shop, view));

    // This repeats the user-layout decision made above, giving the same result for both branches.
    userLayout.setVisibility(CollectionUtils.isEmpty(shop.getUsers()) ? View.GONE : View.VISIBLE);

  }

  /**
   * With no listener set, row taps are ignored.
   */
  private void notifyItemClick(int position, View view) {
    if (itemClickListener != null) {
      itemClickListener.onItemClick(view, position);
    }
  }

  private void onShopLinkClick(Shop shop, View view) {
    // The link tap is the only one tracked before its message (what 10) is posted.
    ConnectTracker.trackShopLinkClick(view, shop.getShopId());
    // Message.obtain takes a message from the shared pool. The handler receives it on its own
    // looper.
    Message message = Message.obtain();
    message.what = 10;
    message.obj = shop;
    handler.sendMessage(message);
  }

  private void onShopCallClick(Shop shop, View view) {
    Message message = Message.obtain();
    message.what = 11;
    message.obj = shop;
    handler.sendMessage(message);
  }

  private void onShopChatClick(Shop shop, View view) {
    Message message = Message.obtain();
    message.what = 20;
    message.obj = shop;
    handler.sendMessage(message);
  }

  private void onShopContactClick(Shop shop, View view) {
    Message message = Message.obtain();
    message.what = 21;
    message.obj = shop;
    handler.sendMessage(message);
  }

  private void bindHeaderTitle(CommonViewHolder holder, int position) {
    TextView title = holder.findView(R.id.text_title);
    ImageView more = holder.findView(R.id.image_more);
    // INVISIBLE rather than GONE keeps the icon's space, so header titles line up with group
    // titles that share this layout.
    more.setVisibility(View.INVISIBLE);
    title.setText(items.get(position).getTitle());
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    // The item's type is returned unchanged and is what createItemViewHolder and bindViewHolder
    // switch on.
    return items.get(position).getType();
  }

  public void setOnItemClickListener(
      HeaderListAdapter.OnItemClickListener listener) {
    this.itemClickListener = listener;
  }

}
