// Hand-written in the style of a generated view binding for layout/fragment_mission_available.xml.
package com.branelin.usagetracking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branelin.usagetracking.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class FragmentMissionAvailableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvEmptyState;

  @NonNull
  public final RecyclerView rvMissions;

  public FragmentMissionAvailableBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvMissions, @NonNull AppCompatTextView tvEmptyState) {
    this.rootView = rootView;
    this.tvEmptyState = tvEmptyState;
    this.rvMissions = rvMissions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
