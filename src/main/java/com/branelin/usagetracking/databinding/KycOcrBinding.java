// Hand-written in the style of a generated view binding for layout/kyc_ocr.xml; KycOcrBindingInflater inflates and binds it.
package com.branelin.usagetracking.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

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
}
