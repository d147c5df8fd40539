/*
 * Binds fragment_training_done to typed fields: three buttons, two text views and the root
 * FrameLayout. inflate builds the view tree and passes it to bind. bind looks up five child IDs in
 * order and throws a NullPointerException naming the first missing one. frameTrainingDone is the
 * root itself, so it and getRoot() return the same object.
 */
package com.example.kieserfrag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.kieserfrag.R;

public final class FragmentTrainingDoneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonStop;

  /**
   * Refers to the same FrameLayout as rootView. bind assigns it directly with no lookup.
   */
  @NonNull
  public final FrameLayout frameTrainingDone;

  /**
   * Despite its name, this is a required Button. A missing view with this ID takes the same
   * exception path as any other.
   */
  @NonNull
  public final Button missingView;

  @NonNull
  public final TextView numberDoneView;

  @NonNull
  public final Button prevGeraet;

  @NonNull
  public final TextView trainingDoneView;

  private FragmentTrainingDoneBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonStop, @NonNull FrameLayout frameTrainingDone,
      @NonNull Button missingView, @NonNull TextView numberDoneView, @NonNull Button prevGeraet,
      @NonNull TextView trainingDoneView) {
    this.rootView = rootView;
    this.buttonStop = buttonStop;
    this.frameTrainingDone = frameTrainingDone;
    this.missingView = missingView;
    this.numberDoneView = numberDoneView;
    this.prevGeraet = prevGeraet;
    this.trainingDoneView = trainingDoneView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrainingDoneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root keeps only its own declared layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrainingDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach. The explicit addView below does, and only when attachToParent
    // is true with a non-null parent.
    View root = inflater.inflate(R.layout.fragment_training_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrainingDoneBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id holds the ID being tried. After a break it names the first view not found, and the
    // lookups after it are skipped.
    missingId: {
      id = R.id.button_stop;
      Button buttonStop = ViewBindings.findChildViewById(rootView, id);
      if (buttonStop == null) {
        break missingId;
      }

      // Taken straight from the root, so this step cannot break out. id still holds button_stop
      // here and is overwritten by the next step before any break.
      FrameLayout frameTrainingDone = (FrameLayout) rootView;

      id = R.id.missing_view;
      Button missingView = ViewBindings.findChildViewById(rootView, id);
      if (missingView == null) {
        break missingId;
      }

      id = R.id.number_done_view;
      TextView numberDoneView = ViewBindings.findChildViewById(rootView, id);
      if (numberDoneView == null) {
        break missingId;
      }

      id = R.id.prev_geraet;
      Button prevGeraet = ViewBindings.findChildViewById(rootView, id);
      if (prevGeraet == null) {
        break missingId;
      }

      id = R.id.training_done_view;
      TextView trainingDoneView = ViewBindings.findChildViewById(rootView, id);
      if (trainingDoneView == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout here and in the step above. Both refer to one object, and
      // either cast throws ClassCastException for any other root type.
      return new FragmentTrainingDoneBinding((FrameLayout) rootView, buttonStop,
          frameTrainingDone, missingView, numberDoneView, prevGeraet, trainingDoneView);
    }
    // Converts the remembered ID to a resource name such as id/prev_geraet so the exception
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
