// Hand-written in the style of a generated view binding for layout/home_fragment.xml; the views are
// looked up by FragmentHomeBinder, in the order of this constructor.
package com.branelin.usagetracking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.branelin.usagetracking.FragmentHomeBinder;
import com.branelin.usagetracking.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import telratix.util.ktx.widget.ShadowLayout;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView pcStatusText;

  @NonNull
  public final Group pcSection;

  @NonNull
  public final Group pcEntryLayout;

  @NonNull
  public final ConstraintLayout loginPromptLayout;

  @NonNull
  public final ConstraintLayout userInfoLayout;

  @NonNull
  public final ConstraintLayout headerView;

  @NonNull
  public final ConstraintLayout statusView;

  @NonNull
  public final LinearProgressIndicator loadingView;

  @NonNull
  public final AppCompatTextView primaryNameView;

  @NonNull
  public final RecyclerView ticketList;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final AppCompatTextView pointsText;

  @NonNull
  public final AppCompatImageView helpButton;

  @NonNull
  public final AppCompatImageView statusIcon;

  @NonNull
  public final ConstraintLayout footerView;

  @NonNull
  public final ShadowLayout inviteButton;

  @NonNull
  public final AppCompatTextView avatarView;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final View emptyView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatTextView bodyView;

  @NonNull
  public final AppCompatTextView accountView;

  @NonNull
  public final AppCompatTextView nicknameView;

  @NonNull
  public final AppCompatTextView loginButton;

  @NonNull
  public final AppCompatTextView actionButton;

  public FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView pcStatusText, @NonNull Group pcSection, @NonNull Group pcEntryLayout, @NonNull ConstraintLayout loginPromptLayout, @NonNull ConstraintLayout userInfoLayout, @NonNull ConstraintLayout headerView, @NonNull ConstraintLayout statusView, @NonNull LinearProgressIndicator loadingView, @NonNull AppCompatTextView primaryNameView, @NonNull RecyclerView ticketList, @NonNull ConstraintLayout contentView, @NonNull AppCompatTextView pointsText, @NonNull AppCompatImageView helpButton, @NonNull AppCompatImageView statusIcon, @NonNull ConstraintLayout footerView, @NonNull ShadowLayout inviteButton, @NonNull AppCompatTextView avatarView, @NonNull AppCompatTextView statusText, @NonNull Guideline guideline, @NonNull View emptyView, @NonNull AppCompatTextView titleView, @NonNull AppCompatTextView bodyView, @NonNull AppCompatTextView accountView, @NonNull AppCompatTextView nicknameView, @NonNull AppCompatTextView loginButton, @NonNull AppCompatTextView actionButton) {
    this.rootView = rootView;

    this.pcStatusText = pcStatusText;

    this.pcSection = pcSection;

    this.pcEntryLayout = pcEntryLayout;

    this.loginPromptLayout = loginPromptLayout;

    this.userInfoLayout = userInfoLayout;

    this.headerView = headerView;

    this.statusView = statusView;

    this.loadingView = loadingView;

    this.primaryNameView = primaryNameView;

    this.ticketList = ticketList;

    this.contentView = contentView;

    this.pointsText = pointsText;

    this.helpButton = helpButton;

    this.statusIcon = statusIcon;

    this.footerView = footerView;

    this.inviteButton = inviteButton;

    this.avatarView = avatarView;

    this.statusText = statusText;

    this.guideline = guideline;

    this.emptyView = emptyView;

    this.titleView = titleView;

    this.bodyView = bodyView;

    this.accountView = accountView;

    this.nicknameView = nicknameView;

    this.loginButton = loginButton;

    this.actionButton = actionButton;

  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    return FragmentHomeBinder.INSTANCE.getBINDER().invoke(rootView);
  }
}
