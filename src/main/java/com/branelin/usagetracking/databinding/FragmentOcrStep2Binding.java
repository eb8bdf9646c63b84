package com.branelin.usagetracking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.branelin.usagetracking.OcrStep2BindingFactory;
import com.branelin.usagetracking.R;

public final class FragmentOcrStep2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout a;

  @NonNull
  public final AppCompatTextView b;

  @NonNull
  public final LinearLayout c;

  @NonNull
  public final AppCompatTextView d;

  @NonNull
  public final AppCompatTextView e;

  @NonNull
  public final AppCompatTextView f;

  @NonNull
  public final AppCompatEditText g;

  @NonNull
  public final AppCompatEditText h;

  @NonNull
  public final AppCompatEditText i;

  @NonNull
  public final AppCompatEditText j;

  @NonNull
  public final AppCompatTextView k;

  public FragmentOcrStep2Binding(@NonNull ConstraintLayout a, @NonNull AppCompatTextView b,
      @NonNull LinearLayout c, @NonNull AppCompatTextView d, @NonNull AppCompatTextView e,
      @NonNull AppCompatTextView f, @NonNull AppCompatEditText g, @NonNull AppCompatEditText h,
      @NonNull AppCompatEditText i, @NonNull AppCompatEditText j, @NonNull AppCompatTextView k) {
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return a;
  }

  @NonNull
  public static FragmentOcrStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ocr_step2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOcrStep2Binding bind(@NonNull View rootView) {
    return OcrStep2BindingFactory.INSTANCE.invoke(rootView);
  }
}
