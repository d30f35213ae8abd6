/*
 * Routed screen that hosts a collections list. onCreate sets the layout, binds views and adds a
 * HomeCollectionFragment, built from the routed collection type, into the R.id.fragment container.
 */
package com.telbenex.android.ui.profile;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.telbenex.android.R;
import com.telbenex.android.ui.base.BaseShareActivity;
import com.telbenex.android.ui.collection.HomeCollectionFragment;

@Route(path = "/mycollections/")
public class MyCollectActivity extends BaseShareActivity {

    /**
     * Filled from the route's "index" parameter by ARouter injection; as an int field it is 0 when
     * no value is set.
     */
    @Autowired(name = "index")
    int collectionType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        setStatusBarLightMode(true);
        ButterKnife.bind(this);

        // 初始化收藏页面
        getSupportFragmentManager().beginTransaction().add(R.id.fragment, HomeCollectionFragment.newInstance(collectionType)).commit();
    }

    @Override
    protected boolean passTrackMobileShow() {
        return true;
    }
}
