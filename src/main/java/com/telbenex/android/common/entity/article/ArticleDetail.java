package com.telbenex.android.common.entity.article;

public class ArticleDetail {

}
