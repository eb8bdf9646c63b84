// Hand-written in the style of a generated view binding for layout/mission_dialog.xml.
package com.branelin.usagetracking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.branelin.usagetracking.R;
import com.google.android.material.tabs.TabLayout;

public final class MissionDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton confirmButton;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final AppCompatTextView missionDialogTitle;

  @NonNull
  public final TabLayout missionTabs;

  @NonNull
  public final ViewPager2 pager;

  public MissionDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton confirmButton, @NonNull AppCompatTextView messageText, @NonNull AppCompatTextView missionDialogTitle, @NonNull TabLayout missionTabs, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.messageText = messageText;
    this.missionDialogTitle = missionDialogTitle;
    this.missionTabs = missionTabs;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mission_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MissionDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mission_dialog_button;
      AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.mission_dialog_message;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.mission_dialog_title;
      AppCompatTextView missionDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (missionDialogTitle == null) {
        break missingId;
      }

      id = R.id.mission_tabs;
      TabLayout missionTabs = ViewBindings.findChildViewById(rootView, id);
      if (missionTabs == null) {
        break missingId;
      }

      id = R.id.mission_pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new MissionDialogBinding((ConstraintLayout) rootView, confirmButton, messageText, missionDialogTitle, missionTabs, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
