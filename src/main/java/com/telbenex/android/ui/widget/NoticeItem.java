/*
 * Renders one system notice and handles taps on it. bindNotice fills in the title and time, turns
 * HTML line breaks in the content into newlines, and wraps the content in a PhoneLinkString whose
 * callback is onContentLinkClick. It then picks an action label by notice type. onClickGo branches
 * on the same type codes. Membership types fetch a sign-on token and open a web page, types 11 and
 * 71 open the commission screen, type 70 does nothing, and the rest pass the notice's link URL up
 * through sendEvent.
 */
package com.telbenex.android.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.R;
import com.telbenex.android.api.LoginApi;
import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.entity.resp.NoticeResp;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.spans.LinkStrippingBuilder;
import com.telbenex.android.common.spans.PhoneLinkString;
import com.telbenex.android.ui.profile.commission.CommissionManagerActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Description: 系统消息列表的 Item
 */
public class NoticeItem extends AdapterItem {
  @BindView(R.id.space)
  View mSpace;
  @BindView(R.id.tv_time)
  TextView mTimeTv;
  @BindView(R.id.tv_title)
  TextView mTitleTv;
  @BindView(R.id.tv_content)
  TextView mContentTv;
  @BindView(R.id.tv_go)
  TextView mClickTv;

  @Override
  protected void bindData(Object data) {
      bindNotice((NoticeResp) data);
  }

  public NoticeItem(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);
  }

  protected void bindNotice(NoticeResp notice) {
      // Only the first row shows the spacer, so the gap appears once, at the top.
      if (getAdapterPosition() == 0) {
          mSpace.setVisibility(View.VISIBLE);
      } else {
          mSpace.setVisibility(View.GONE);
      }
      mTitleTv.setText(notice.getTitle());
      mTimeTv.setText(notice.getCreateTimeStr());
      String content = notice.getContent()
              .replace("<br>", "\n")
              .replace("<br />", "\n");

      mContentTv.setText(new LinkStrippingBuilder()
              .append(new PhoneLinkString(content,
                      text -> onContentLinkClick(notice, text))));
      // The label follows the type: 11 points to commission management, 4 and 64 to membership, 60
      // and 61 offer renewal, 63 repurchase, 70 a PC-only view and 71 withdrawal. Other types show
      // linkContent, or hide the label when it is empty. These codes must stay in step with
      // onClickGo.
      if (((NoticeResp) getData()).getType() == 11) {
          mClickTv.setText("详见个人中心-佣金管理");
          mClickTv.setVisibility(VISIBLE);
      } else if (((NoticeResp) getData()).getType() == 4 || ((NoticeResp) getData()).getType() == 64) {
          mClickTv.setText("详见个人中心-我的会员");
          mClickTv.setVisibility(VISIBLE);
      } else if (((NoticeResp) getData()).getType() == 60 || ((NoticeResp) getData()).getType() == 61) {
          mClickTv.setText("立即续费");
          mClickTv.setVisibility(VISIBLE);
      } else if (((NoticeResp) getData()).getType() == 63) {
          mClickTv.setText("点击重新购买会员");
          mClickTv.setVisibility(VISIBLE);
      } else if (((NoticeResp) getData()).getType() == 70) {
          mClickTv.setText("点击查看（请在PC端打开）");
          mClickTv.setVisibility(VISIBLE);
      } else if (((NoticeResp) getData()).getType() == 71) {
          mClickTv.setText("点击去提现");
          mClickTv.setVisibility(VISIBLE);
      } else if (!TextUtils.isEmpty(notice.getLinkContent())) {
          mClickTv.setVisibility(VISIBLE);
          mClickTv.setText(notice.getLinkContent());
      } else {
          mClickTv.setVisibility(GONE);
      }
  }

  /**
   * 消息内容中链接内容的处理
   * @param notice
   * @param text
   */
  private void onContentLinkClick(NoticeResp notice, String text) {
    // The tapped text goes out with code 1 first, then the notice itself with code 2.
    sendEvent(1, text);
    sendEvent(2, notice);
  }

  /**
   * GO按钮的响应事件
   */
  @OnClick(R.id.tv_go)
  public void onClickGo() {
      // For these types, the token request runs on the io scheduler and onSuccess runs on the main
      // thread.
      if (((NoticeResp) getData()).getType() == 4 || ((NoticeResp) getData()).getType() == 60
              || ((NoticeResp) getData()).getType() == 61
              || ((NoticeResp) getData()).getType() == 63
              || ((NoticeResp) getData()).getType() == 64) {
          ServiceProvider.getSecondaryClient().create(LoginApi.class)
                  .getSsoToken()
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new ErrorHandlingObserver<Object>() {
                      @Override
                      public void onSuccess(Object token) {

                          try {
                              // The token becomes the token parameter. The buy-member URL is
                              // URL-encoded as redir so its own query characters do not break the
                              // outer query. Every Java platform must support UTF-8, so the catch
                              // is not expected to run.
                              Uri uri = Uri.parse(ServerUrls.getSyncWebTokenUrl() + "?token=" + token
                                      + "&redir=" + URLEncoder.encode(ServerUrls.getBuyMemberUrl(), "UTF-8"));
                              Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                              intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                              NoticeItem.this.getContext().startActivity(intent);
                          } catch (UnsupportedEncodingException e) {
                              e.printStackTrace();
                          }
                      }

                      @Override
                      public void onFinish() {
                          Log.d("error", "onFinish: ");
                      }
                  });



          // Returning here keeps these types from also sending the link URL at the end.
          return;
      }else if ( ((NoticeResp) getData()).getType() == 70) {
          // Type 70's label only says to open it on a PC, so the tap does nothing here.
          return;
      } else if (((NoticeResp) getData()).getType() == 11 ||((NoticeResp) getData()).getType() == 71) {
          Intent intentCommission = new Intent(getContext(), CommissionManagerActivity.class);
          getContext().startActivity(intentCommission);
          return;
      }
      // Types without a branch above forward linkUrl with the same code 1 used for content links.
      sendEvent(1, ((NoticeResp) getData()).getLinkUrl());
  }

}
