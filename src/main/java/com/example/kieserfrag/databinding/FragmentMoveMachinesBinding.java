/*
 * Binds fragment_move_machines to typed fields: a button, a text view and two TableLayouts under a
 * FrameLayout root. inflate builds the tree and hands it to bind. bind looks up the four IDs in a
 * fixed order and throws a NullPointerException naming the first one it cannot find. The fields
 * are final and are filled only by the private constructor, so every returned binding has all four
 * views.
 */
package com.example.kieserfrag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.kieserfrag.R;

public final class FragmentMoveMachinesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonListMachineOk;

  @NonNull
  public final TextView changeMachView;

  /**
   * Both table fields are typed as TableLayout. A view with this ID that is a different class
   * fails the assignment in bind with ClassCastException instead of being reported as missing.
   */
  @NonNull
  public final TableLayout expMachView;

  @NonNull
  public final TableLayout tableView;

  private FragmentMoveMachinesBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonListMachineOk, @NonNull TextView changeMachView,
      @NonNull TableLayout expMachView, @NonNull TableLayout tableView) {
    this.rootView = rootView;
    this.buttonListMachineOk = buttonListMachineOk;
    this.changeMachView = changeMachView;
    this.expMachView = expMachView;
    this.tableView = tableView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoveMachinesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attaching off, the only valid combination without a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoveMachinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params and never attaches. The addView below
    // attaches when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_move_machines, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoveMachinesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each step records its ID before the lookup. If exp_mach_view is absent, the break leaves id
    // equal to exp_mach_view and table_view is never checked.
    missingId: {
      id = R.id.button_list_machine_ok;
      Button buttonListMachineOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonListMachineOk == null) {
        break missingId;
      }

      id = R.id.change_mach_view;
      TextView changeMachView = ViewBindings.findChildViewById(rootView, id);
      if (changeMachView == null) {
        break missingId;
      }

      id = R.id.exp_mach_view;
      TableLayout expMachView = ViewBindings.findChildViewById(rootView, id);
      if (expMachView == null) {
        break missingId;
      }

      id = R.id.table_view;
      TableLayout tableView = ViewBindings.findChildViewById(rootView, id);
      if (tableView == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a FrameLayout.
      return new FragmentMoveMachinesBinding((FrameLayout) rootView, buttonListMachineOk,
          changeMachView, expMachView, tableView);
    }
    // Converts the missing numeric ID into its resource name, for example ending in id/table_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
