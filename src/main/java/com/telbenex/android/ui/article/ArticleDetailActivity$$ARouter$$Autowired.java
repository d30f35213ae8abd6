/*
 * Copies the "articleId" long extra from the launching intent into
 * ArticleDetailActivity.articleId. The field's current value is the default, so the field is
 * unchanged when the extra is absent.
 */
package com.telbenex.android.ui.article;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ArticleDetailActivity$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ArticleDetailActivity substitute = (ArticleDetailActivity)target;
        substitute.articleId = substitute.getIntent().getLongExtra("articleId", substitute.articleId);

    }
}
