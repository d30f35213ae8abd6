/*
 * Shows one article in a web page and lets the user collect or uncollect it. The intent supplies
 * an article id and, optionally, the article as JSON. When the JSON is missing, an empty
 * placeholder is parsed and the detail is fetched from the server to replace it. The collect
 * icon's selected state mirrors article.isCollect() and flips at once on each tap, before the
 * server request finishes.
 */
package com.telbenex.android.ui.article;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.telbenex.android.R;
import com.telbenex.android.api.ArticleApi;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.entity.article.Article;
import com.telbenex.android.common.entity.article.ArticleDetail;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.track.util.KeywordTracker;
import com.telbenex.android.web.BaseWebActivity;

@Route(path = "/article/")
public class ArticleDetailActivity extends BaseWebActivity {

  @BindView(R.id.collect_check_box)
  ImageView mCollectView;

  /**
   * Holds the current article: it is parsed from the intent JSON in onCreate and replaced when the
   * detail request succeeds.
   */
  private Article article;

  @Autowired
  long articleId;

  String articleJson;

  // 登录检查由 @LoginRequired 切面完成，未登录时不会执行方法体
  @OnClick(R.id.collect_check_box)
  @LoginRequired
  public void onCollectClick() {
    toggleCollect();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    // Must run after ButterKnife.bind, because it sets the selected state of the bound collect
    // view.
    trimFragmentsToBackStack();
    // 埋点
    KeywordTracker.trackMobileShow(getRouterName(), getModuleName());
  }

  private void trimFragmentsToBackStack() {
    // For missing or empty JSON, an empty object is parsed so that article is non-null at once,
    // and the real detail is loaded by articleId.
    if (TextUtils.isEmpty(articleJson)) {
      articleJson = "{}";
      clearH5Foreground();
    }
    article = new Gson().fromJson(articleJson, Article.class);
    mCollectView.setSelected(article.isCollect());
  }

  @Override
  protected void getIntentParams() {
    // Reads the id under the "article_id" key and falls back to 0 when the extra is absent.
    articleId = getIntent().getLongExtra("article_id", 0);
    articleJson = getIntent().getStringExtra("article");
  }

  @Override
  protected void getSchemeParams() {
    // The id is appended directly to the article base URL; for example, id 42 gives the base URL
    // followed by "42".
    url = ServerUrls.getArticleUrl() + articleId;
  }

  private void clearH5Foreground() {
    // This showLoading is paired with the dismissLoading in onFinish, which runs whether the
    // request succeeds or fails.
    showLoading();
    manageRxCall(ServiceProvider.getDefaultClient().create(ArticleApi.class).getArticleDetail(articleId), new ErrorHandlingObserver<ArticleDetail>() {
      @Override
      public void onSuccess(ArticleDetail data) {
        // Replaces the placeholder, so later collect taps use the server's collect state and id.
        article = ArticleDetail.convertToArticle(data);
        mCollectView.setSelected(article.isCollect());
      }

      @Override
      public boolean onFailure(Throwable e) {
        return super.onFailure(e);
      }

      @Override
      public void onFinish() {
        dismissLoading();
      }
    });
  }

  private void toggleCollect() {
    // Ignores taps that arrive while no article has been parsed.
    if (article == null) {
      return;
    }
    if (article.isCollect()) {
      // 显示取消收藏dialog
      showConfirmDialog(getString(R.string.uncollection_article_confirm), this::onBackClicked);
    } else {
      // The model and icon switch to collected right away, and the request's result does not
      // switch them back.
      setH5Foreground();
      article.setCollect(true);
      mCollectView.setSelected(true);
    }
  }

  private void onBackClicked(View view) {
    // Runs only from the confirm dialog's button; the local state flips to uncollected at once, as
    // it does when collecting.
    requestUncollect();
    article.setCollect(false);
    mCollectView.setSelected(false);
  }

  private void setH5Foreground() {
    showLoading();
    manageRxCall(ServiceProvider.getDefaultClient().create(ArticleApi.class).collectArticle(article.getId()), new ErrorHandlingObserver<Object>() {
      @Override
      public void onSuccess(Object data) {
      }

      @Override
      public void onFinish() {
        dismissLoading();
      }
    });
  }

  private void requestUncollect() {
    showLoading();
    manageRxCall(ServiceProvider.getDefaultClient().create(ArticleApi.class).cancelCollectArticle(article.getId()), new ErrorHandlingObserver<Object>() {
      @Override
      public void onSuccess(Object data) {
      }

      @Override
      public void onFinish() {
        dismissLoading();
      }
    });
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.article_detail_activity;
  }

  @Override
  protected int getFragmentContainerId() {
    return R.id.web_fragment_container;
  }

  @Override
  public String getModuleName() {
    // The module and router names are passed to the show tracker in onCreate.
    return "detail";
  }

  @Override
  public String getRouterName() {
    return "article";
  }
}
