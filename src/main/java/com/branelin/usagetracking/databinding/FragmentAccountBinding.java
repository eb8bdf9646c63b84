// Hand-written in the style of a generated view binding for layout/fragment_account.xml.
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

public final class FragmentAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView accountText;

  @NonNull
  public final AppCompatTextView avatar;

  @NonNull
  public final AppCompatTextView devicesButton;

  @NonNull
  public final AppCompatTextView faqButton;

  @NonNull
  public final AppCompatTextView logoutButton;

  @NonNull
  public final AppCompatTextView nicknameText;

  @NonNull
  public final AppCompatTextView primaryText;

  @NonNull
  public final AppCompatTextView privacyButton;

  @NonNull
  public final AppCompatTextView profileButton;

  @NonNull
  public final View tipBackground;

  @NonNull
  public final AppCompatImageView tipIcon;

  @NonNull
  public final AppCompatTextView tipText;

  public FragmentAccountBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView accountText, @NonNull AppCompatTextView avatar, @NonNull AppCompatTextView devicesButton, @NonNull AppCompatTextView faqButton, @NonNull AppCompatTextView logoutButton, @NonNull AppCompatTextView nicknameText, @NonNull AppCompatTextView primaryText, @NonNull AppCompatTextView privacyButton, @NonNull AppCompatTextView profileButton, @NonNull View tipBackground, @NonNull AppCompatImageView tipIcon, @NonNull AppCompatTextView tipText) {
    this.rootView = rootView;
    this.accountText = accountText;
    this.avatar = avatar;
    this.devicesButton = devicesButton;
    this.faqButton = faqButton;
    this.logoutButton = logoutButton;
    this.nicknameText = nicknameText;
    this.primaryText = primaryText;
    this.privacyButton = privacyButton;
    this.profileButton = profileButton;
    this.tipBackground = tipBackground;
    this.tipIcon = tipIcon;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.account_text;
      AppCompatTextView accountText = ViewBindings.findChildViewById(rootView, id);
      if (accountText == null) {
        break missingId;
      }

      id = R.id.avatar_text;
      AppCompatTextView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.account_devices;
      AppCompatTextView devicesButton = ViewBindings.findChildViewById(rootView, id);
      if (devicesButton == null) {
        break missingId;
      }

      id = R.id.account_faq;
      AppCompatTextView faqButton = ViewBindings.findChildViewById(rootView, id);
      if (faqButton == null) {
        break missingId;
      }

      id = R.id.account_logout;
      AppCompatTextView logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.nickname_text;
      AppCompatTextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.primary_text;
      AppCompatTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.account_privacy;
      AppCompatTextView privacyButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyButton == null) {
        break missingId;
      }

      id = R.id.account_profile;
      AppCompatTextView profileButton = ViewBindings.findChildViewById(rootView, id);
      if (profileButton == null) {
        break missingId;
      }

      id = R.id.tip_background;
      View tipBackground = ViewBindings.findChildViewById(rootView, id);
      if (tipBackground == null) {
        break missingId;
      }

      id = R.id.tip_icon;
      AppCompatImageView tipIcon = ViewBindings.findChildViewById(rootView, id);
      if (tipIcon == null) {
        break missingId;
      }

      id = R.id.tip_text;
      AppCompatTextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      return new FragmentAccountBinding((ConstraintLayout) rootView, accountText, avatar, devicesButton, faqButton, logoutButton, nicknameText, primaryText, privacyButton, profileButton, tipBackground, tipIcon, tipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
