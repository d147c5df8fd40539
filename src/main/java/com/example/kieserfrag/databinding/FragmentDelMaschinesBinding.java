/*
 * Gives typed access to the fragment_del_maschines layout: two buttons, a text view, a
 * LinearLayout and two TableLayouts, held as final fields beside the FrameLayout root. Once the
 * layout is inflated, bind resolves each id in a fixed order. It returns a complete binding, or
 * throws a NullPointerException for the first id without a view.
 */
package com.example.kieserfrag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.kieserfrag.R;

public final class FragmentDelMaschinesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonDelMachineNotok;

  @NonNull
  public final Button buttonDelMachineOk;

  @NonNull
  public final TextView changeMachView;

  @NonNull
  public final LinearLayout delMachines;

  /**
   * expMachView and tableView share the TableLayout type, so swapping their ids in the layout
   * would still bind without error, with each field referring to the other table.
   */
  @NonNull
  public final TableLayout expMachView;

  @NonNull
  public final TableLayout tableView;

  /**
   * Private, so instances exist only through bind, after every view has been found.
   */
  private FragmentDelMaschinesBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonDelMachineNotok, @NonNull Button buttonDelMachineOk,
      @NonNull TextView changeMachView, @NonNull LinearLayout delMachines,
      @NonNull TableLayout expMachView, @NonNull TableLayout tableView) {
    this.rootView = rootView;
    this.buttonDelMachineNotok = buttonDelMachineNotok;
    this.buttonDelMachineOk = buttonDelMachineOk;
    this.changeMachView = changeMachView;
    this.delMachines = delMachines;
    this.expMachView = expMachView;
    this.tableView = tableView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDelMaschinesBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so it is returned detached and its layout params are
    // not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDelMaschinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout
    // params. Attachment happens below when requested, and a null parent with attachToParent true
    // throws there.
    View root = inflater.inflate(R.layout.fragment_del_maschines, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is called after any addView, so a missing id leaves the root attached to parent when
    // the exception propagates.
    return bind(root);
  }

  @NonNull
  public static FragmentDelMaschinesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so the code after this block always reports the lookup
    // that failed. For example, if exp_mach_view and table_view are both absent, the message names
    // exp_mach_view.
    missingId: {
      id = R.id.button_del_machine_notok;
      Button buttonDelMachineNotok = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelMachineNotok == null) {
        break missingId;
      }

      id = R.id.button_del_machine_ok;
      Button buttonDelMachineOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelMachineOk == null) {
        break missingId;
      }

      id = R.id.change_mach_view;
      TextView changeMachView = ViewBindings.findChildViewById(rootView, id);
      if (changeMachView == null) {
        break missingId;
      }

      id = R.id.del_machines;
      LinearLayout delMachines = ViewBindings.findChildViewById(rootView, id);
      if (delMachines == null) {
        break missingId;
      }

      // The lookup casts to TableLayout on assignment, so a different view class under this id
      // raises ClassCastException rather than the missing-id error.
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

      // The root is cast to FrameLayout only here, once all six children are found; a root of
      // another class throws ClassCastException.
      return new FragmentDelMaschinesBinding((FrameLayout) rootView, buttonDelMachineNotok,
          buttonDelMachineOk, changeMachView, delMachines, expMachView, tableView);
    }
    // Builds the message from the full package:id/entry name of the failing id. An id these
    // resources do not know makes getResourceName throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
