/*
 * Holds typed references to the views of the fragment_version layout so callers can reach them
 * without repeated lookups. Callers either inflate the layout, which passes the new root through
 * bind, or give an already inflated root straight to bind. bind resolves each required child by ID
 * and passes them all to the private constructor, so every public field is set once and is
 * non-null in any instance that exists. If any of the six child IDs is absent, bind throws instead
 * of returning a partial binding.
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

public final class FragmentVersionBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts it to FrameLayout only after every child lookup
   * succeeds, so a root of another class fails with ClassCastException at that point.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView authorView;

  @NonNull
  public final Button buttonListMachineOk;

  @NonNull
  public final TextView updateView;

  @NonNull
  public final TextView versiondate;

  @NonNull
  public final TextView versionname;

  @NonNull
  public final TextView versiontitle;

  private FragmentVersionBinding(@NonNull FrameLayout rootView, @NonNull TextView authorView,
      @NonNull Button buttonListMachineOk, @NonNull TextView updateView,
      @NonNull TextView versiondate, @NonNull TextView versionname,
      @NonNull TextView versiontitle) {
    this.rootView = rootView;
    this.authorView = authorView;
    this.buttonListMachineOk = buttonListMachineOk;
    this.updateView = updateView;
    this.versiondate = versiondate;
    this.versionname = versionname;
    this.versiontitle = versiontitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller must add getRoot() to a view hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching so that the parent only supplies layout parameters and the call
    // returns the new root rather than the parent. Attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_version, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVersionBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its ID can be reported.
    int id;
    // Lookups run in a fixed order, so when several views are missing only the first is reported.
    // For example, if both update_view and versiontitle are absent, the message names update_view.
    missingId: {
      id = R.id.author_view;
      TextView authorView = ViewBindings.findChildViewById(rootView, id);
      if (authorView == null) {
        break missingId;
      }

      id = R.id.button_list_machine_ok;
      Button buttonListMachineOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonListMachineOk == null) {
        break missingId;
      }

      id = R.id.update_view;
      TextView updateView = ViewBindings.findChildViewById(rootView, id);
      if (updateView == null) {
        break missingId;
      }

      id = R.id.versiondate;
      TextView versiondate = ViewBindings.findChildViewById(rootView, id);
      if (versiondate == null) {
        break missingId;
      }

      id = R.id.versionname;
      TextView versionname = ViewBindings.findChildViewById(rootView, id);
      if (versionname == null) {
        break missingId;
      }

      id = R.id.versiontitle;
      TextView versiontitle = ViewBindings.findChildViewById(rootView, id);
      if (versiontitle == null) {
        break missingId;
      }

      // Reached only when all six children were found.
      return new FragmentVersionBinding((FrameLayout) rootView, authorView, buttonListMachineOk,
          updateView, versiondate, versionname, versiontitle);
    }
    // getResourceName turns the integer ID recorded before the failed lookup back into its
    // package:type/name form, so the exception text names the layout ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
