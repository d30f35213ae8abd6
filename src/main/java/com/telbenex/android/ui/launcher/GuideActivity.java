/*
 * Shows a three-page swipeable introduction with the user-agreement dialog on top, and leaves it
 * from the confirm button on the last page. onCreate connects a GuidePagerAdapter to the
 * ViewPager. The adapter creates one PlaceholderFragment per page, carrying a 1-based section
 * number in its arguments. Each fragment sets its image, texts, indicator and button visibility
 * from that number once its views are bound. Confirming writes showGuide as false, which
 * LauncherActivity reads, then opens HomeActivity and finishes.
 */
package com.telbenex.android.ui.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.BaseActivity;
import com.telbenex.android.base.util.BitmapUtils;
import com.telbenex.android.base.util.PrefsUtils;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.common.ui.CommonFragment;
import com.telbenex.android.ui.home.HomeActivity;

/**
 * 开机引导页。
 */
public class GuideActivity extends BaseActivity implements UserProtocolDialog.ProtocolListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guide);
        setStatusBarLightMode(true);

        GuidePagerAdapter adapter = new GuidePagerAdapter(getSupportFragmentManager());

        ViewPager mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(adapter);

        // The dialog gets no listener, so its buttons report to this activity's ProtocolListener
        // methods below; it is shown each time this activity is created.
        UserProtocolDialog.newInstance().show(getSupportFragmentManager());
    }


    /**
     * Adapter that returns a fragment for each guide page.
     */
    public static class GuidePagerAdapter extends FragmentPagerAdapter {

        GuidePagerAdapter(FragmentManager fm) {
            // Value 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the
            // visible page reaches the resumed state.
            super(fm, 1);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions are 0-based but showGuideContent switches on 1 to 3, so position 0 becomes
            // section 1 and position 2 becomes section 3.
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            // Must match the cases in showGuideContent; a page beyond 3 would match no case and
            // keep the layout's default contents.
            return 3;
        }
    }

    /**
     * 条目。
     */
    public static class PlaceholderFragment extends CommonFragment {

        @BindView(R.id.guide_img)
        UIImageView mImageView;

        @BindView(R.id.guide_title)
        TextView mTitleView;

        @BindView(R.id.guide_sub_title)
        TextView mSubTitleView;

        @BindView(R.id.guide_btn)
        Button mConfirmBtn;

        @BindView(R.id.guide_indicator)
        ImageView mIndicatorImageView;

        /**
         * Returns a new instance of this fragment for the given section number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            // The number is kept in the arguments Bundle rather than a field, so it is still there
            // when the FragmentManager recreates the fragment.
            args.putInt("section_number", sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_guide, container, false);
            // Binding must come before onViewCreated, because showGuideContent writes through
            // these bound fields.
            ButterKnife.bind(this, rootView);
            return rootView;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            showGuideContent();
        }

        private void showGuideContent() {
            // Only section 3 makes the confirm button visible, so the confirm action is reachable
            // only from the last page.
            int sectionNumber = getArguments().getInt("section_number");
            switch (sectionNumber) {
                case 1:
                    mImageView.setImageBitmap(BitmapUtils.decodeRawBitmap(getContext(), R.drawable.guide_img_1));
                    mTitleView.setText("电脑版云端同步");
                    mSubTitleView.setText("5分钟完成设计");
                    mIndicatorImageView.setImageResource(R.drawable.guide_indicator_1);
                    mConfirmBtn.setVisibility(View.GONE);
                    break;
                case 2:
                    mImageView.setImageBitmap(BitmapUtils.decodeRawBitmap(getContext(), R.drawable.guide_img_2));
                    mTitleView.setText("采购品牌正品");
                    mSubTitleView.setText("获取高额返佣");
                    mIndicatorImageView.setImageResource(R.drawable.guide_indicator_2);
                    mConfirmBtn.setVisibility(View.GONE);
                    break;
                case 3:
                    mImageView.setImageBitmap(BitmapUtils.decodeRawBitmap(getContext(), R.drawable.guide_img_3));
                    mTitleView.setText("300万全球单品");
                    mSubTitleView.setText("装入你的口袋");
                    mIndicatorImageView.setImageResource(R.drawable.guide_indicator_3);
                    mConfirmBtn.setVisibility(View.VISIBLE);
                    break;
            }
        }

        @OnClick(R.id.guide_btn)
        void onClickConfirmBtn() {
            // The click can arrive after the fragment is detached; getContext() is then null and
            // nothing is written.
            if (getContext() == null) {
                return;
            }

            // With showGuide false, LauncherActivity skips the guide on later launches;
            // isForceLogin is cleared just as on LauncherActivity's account-check path.
            PrefsUtils.putBoolean(getContext(), "showGuide", false);
            PrefsUtils.putBoolean(getContext(), "isForceLogin", false);

            startActivity(new Intent(getContext(), HomeActivity.class));

            if (getActivity() == null) {
                return;
            }

            // Finishing removes the guide, so Back from the home screen does not return here.
            getActivity().finish();
        }
    }

    @Override
    public void flushDialogs() {
    }

    /**
     * Reached from UserProtocolDialog when the user agrees; the dialog has already stored
     * agreePolicy, and nothing more happens here.
     */
    @Override
    public void onAgree() {
    }

    /**
     * id is 0 from UserProtocolDialog and 1 from UserProtocolDialogSecond; neither leads to any
     * action here.
     */
    @Override
    public void onDisagree(int id) {
    }
}
