// Hand-written in the style of a generated view binding for layout/expiring_point.xml.
package com.branelin.usagetracking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.branelin.usagetracking.R;
import com.google.android.material.tabs.TabLayout;

public final class ExpiringPointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvExpiringDate;

  @NonNull
  public final ConstraintLayout layoutExpiring;

  @NonNull
  public final AppCompatTextView tvExpiringPoint;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final AppCompatTextView pointsText;

  @NonNull
  public final TabLayout tabLayout;

  public ExpiringPointBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tvExpiringDate, @NonNull ConstraintLayout layoutExpiring, @NonNull AppCompatTextView tvExpiringPoint, @NonNull ViewPager2 pager, @NonNull AppCompatTextView pointsText, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.tvExpiringDate = tvExpiringDate;
    this.layoutExpiring = layoutExpiring;
    this.tvExpiringPoint = tvExpiringPoint;
    this.pager = pager;
    this.pointsText = pointsText;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpiringPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpiringPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.expiring_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpiringPointBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.expiring_header_label;
      AppCompatTextView expiringHeaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (expiringHeaderLabel == null) {
        break missingId;
      }

      id = R.id.expiring_header;
      ConstraintLayout expiringHeader = ViewBindings.findChildViewById(rootView, id);
      if (expiringHeader == null) {
        break missingId;
      }

      id = R.id.expiring_header_value;
      AppCompatTextView expiringHeaderValue = ViewBindings.findChildViewById(rootView, id);
      if (expiringHeaderValue == null) {
        break missingId;
      }

      id = R.id.expiring_label;
      AppCompatTextView tvExpiringDate = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiringDate == null) {
        break missingId;
      }

      id = R.id.expiring_title;
      AppCompatTextView expiringTitle = ViewBindings.findChildViewById(rootView, id);
      if (expiringTitle == null) {
        break missingId;
      }

      id = R.id.expiring_content;
      ConstraintLayout layoutExpiring = ViewBindings.findChildViewById(rootView, id);
      if (layoutExpiring == null) {
        break missingId;
      }

      id = R.id.expiring_value;
      AppCompatTextView tvExpiringPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiringPoint == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.points_text;
      AppCompatTextView pointsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new ExpiringPointBinding((ConstraintLayout) rootView, tvExpiringDate, layoutExpiring, tvExpiringPoint, pager, pointsText, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
