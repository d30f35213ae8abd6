package com.telbenex.android.api;

import com.telbenex.android.common.entity.article.ArticleDetail;

import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Article 相关的 API
 */
public interface ArticleApi {

    /**
     * 获取文章详情
     */
    @FormUrlEncoded
    @POST("article/detail")
    Flowable<ArticleDetail> getArticleDetail(@Field("id") long articleId);

    /**
     * 收藏文章
     */
    @FormUrlEncoded
    @POST("article/collect")
    Flowable<Object> collectArticle(@Field("articleId") long articleId);

    /**
     * 取消收藏文章
     */
    @FormUrlEncoded
    @POST("article/collect/cancel")
    Flowable<Object> cancelCollectArticle(@Field("articleId") long articleId);

}
