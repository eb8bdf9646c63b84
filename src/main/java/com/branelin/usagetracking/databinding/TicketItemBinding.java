// Hand-written in the style of a generated view binding for layout/ticket_item.xml.
package com.branelin.usagetracking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branelin.usagetracking.R;

public final class TicketItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView ticketImage;

  @NonNull
  public final AppCompatTextView detailText;

  public TicketItemBinding(@NonNull AppCompatImageView ticketImage, @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView detailText, @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.ticketImage = ticketImage;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ticket_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ticket_item_background;
      View ticketItemBackground = ViewBindings.findChildViewById(rootView, id);
      if (ticketItemBackground == null) {
        break missingId;
      }

      id = R.id.ticket_item_divider;
      View ticketItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (ticketItemDivider == null) {
        break missingId;
      }

      id = R.id.ticket_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.ticket_image;
      AppCompatImageView ticketImage = ViewBindings.findChildViewById(rootView, id);
      if (ticketImage == null) {
        break missingId;
      }

      id = R.id.ticket_arrow;
      AppCompatImageView ticketArrow = ViewBindings.findChildViewById(rootView, id);
      if (ticketArrow == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      return new TicketItemBinding(ticketImage, titleText, detailText, (ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
