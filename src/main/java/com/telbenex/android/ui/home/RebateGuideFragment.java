/*
 * Shows a full-screen rebate guide dialog that closes itself when its confirm button is tapped.
 * The "REBATE_GUIDE" preference is set to true in onAttach, so it is recorded as soon as the
 * dialog attaches, even if the user never taps the button.
 */
package com.telbenex.android.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.telbenex.android.R;
import com.telbenex.android.base.util.PrefsUtils;
import com.telbenex.android.databinding.FragmentRebateGuideBinding;

public final class RebateGuideFragment extends DialogFragment {
   public static final RebateGuideFragment.Companion Companion = new RebateGuideFragment.Companion();

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      PrefsUtils.putBoolean(context, "REBATE_GUIDE", true);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setStyle(1, R.style.FullScreenDialogStyle);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_rebate_guide, container, false);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      FragmentRebateGuideBinding binding = FragmentRebateGuideBinding.bind(view);
      binding.knowButton.setOnClickListener((v) -> {
         dismissGuide(this, v);
      });
   }

   /**
    * Removes the fragment with commitNowAllowingStateLoss, so the removal happens immediately and
    * does not fail after the state was saved. Nothing happens once the fragment is detached from
    * its activity.
    */
   private static void dismissGuide(RebateGuideFragment fragment, View it) {
      FragmentActivity activity = fragment.getActivity();
      if (activity != null) {
         FragmentManager fragmentManager = activity.getSupportFragmentManager();
         if (fragmentManager != null) {
            fragmentManager.beginTransaction().remove((Fragment)fragment).commitNowAllowingStateLoss();
         }
      }

   }

   /**
    * Has only a private constructor and no members; the static Companion field holds its only
    * instance.
    */
   public static final class Companion {
      private Companion() {
      }
   }
}
