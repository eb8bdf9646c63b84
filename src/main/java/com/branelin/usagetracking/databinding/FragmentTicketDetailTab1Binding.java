// Hand-written in the style of a generated view binding for layout/fragment_ticket_detail_tab_1.xml.
package com.branelin.usagetracking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branelin.usagetracking.R;

public final class FragmentTicketDetailTab1Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatImageView ticketImage;

  @NonNull
  public final AppCompatTextView periodText;

  @NonNull
  public final AppCompatTextView briefText;

  public FragmentTicketDetailTab1Binding(@NonNull ScrollView rootView, @NonNull AppCompatImageView ticketImage, @NonNull AppCompatTextView periodText, @NonNull AppCompatTextView briefText) {
    this.rootView = rootView;
    this.ticketImage = ticketImage;
    this.periodText = periodText;
    this.briefText = briefText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTicketDetailTab1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTicketDetailTab1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ticket_detail_tab_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTicketDetailTab1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_background;
      View headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.header_title_area;
      View headerTitleArea = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleArea == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.ticket_image;
      AppCompatImageView ticketImage = ViewBindings.findChildViewById(rootView, id);
      if (ticketImage == null) {
        break missingId;
      }

      id = R.id.ticket_period;
      AppCompatTextView periodText = ViewBindings.findChildViewById(rootView, id);
      if (periodText == null) {
        break missingId;
      }

      id = R.id.ticket_period_label;
      AppCompatTextView ticketPeriodLabel = ViewBindings.findChildViewById(rootView, id);
      if (ticketPeriodLabel == null) {
        break missingId;
      }

      id = R.id.ticket_brief;
      AppCompatTextView briefText = ViewBindings.findChildViewById(rootView, id);
      if (briefText == null) {
        break missingId;
      }

      id = R.id.ticket_brief_label;
      AppCompatTextView ticketBriefLabel = ViewBindings.findChildViewById(rootView, id);
      if (ticketBriefLabel == null) {
        break missingId;
      }

      return new FragmentTicketDetailTab1Binding((ScrollView) rootView, ticketImage, periodText, briefText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
