/*
 * Binds fragment_message to typed fields: a LinearLayout, an OK button and a text view under a
 * FrameLayout root. inflate builds the view tree and routes it through bind. bind resolves all
 * three IDs in order and throws a NullPointerException naming the first missing one. All fields
 * are final and set once in the private constructor.
 */
package com.example.kieserfrag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.kieserfrag.R;

public final class FragmentMessageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout acceptMessage;

  /**
   * This button is resolved from this binding's own root only, so each inflated message view gets
   * its own button instance.
   */
  @NonNull
  public final Button buttonOk;

  @NonNull
  public final TextView msgView;

  private FragmentMessageBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout acceptMessage, @NonNull Button buttonOk, @NonNull TextView msgView) {
    this.rootView = rootView;
    this.acceptMessage = acceptMessage;
    this.buttonOk = buttonOk;
    this.msgView = msgView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. Attaching happens only through the addView below, and
    // then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id always names the lookup in progress, so a break reports that ID and skips the remaining
    // lookups.
    missingId: {
      id = R.id.accept_message;
      LinearLayout acceptMessage = ViewBindings.findChildViewById(rootView, id);
      if (acceptMessage == null) {
        break missingId;
      }

      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      // Unlike the other IDs here, this one is written msgView rather than in snake_case, and the
      // field name matches it unchanged.
      id = R.id.msgView;
      TextView msgView = ViewBindings.findChildViewById(rootView, id);
      if (msgView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a FrameLayout.
      return new FragmentMessageBinding((FrameLayout) rootView, acceptMessage, buttonOk, msgView);
    }
    // Produces a readable resource name such as id/msgView for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
