/*
 * Binds fragment_import's six required child views to typed public fields: a LinearLayout, two
 * buttons, two text views and a ConstraintLayout. inflate builds the tree and hands it to bind.
 * bind resolves each ID in a fixed order and throws a NullPointerException naming the first one it
 * cannot find. The root must be a FrameLayout and is returned by getRoot().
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.kieserfrag.R;

public final class FragmentImportBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout acceptImport;

  @NonNull
  public final Button buttonNotok;

  /**
   * The ID button_ok is looked up only under this binding's own root. Any other binding that uses
   * the same ID resolves it in its own view tree, so the two never share a view.
   */
  @NonNull
  public final Button buttonOk;

  @NonNull
  public final TextView importTextView;

  @NonNull
  public final ConstraintLayout importView;

  @NonNull
  public final TextView importWarningView;

  private FragmentImportBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout acceptImport,
      @NonNull Button buttonNotok, @NonNull Button buttonOk, @NonNull TextView importTextView,
      @NonNull ConstraintLayout importView, @NonNull TextView importWarningView) {
    this.rootView = rootView;
    this.acceptImport = acceptImport;
    this.buttonNotok = buttonNotok;
    this.buttonOk = buttonOk;
    this.importTextView = importTextView;
    this.importView = importView;
    this.importWarningView = importWarningView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImportBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attaching turned off, which is the only valid call when
    // there is no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. The addView below does that only when asked,
    // and it needs a non-null parent to do so.
    View root = inflater.inflate(R.layout.fragment_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImportBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id tracks the lookup in progress. When a view is missing, the break jumps past the
    // constructor with id still naming that view, and the later lookups are skipped.
    missingId: {
      id = R.id.accept_import;
      LinearLayout acceptImport = ViewBindings.findChildViewById(rootView, id);
      if (acceptImport == null) {
        break missingId;
      }

      id = R.id.button_notok;
      Button buttonNotok = ViewBindings.findChildViewById(rootView, id);
      if (buttonNotok == null) {
        break missingId;
      }

      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.import_text_view;
      TextView importTextView = ViewBindings.findChildViewById(rootView, id);
      if (importTextView == null) {
        break missingId;
      }

      id = R.id.import_view;
      ConstraintLayout importView = ViewBindings.findChildViewById(rootView, id);
      if (importView == null) {
        break missingId;
      }

      id = R.id.import_warning_view;
      // This is the last lookup, so reaching the constructor means all six views were found.
      TextView importWarningView = ViewBindings.findChildViewById(rootView, id);
      if (importWarningView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout, even when every child view was
      // found.
      return new FragmentImportBinding((FrameLayout) rootView, acceptImport, buttonNotok, buttonOk,
          importTextView, importView, importWarningView);
    }
    // Turns the numeric ID into a readable name ending in id/ plus the entry, for example
    // id/import_warning_view, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
