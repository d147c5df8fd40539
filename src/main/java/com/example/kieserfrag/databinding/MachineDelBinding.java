/*
 * Binds one table row from the machine_del layout: a name text view plus left and right image
 * buttons. The row itself is both the root and the machRow field, so the whole row is available as
 * a single TableRow. Each call to inflate creates a fresh row, and bind checks that the three
 * child IDs are present before building the binding.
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

public final class MachineDelBinding implements ViewBinding {
  /**
   * This is the same object that bind also stores in machRow.
   */
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final ImageButton delViewLeft;

  @NonNull
  public final ImageButton delViewRight;

  /**
   * Not looked up by ID. bind assigns the root view itself, so this field and getRoot() always
   * return the same TableRow.
   */
  @NonNull
  public final TableRow machRow;

  @NonNull
  public final TextView nameView;

  private MachineDelBinding(@NonNull TableRow rootView, @NonNull ImageButton delViewLeft,
      @NonNull ImageButton delViewRight, @NonNull TableRow machRow,
      @NonNull TextView nameView) {
    this.rootView = rootView;
    this.delViewLeft = delViewLeft;
    this.delViewRight = delViewRight;
    this.machRow = machRow;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static MachineDelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MachineDelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the call returns the new row rather than the parent. Attaching, when
    // requested, happens on the next lines, and a null parent is only allowed when attachToParent
    // is false.
    View root = inflater.inflate(R.layout.machine_del, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MachineDelBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its ID can be reported.
    int id;
    // Lookups run as del_view_left, del_view_right, then name_view. The first absent one is the
    // one reported.
    missingId: {
      id = R.id.del_view_left;
      ImageButton delViewLeft = ViewBindings.findChildViewById(rootView, id);
      if (delViewLeft == null) {
        break missingId;
      }

      id = R.id.del_view_right;
      ImageButton delViewRight = ViewBindings.findChildViewById(rootView, id);
      if (delViewRight == null) {
        break missingId;
      }

      // The root is cast here, between the button lookups and the name lookup. A missing delete
      // button is therefore still reported by ID, but a non-TableRow root throws
      // ClassCastException before name_view is checked.
      TableRow machRow = (TableRow) rootView;

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      return new MachineDelBinding((TableRow) rootView, delViewLeft, delViewRight, machRow,
          nameView);
    }
    // Names the ID from the last assignment to id, which is the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
