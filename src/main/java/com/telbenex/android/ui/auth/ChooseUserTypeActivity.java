/*
 * Lets the user pick which of two account kinds to log in as, then reports that choice to the
 * server and returns to the caller. A caller opens it through openChooseUserType and later reads
 * the outcome with getResult. onCreate splits the incoming "accountType" list into a personal
 * entry and a business entry. Each tap on a row stores the picked entry in selectedType and
 * repaints the four row images. confirm sends the picked entry's token and kind, and on success
 * closes the screen with result code 1001.
 */
package com.telbenex.android.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.R;
import com.telbenex.android.api.LoginApi;
import com.telbenex.android.common.entity.user.Account;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.track.util.KeywordTracker;
import com.telbenex.android.common.ui.TitleBarActivity;
import com.telbenex.android.common.ui.titlebar.TitleBarStyle;
import com.telbenex.android.flutter.info.UserInfoProvider;
import com.telbenex.muffin.router.Router;

import java.util.List;
import java.util.Map;

public class ChooseUserTypeActivity extends TitleBarActivity {


    @BindView(R.id.business_icon)
    ImageView businessIcon;
    @BindView(R.id.business_choose)
    ImageView businessChoose;
    @BindView(R.id.user_icon)
    ImageView userIcon;
    @BindView(R.id.user_choose)
    ImageView userChoose;


    /**
     * Filled only from a list entry whose qhAccountType is 1; it stays null when there is none,
     * and tapping the business row then does nothing.
     */
    private Account.AccountType businessType;
    private Account.AccountType userType;
    /**
     * Null until the first successful row tap; confirm refuses to send anything while it is null,
     * and initTitleBar reads it without a null check.
     */
    private Account.AccountType selectedType;


    /**
     * The cookie refresh runs before the route opens; requestCode is passed to Router so the
     * caller can match the returned result.
     */
    public static void openChooseUserType(int requestCode) {

        UserInfoProvider.getInstance().refreshCookie();
        Router.openRoute("/uic/chooseUser", requestCode);
    }

    /**
     * Expects the "result" extra to be a serializable Map whose "result" key holds a String, for
     * example {"result": "x"} gives "x". A null Intent, a missing extra (null map, so map.get
     * throws), a non-Map extra or a non-String value all throw inside the try and end as null.
     */
    public static String getResult(Intent data) {
        try {
            Map<?, ?> map = (Map<?, ?>) data.getSerializableExtra("result");
            String result = (String) map.get("result");
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected TitleBarStyle getTitleBarStyle() {
        return TitleBarStyle.NORMAL;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        // Entries with qhAccountType other than 0 or 1 are ignored, and when two entries share a
        // kind the later one wins. For [kind 0, kind 1] the first becomes userType and the second
        // businessType.
        if (getIntent() != null) {
            List<Account.AccountType> types = (List<Account.AccountType>) getIntent().getSerializableExtra("accountType");
            // qhAccountType 0 is the personal account, 1 the business account
            for (Account.AccountType type : types) {
                if (type.getQhAccountType() == 0) {
                    userType = type;
                } else if (type.getQhAccountType() == 1) {
                    businessType = type;
                }
            }
        }

        KeywordTracker.trackPage(getRouterName(),getModuleName() );
    }

    /**
     * One handler serves both rows and branches on the tapped view's id; a row whose entry is
     * missing leaves the current selection and images unchanged.
     */
    @OnClick({R.id.business_choose, R.id.user_choose})
    public void onChoose(View v) {
        switch (v.getId()) {
            case R.id.user_choose:
                if (userType != null) {
                    selectedType = userType;
                    initTitleBar();
                }
                break;
            case R.id.business_choose:
                if (businessType != null) {
                    selectedType = businessType;
                    initTitleBar();
                }

                break;
            default:
                break;
        }

    }

    @OnClick(R.id.confirm_view)
    public void confirm() {
        // Guard so the request below never runs with no chosen entry.
        if (selectedType == null) {
            showAbnormalToast("请选择登录身份");
            return;
        }
        // The server receives the chosen entry's token together with its qhAccountType. Only
        // onSuccess closes the screen; onFinish is empty, so after a failed call the user stays
        // here and can confirm again.
        manageRxCall(ServiceProvider.getDefaultClient().create(LoginApi.class).selectAccountTypeForLogin(selectedType.getToken(), selectedType.getQhAccountType()),
                new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        // Result code 1001 tells the caller the selection was accepted.
                        setResult(1001);
                        finish();

                    }


                    @Override
                    public void onFinish() {

                    }
                });
    }


    /**
     * Repaints all four images from selectedType, so it must only run after selectedType is set.
     * With kind 1 the business icon and its choose mark show the selected drawables and the user
     * pair shows unselected; with kind 0 it is the other way round.
     */
    private void initTitleBar() {

        businessIcon.setImageResource(selectedType.getQhAccountType() == 1 ? R.drawable.icon_business_select : R.drawable.icon_business_unselect);
        businessChoose.setImageResource(selectedType.getQhAccountType() == 1 ? R.drawable.icon_choose_user_select : R.drawable.icon_choose_user_unselect);
        userIcon.setImageResource(selectedType.getQhAccountType() == 0 ? R.drawable.icon_user_select : R.drawable.icon_user_unselect);
        userChoose.setImageResource(selectedType.getQhAccountType() == 0 ? R.drawable.icon_choose_user_select : R.drawable.icon_choose_user_unselect);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_change_user_type;
    }

    @Override
    public String getModuleName() {
        return "detail";
    }

    @Override
    protected String getRouterName() {
        return "changeUserType";
    }


}
