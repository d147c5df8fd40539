/*
 * Binds one table row from the machine_list layout: a name text view between a left and a right
 * swap image button. The row is both the root and the machRow field. bind checks the root's class
 * before looking up any child, then resolves the three child IDs in a fixed order and throws on
 * the first one that is absent. inflate always creates a new row and only adds it to the parent
 * when asked.
 */
package com.example.kieserfrag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.kieserfrag.R;

public final class MachineListBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  /**
   * Assigned from the root itself rather than found by ID, so it is the same object that getRoot()
   * returns.
   */
  @NonNull
  public final TableRow machRow;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final ImageButton swapViewLeft;

  @NonNull
  public final ImageButton swapViewRight;

  private MachineListBinding(@NonNull TableRow rootView, @NonNull TableRow machRow,
      @NonNull TextView nameView, @NonNull ImageButton swapViewLeft,
      @NonNull ImageButton swapViewRight) {
    this.rootView = rootView;
    this.machRow = machRow;
    this.nameView = nameView;
    this.swapViewLeft = swapViewLeft;
    this.swapViewRight = swapViewRight;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static MachineListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MachineListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the new row, not the parent, is returned. The caller's
    // attachToParent choice is applied separately below.
    View root = inflater.inflate(R.layout.machine_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MachineListBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its ID can be reported.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a TableRow fails with
      // ClassCastException even if every child ID is present.
      TableRow machRow = (TableRow) rootView;

      // If name_view and a swap button are both absent, name_view is reported because it is
      // checked first.
      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.swap_view_left;
      ImageButton swapViewLeft = ViewBindings.findChildViewById(rootView, id);
      if (swapViewLeft == null) {
        break missingId;
      }

      id = R.id.swap_view_right;
      ImageButton swapViewRight = ViewBindings.findChildViewById(rootView, id);
      if (swapViewRight == null) {
        break missingId;
      }

      return new MachineListBinding((TableRow) rootView, machRow, nameView, swapViewLeft,
          swapViewRight);
    }
    // Reports the resource name of the first child that could not be found, for example the name
    // for swap_view_right when only that one is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
