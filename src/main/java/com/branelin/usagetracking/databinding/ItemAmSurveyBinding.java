// Hand-written in the style of a generated view binding for layout/item_am_survey.xml.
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

public final class ItemAmSurveyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView rewardPointText;

  public ItemAmSurveyBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView rewardPointText) {
    this.rootView = rootView;
    this.rewardPointText = rewardPointText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAmSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAmSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_am_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAmSurveyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.reward_point_text;
      AppCompatTextView rewardPointText = ViewBindings.findChildViewById(rootView, id);
      if (rewardPointText == null) {
        break missingId;
      }

      return new ItemAmSurveyBinding((ConstraintLayout) rootView, rewardPointText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
