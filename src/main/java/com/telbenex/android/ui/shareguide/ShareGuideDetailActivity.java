/*
 * Pages through share guide details in a BannerViewPager, with one ShareGuideDetailFragment for
 * each id in idList. The ids come either from intent extras (a list plus a start position) or from
 * a single routed shareGuideId. Reaching the last page asks the server for more ids after the
 * current one, appends them and refreshes the adapter. Views are tracked on the first start and on
 * each page selection. A ShareGuideShareEvent leads either straight to the share dialog or through
 * verifyBindTBK, whose AspectJ login check runs the share step only for a logged-in user.
 */
package com.telbenex.android.ui.shareguide;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.telbenex.android.LoginHelper;
import com.telbenex.android.R;
import com.telbenex.android.api.ShareGuideApi;
import com.telbenex.android.aspect.LifecycleAspect;
import com.telbenex.android.aop.LoginAspect;
import com.telbenex.android.base.rx.ApiException;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.callback.SimpleCallback;
import com.telbenex.android.common.entity.item.ItemShape;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.product.ProductShape;
import com.telbenex.android.common.entity.shareguide.ShareGuideItem;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.statistics.ShareGuideTracker;
import com.telbenex.android.event.ShareGuideShareEvent;
import com.telbenex.android.ui.base.BaseShareActivity;
import com.youth.banner.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(name = "分享导购详情",path = "/shareguide/")
public class ShareGuideDetailActivity extends BaseShareActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.view_pager)
    BannerViewPager mViewPager;
    @Autowired(name = "shareGuideId")
    int shareGuideId;

    private ShareGuidePagerAdapter pagerAdapter;
    /**
     * Ordered ids backing the pager; page i shows idList.get(i), and loaded ids are appended at
     * the end.
     */
    private List<Integer> idList = new ArrayList<>();
    private int currentPosition;
    private int currentShareGuideId;
    /**
     * -1 means no category, which selects the uncategorized list request.
     */
    private int categoryId;
    /**
     * Keeps onStart from tracking the view again after the first start; later pages are tracked in
     * onPageSelected.
     */
    private boolean statsReported;
    /**
     * Set on routed entry so that opening on the last page does not trigger a load.
     */
    private boolean fromScheme;
    private ShareGuideItem shareGuideItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_guide_detail_activity);
        ButterKnife.bind(this);
        initViewPager();
    }

    @Override
    protected void getIntentParams() {
        this.idList = getIntent().getIntegerArrayListExtra("ids");
        this.currentPosition = getIntent().getIntExtra("current_position", 0);
        categoryId = getIntent().getIntExtra("category_id", -1);
        // The "ids" extra must have an entry at current_position; for example ids [7, 9] with
        // position 1 makes 9 the current id.
        currentShareGuideId = idList.get(currentPosition);
    }

    @Override
    protected void getSchemeParams() {
        fromScheme = true;
        // The routed id is appended to the list, so with currentPosition left at 0 it is the
        // current page.
        idList.add(shareGuideId);
        currentShareGuideId = idList.get(currentPosition);
    }

    private void initViewPager() {
        pagerAdapter = new ShareGuidePagerAdapter(getSupportFragmentManager());
        // Keeps up to three pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(currentPosition);
        mViewPager.addOnPageChangeListener(this);
        // Opening a list on its last page starts the load of more ids at once, since
        // onPageSelected is not called for the initial item.
        if(currentPosition == idList.size() - 1 && !fromScheme){
            scheduleAutoScroll();
        }
    }

    @Override
    public String getModuleName() {
        return "detail";
    }

    @Override
    protected String getRouterName() {
        return "shareGuideDetail";
    }

    @Override
    protected void onStart() {
        // The lifecycle aspect runs before super.onStart, using the static part built in
        // initJoinPoints.
        JoinPoint joinPoint = Factory.makeJP(onStartJoinPoint, this, this);
        LifecycleAspect.aspectOf().beforeOnStart(joinPoint);
        super.onStart();
        if(!statsReported){
            ShareGuideTracker.trackDetailView(getRootView(), currentShareGuideId);
            statsReported = true;
        }
    }

    private void loadShareGuideIds() {
        ShareGuideApi apiService = ApiServiceProvider.getService()
                .create(ShareGuideApi.class);
        // categoryId -1 picks the general list; any other value uses the category list. Both
        // requests start from the current id.
        manageRxCall(categoryId == -1
                ? apiService.getShareGuideList(currentShareGuideId, 2, -1)
                : apiService.getCategoryShareGuideList(currentShareGuideId, categoryId, 2, -1),
                new SimpleCallback<List<ShareGuideItem>>(){

            @Override
            public void onApiError(ApiException error) {

            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(List<ShareGuideItem> list) {
                // Returned ids are appended in order, with no duplicate check; a null or empty
                // result leaves the adapter unchanged.
                if(list != null && list.size() > 0){
                    for (ShareGuideItem item: list) {
                        idList.add(item.getId());
                    }
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentShareGuideId = idList.get(position);
        ShareGuideTracker.trackDetailView(getRootView(), currentShareGuideId);
        // Each arrival on the last page, including after earlier appends, schedules another load.
        if(position == idList.size() - 1){
            scheduleAutoScroll();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    final class ShareGuidePagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

        private ShareGuidePagerAdapter(FragmentManager fm){
            super(fm, 1);
        }

        // Creates the detail page for the given position
        @Override
        public Fragment getItem(int position) {
            return ShareGuideDetailFragment.newInstance(idList.get(position), categoryId);
        }

        @Override
        public int getCount() {
            // The count follows idList, so ids appended in loadShareGuideIds become new pages
            // after notifyDataSetChanged.
            return idList.size();
        }
    }

    private Runnable autoScrollTask = () -> loadShareGuideIds();

    private void scheduleAutoScroll() {
        if(autoScrollTask == null || mViewPager == null) return;
        // Removing first keeps one pending load when the last page is reached repeatedly.
        mViewPager.removeCallbacks(autoScrollTask);
        // The load runs after 500 ms, and swiping stays locked until the second post re-enables it
        // at 1000 ms.
        mViewPager.postDelayed(autoScrollTask, 500);
        mViewPager.setScrollable(false);
        mViewPager.postDelayed(() -> this.enableScroll(), 1000);
    }

    private void enableScroll(){
        mViewPager.setScrollable(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareGuideShareEvent(ShareGuideShareEvent shareEvent) {
        // The item is stored because showShareDialog reads the field rather than taking a
        // parameter.
        if(shareEvent == null) return;
        shareGuideItem = shareEvent.getShareGuideItem();
        ProductListItem productListItem = shareGuideItem.getProductListItem();
        if(productListItem == null) return;
        // For type 1, an ItemShape with a positive commission rate goes through verifyBindTBK, for
        // example rate 0.05 does and 0 does not. For other types, a ProductShape of type 1 does.
        // Everything else opens the dialog directly.
        if(shareGuideItem.getType() == 1){
            ItemShape itemShape = (ItemShape)productListItem.getValue();
            if(itemShape != null && itemShape.getCommissionRate() != null
                    && itemShape.getCommissionRate().doubleValue() > 0) {
                verifyBindTBK();
            } else {
                showShareDialog();
            }
        } else {
            ProductShape productShape = (ProductShape)productListItem.getValue();
            if(productShape != null && productShape.getType() == 1){
                verifyBindTBK();
            } else {
                showShareDialog();
            }
        }
    }

    @LoginRequired
    private void verifyBindTBK(){
        // The method has no body of its own; everything happens in loginCheckAdvice through this
        // join point.
        JoinPoint joinPoint = Factory.makeJP(verifyBindTBKJoinPoint, this, this);
        loginCheckAdvice(this, joinPoint, LoginAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Woven login check: runs the method body only when logged in, otherwise starts the login flow.
    private static final Object loginCheckAdvice(ShareGuideDetailActivity instance, JoinPoint jp,
            LoginAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        org.aspectj.lang.reflect.MethodSignature signature = (org.aspectj.lang.reflect.MethodSignature) proceedingJoinPoint.getSignature();
        LoginRequired annotation = signature.getMethod().getAnnotation(LoginRequired.class);
        Log.e("LoginAspect", signature.getName());
        // The share step needs both the LoginRequired annotation on the method and a logged-in
        // session. A logged-out user only gets the login flow and no dialog, and the method's own
        // annotation means the check always applies here.
        if (annotation != null) {
            if (UserSession2.getInstance().isLoggedIn()) {
                shareGuide(instance, proceedingJoinPoint);
                return null;
            }
            Log.e("LoginAspect", "dealLogin: \u54ce\u5466\u6211\u8349\u8fd9\u4e2a\u540a");
            LoginHelper.getInstance().startLogin();
        }
        return null;
    }

    private static final void shareGuide(final ShareGuideDetailActivity instance, final JoinPoint jp) {
         // The dialog is shown only through the callback passed to bindThen.
         instance.getShare().bindThen(() -> instance.showShareDialog(),
                 14, "shareGuide");
    }

    private void showShareDialog() {
        // Uses whichever item the last ShareGuideShareEvent stored.
        ShareGuideDialog.newInstance(shareGuideItem).show(this.getSupportFragmentManager());
    }

    public void closePage() {
        finish();
    }

    private static JoinPoint.StaticPart onStartJoinPoint = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("ShareGuideDetailActivity.java", ShareGuideDetailActivity.class);
        // The modifier strings "4" and "2" are the protected and private flags of
        // java.lang.reflect.Modifier, matching onStart and verifyBindTBK.
        onStartJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onStart", "com.telbenex.android.ui.shareguide.ShareGuideDetailActivity", "", "", "", "void"), 136);
        verifyBindTBKJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "verifyBindTBK", "com.telbenex.android.ui.shareguide.ShareGuideDetailActivity", "", "", "", "void"), 243);
    }
    private static JoinPoint.StaticPart verifyBindTBKJoinPoint = null;

    static {
        initJoinPoints();
    }
}
