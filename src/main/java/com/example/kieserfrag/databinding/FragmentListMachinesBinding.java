/*
 * Binds fragment_list_machines to typed fields: a button and a text view under a FrameLayout root.
 * inflate builds the tree and passes it to bind. bind checks both IDs in order and throws a
 * NullPointerException that names the first one missing. Instances are created only through
 * inflate or bind, and both fields are always non-null.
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

public final class FragmentListMachinesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonListMachineOk;

  @NonNull
  public final TextView machineListView;

  private FragmentListMachinesBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonListMachineOk, @NonNull TextView machineListView) {
    this.rootView = rootView;
    this.buttonListMachineOk = buttonListMachineOk;
    this.machineListView = machineListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListMachinesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root keeps only the layout params declared in the layout.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListMachinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below rather than by the inflater. With attachToParent
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_list_machines, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListMachinesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The ID being tried is stored before each lookup. If button_list_machine_ok is missing, the
    // break happens at once and machine_list_view is never looked up.
    missingId: {
      id = R.id.button_list_machine_ok;
      Button buttonListMachineOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonListMachineOk == null) {
        break missingId;
      }

      id = R.id.machine_list_view;
      TextView machineListView = ViewBindings.findChildViewById(rootView, id);
      if (machineListView == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new FragmentListMachinesBinding((FrameLayout) rootView, buttonListMachineOk,
          machineListView);
    }
    // The message ends with the resource name of the missing ID, such as id/machine_list_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
