package com.branelin.usagetracking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branelin.usagetracking.R;

public final class KycOcrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final ProgressLayoutBinding loadingLayout;

  @NonNull
  public final AppCompatTextView tvStep1;

  @NonNull
  public final AppCompatTextView tvStep2;

  @NonNull
  public final AppCompatTextView tvStep3;

  public KycOcrBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView btnBack,
      @NonNull ProgressLayoutBinding loadingLayout, @NonNull AppCompatTextView tvStep1,
      @NonNull AppCompatTextView tvStep2, @NonNull AppCompatTextView tvStep3) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.loadingLayout = loadingLayout;
    this.tvStep1 = tvStep1;
    this.tvStep2 = tvStep2;
    this.tvStep3 = tvStep3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KycOcrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KycOcrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.kyc_ocr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KycOcrBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.header_image;
      AppCompatImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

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

      id = R.id.frContent;
      FrameLayout frContent = ViewBindings.findChildViewById(rootView, id);
      if (frContent == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      ProgressLayoutBinding binding_loadingLayout = ProgressLayoutBinding.bind(loadingLayout);

      id = R.id.tv_step1;
      AppCompatTextView tvStep1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1 == null) {
        break missingId;
      }

      id = R.id.tv_step2;
      AppCompatTextView tvStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2 == null) {
        break missingId;
      }

      id = R.id.tv_step3;
      AppCompatTextView tvStep3 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep3 == null) {
        break missingId;
      }

      return new KycOcrBinding((ConstraintLayout) rootView, btnBack, binding_loadingLayout,
          tvStep1, tvStep2, tvStep3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
