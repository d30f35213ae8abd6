/*
 * Wraps the views of the fragment_rebate_guide layout in typed final fields so callers reach them
 * without doing their own lookups. Both inflate overloads inflate the layout and hand the root to
 * bind. bind finds each required view by id and builds the binding only when all six are present;
 * otherwise it throws with the first missing id's resource name. The root must be a
 * ConstraintLayout, because bind casts it to that type.
 */
package com.telbenex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.telbenex.android.R;

public final class FragmentRebateGuideBinding {
  private final ConstraintLayout rootView;

  public final View horizontalLine;

  public final TextView knowButton;

  public final LinearLayout maskLayout;

  public final View verticalBall;

  public final Guideline verticalCenter;

  public final View verticalLine;

  private FragmentRebateGuideBinding(ConstraintLayout rootView,
      View horizontalLine, TextView knowButton, LinearLayout maskLayout,
      View verticalBall, Guideline verticalCenter, View verticalLine) {
    this.rootView = rootView;
    this.horizontalLine = horizontalLine;
    this.knowButton = knowButton;
    this.maskLayout = maskLayout;
    this.verticalBall = verticalBall;
    this.verticalCenter = verticalCenter;
    this.verticalLine = verticalLine;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  public static FragmentRebateGuideBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentRebateGuideBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters for the root, while false leaves
    // attaching to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_rebate_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentRebateGuideBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order starting at horizontal_line, so when several views are absent
    // only the first is reported; reaching the return means all six were found.
    missingId: {
      id = R.id.horizontal_line;
      View horizontalLine = rootView.findViewById(id);
      if (horizontalLine == null) {
        break missingId;
      }

      id = R.id.knowButton;
      TextView knowButton = rootView.findViewById(id);
      if (knowButton == null) {
        break missingId;
      }

      id = R.id.mask;
      LinearLayout maskLayout = rootView.findViewById(id);
      if (maskLayout == null) {
        break missingId;
      }

      id = R.id.vertical_ball;
      View verticalBall = rootView.findViewById(id);
      if (verticalBall == null) {
        break missingId;
      }

      id = R.id.vertical_center;
      Guideline verticalCenter = rootView.findViewById(id);
      if (verticalCenter == null) {
        break missingId;
      }

      id = R.id.vertical_line;
      View verticalLine = rootView.findViewById(id);
      if (verticalLine == null) {
        break missingId;
      }

      return new FragmentRebateGuideBinding((ConstraintLayout) rootView, horizontalLine, knowButton,
          maskLayout, verticalBall, verticalCenter, verticalLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
