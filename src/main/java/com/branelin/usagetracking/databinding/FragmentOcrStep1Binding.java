package com.branelin.usagetracking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branelin.usagetracking.R;

public final class FragmentOcrStep1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnDeleteBack;

  @NonNull
  public final ImageView btnDeleteFront;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final FrameLayout frameBack;

  @NonNull
  public final FrameLayout frameFront;

  @NonNull
  public final TextView imgBanner;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgFront;

  @NonNull
  public final RadioButton rdbBack;

  @NonNull
  public final RadioButton rdbFront;

  private FragmentOcrStep1Binding(@NonNull LinearLayout rootView, @NonNull ImageView btnDeleteBack,
      @NonNull ImageView btnDeleteFront, @NonNull Button btnNext, @NonNull FrameLayout frameBack,
      @NonNull FrameLayout frameFront, @NonNull TextView imgBanner, @NonNull ImageView imgBack,
      @NonNull ImageView imgFront, @NonNull RadioButton rdbBack, @NonNull RadioButton rdbFront) {
    this.rootView = rootView;
    this.btnDeleteBack = btnDeleteBack;
    this.btnDeleteFront = btnDeleteFront;
    this.btnNext = btnNext;
    this.frameBack = frameBack;
    this.frameFront = frameFront;
    this.imgBanner = imgBanner;
    this.imgBack = imgBack;
    this.imgFront = imgFront;
    this.rdbBack = rdbBack;
    this.rdbFront = rdbFront;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOcrStep1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOcrStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ocr_step1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOcrStep1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnDeleteBack;
      ImageView btnDeleteBack = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteBack == null) {
        break missingId;
      }

      id = R.id.btnDeleteFront;
      ImageView btnDeleteFront = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteFront == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.frameBack;
      FrameLayout frameBack = ViewBindings.findChildViewById(rootView, id);
      if (frameBack == null) {
        break missingId;
      }

      id = R.id.frameFront;
      FrameLayout frameFront = ViewBindings.findChildViewById(rootView, id);
      if (frameFront == null) {
        break missingId;
      }

      id = R.id.imgBanner;
      TextView imgBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgBanner == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgFront;
      ImageView imgFront = ViewBindings.findChildViewById(rootView, id);
      if (imgFront == null) {
        break missingId;
      }

      id = R.id.rdbBack;
      RadioButton rdbBack = ViewBindings.findChildViewById(rootView, id);
      if (rdbBack == null) {
        break missingId;
      }

      id = R.id.rdbFront;
      RadioButton rdbFront = ViewBindings.findChildViewById(rootView, id);
      if (rdbFront == null) {
        break missingId;
      }

      return new FragmentOcrStep1Binding((LinearLayout) rootView, btnDeleteBack, btnDeleteFront,
          btnNext, frameBack, frameFront, imgBanner, imgBack, imgFront, rdbBack, rdbFront);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
