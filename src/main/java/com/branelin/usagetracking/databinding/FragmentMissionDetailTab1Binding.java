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
}
