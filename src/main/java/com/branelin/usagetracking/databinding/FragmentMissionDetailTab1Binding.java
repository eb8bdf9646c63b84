// Hand-written in the style of a generated view binding for layout/fragment_mission_detail_tab_1.xml.
package com.branelin.usagetracking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branelin.usagetracking.R;

public final class FragmentMissionDetailTab1Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatTextView tvLine1;

  @NonNull
  public final AppCompatTextView tvLine2;

  @NonNull
  public final AppCompatTextView tvLine3;

  public FragmentMissionDetailTab1Binding(@NonNull ScrollView rootView, @NonNull AppCompatTextView tvLine1, @NonNull AppCompatTextView tvLine2, @NonNull AppCompatTextView tvLine3) {
    this.rootView = rootView;
    this.tvLine1 = tvLine1;
    this.tvLine2 = tvLine2;
    this.tvLine3 = tvLine3;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMissionDetailTab1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMissionDetailTab1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mission_detail_tab_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMissionDetailTab1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_title_area;
      View headerTitleArea = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleArea == null) {
        break missingId;
      }

      id = R.id.mission_detail_divider1;
      View missionDetailDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (missionDetailDivider1 == null) {
        break missingId;
      }

      id = R.id.mission_detail_divider2;
      View missionDetailDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (missionDetailDivider2 == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.mission_detail_line1;
      AppCompatTextView tvLine1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLine1 == null) {
        break missingId;
      }

      id = R.id.mission_detail_line1_label;
      AppCompatTextView missionDetailLine1Label = ViewBindings.findChildViewById(rootView, id);
      if (missionDetailLine1Label == null) {
        break missingId;
      }

      id = R.id.mission_detail_line2;
      AppCompatTextView tvLine2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLine2 == null) {
        break missingId;
      }

      id = R.id.mission_detail_line2_label;
      AppCompatTextView missionDetailLine2Label = ViewBindings.findChildViewById(rootView, id);
      if (missionDetailLine2Label == null) {
        break missingId;
      }

      id = R.id.mission_detail_line3;
      AppCompatTextView tvLine3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLine3 == null) {
        break missingId;
      }

      id = R.id.mission_detail_line3_label;
      AppCompatTextView missionDetailLine3Label = ViewBindings.findChildViewById(rootView, id);
      if (missionDetailLine3Label == null) {
        break missingId;
      }

      return new FragmentMissionDetailTab1Binding((ScrollView) rootView, tvLine1, tvLine2, tvLine3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
