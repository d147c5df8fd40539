/*
 * Binds the five required child views of fragment_export to public final fields: a LinearLayout,
 * two buttons, a TextView and a ConstraintLayout. inflate creates the view tree and always routes
 * it through bind. bind checks every ID in a fixed order before the private constructor runs, so a
 * returned binding never holds a null field. getRoot() exposes the FrameLayout root for use as the
 * fragment's view.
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

public final class FragmentExportBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout acceptExport;

  @NonNull
  public final Button buttonExportNotok;

  @NonNull
  public final Button buttonExportOk;

  @NonNull
  public final TextView exportTextView;

  @NonNull
  public final ConstraintLayout exportView;

  private FragmentExportBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout acceptExport,
      @NonNull Button buttonExportNotok, @NonNull Button buttonExportOk,
      @NonNull TextView exportTextView, @NonNull ConstraintLayout exportView) {
    this.rootView = rootView;
    this.acceptExport = acceptExport;
    this.buttonExportNotok = buttonExportNotok;
    this.buttonExportOk = buttonExportOk;
    this.exportTextView = exportTextView;
    this.exportView = exportView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExportBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root's layout params come only from the layout
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below rather than to the inflater. This lets the parent
    // supply layout params without being changed when attachToParent is false. When attachToParent
    // is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExportBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each lookup first stores its ID in id. A break therefore carries out the ID of the first
    // missing view, and the views after it are not looked up at all.
    missingId: {
      id = R.id.accept_export;
      LinearLayout acceptExport = ViewBindings.findChildViewById(rootView, id);
      if (acceptExport == null) {
        break missingId;
      }

      id = R.id.button_export_notok;
      Button buttonExportNotok = ViewBindings.findChildViewById(rootView, id);
      if (buttonExportNotok == null) {
        break missingId;
      }

      id = R.id.button_export_ok;
      Button buttonExportOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonExportOk == null) {
        break missingId;
      }

      id = R.id.export_text_view;
      TextView exportTextView = ViewBindings.findChildViewById(rootView, id);
      if (exportTextView == null) {
        break missingId;
      }

      id = R.id.export_view;
      ConstraintLayout exportView = ViewBindings.findChildViewById(rootView, id);
      if (exportView == null) {
        break missingId;
      }

      // The root itself is not looked up by ID. It only has to be a FrameLayout, otherwise this
      // cast throws ClassCastException.
      return new FragmentExportBinding((FrameLayout) rootView, acceptExport, buttonExportNotok,
          buttonExportOk, exportTextView, exportView);
    }
    // The numeric ID becomes a resource name ending in id/ plus the entry. If only export_view
    // were missing, the message would end in id/export_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
