// Hand-written in the style of a generated view binding for layout/fragment_mission_detail_tab_2.xml.
package com.branelin.usagetracking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branelin.usagetracking.R;

public final class FragmentMissionDetailTab2Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatTextView tvHowTo;

  public FragmentMissionDetailTab2Binding(@NonNull ScrollView rootView, @NonNull AppCompatTextView tvHowTo) {
    this.rootView = rootView;
    this.tvHowTo = tvHowTo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMissionDetailTab2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMissionDetailTab2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mission_detail_tab_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMissionDetailTab2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mission_how_to;
      AppCompatTextView tvHowTo = ViewBindings.findChildViewById(rootView, id);
      if (tvHowTo == null) {
        break missingId;
      }

      return new FragmentMissionDetailTab2Binding((ScrollView) rootView, tvHowTo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
