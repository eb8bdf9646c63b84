// Hand-written in the style of a generated view binding for layout/item_fm_survey.xml.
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
import com.branelin.usagetracking.R;

public final class ItemFmSurveyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView textRewardPoint;

  public ItemFmSurveyBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView textRewardPoint) {
    this.rootView = rootView;
    this.textRewardPoint = textRewardPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFmSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFmSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_fm_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFmSurveyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.reward_point_text;
      AppCompatTextView textRewardPoint = ViewBindings.findChildViewById(rootView, id);
      if (textRewardPoint == null) {
        break missingId;
      }

      return new ItemFmSurveyBinding((ConstraintLayout) rootView, textRewardPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
