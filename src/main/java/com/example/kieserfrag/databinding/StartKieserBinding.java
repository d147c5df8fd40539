/*
 * Provides typed references to the start_kieser layout: an image view, a text view and a button
 * under a ConstraintLayout root. inflate creates the layout and optionally adds it to a parent,
 * then passes it through bind. bind looks up the three children by ID in a fixed order and throws,
 * naming the first one that is missing.
 */
package com.example.kieserfrag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.kieserfrag.R;

public final class StartKieserBinding implements ViewBinding {
  /**
   * Cast to ConstraintLayout in bind only after all three children are found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView KieserLogo;

  @NonNull
  public final TextView kieserRules;

  @NonNull
  public final Button startTraining;

  private StartKieserBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView KieserLogo,
      @NonNull TextView kieserRules, @NonNull Button startTraining) {
    this.rootView = rootView;
    this.KieserLogo = KieserLogo;
    this.kieserRules = kieserRules;
    this.startTraining = startTraining;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartKieserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartKieserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the returned view is the layout root. Any attaching is done by the lines
    // that follow.
    View root = inflater.inflate(R.layout.start_kieser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartKieserBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its ID can be reported.
    int id;
    // Checks KieserLogo, kieser_rules, then start_training. When more than one is missing, only
    // the earliest in that order appears in the exception.
    missingId: {
      id = R.id.KieserLogo;
      ImageView KieserLogo = ViewBindings.findChildViewById(rootView, id);
      if (KieserLogo == null) {
        break missingId;
      }

      id = R.id.kieser_rules;
      TextView kieserRules = ViewBindings.findChildViewById(rootView, id);
      if (kieserRules == null) {
        break missingId;
      }

      id = R.id.start_training;
      Button startTraining = ViewBindings.findChildViewById(rootView, id);
      if (startTraining == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException rather than the
      // missing-view exception below.
      return new StartKieserBinding((ConstraintLayout) rootView, KieserLogo, kieserRules,
          startTraining);
    }
    // Turns the integer ID of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
