/*
 * Copies intent extras into a FollowerAndFollowingActivity's annotated fields when ARouter injects
 * it: the user id as a string and the relationship type as an int.
 */
package com.telbenex.android.ui.profile;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FollowerAndFollowingActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        FollowerAndFollowingActivity substitute = (FollowerAndFollowingActivity)target;
        substitute.userId = substitute.getIntent().getStringExtra("userId");
        // The field's current value is passed as the default, so the field stays unchanged when
        // the extra is absent.
        substitute.relationshipType = substitute.getIntent().getIntExtra("RELATIONSHIP_TYPE", substitute.relationshipType);

    }
}
