/*
 * Exposes the six child views of the fragment_del_machine layout (two buttons, three text views
 * and a LinearLayout) as final fields beside the FrameLayout root. Inflation hands the root to
 * bind, which looks up each id in turn. bind either builds the binding from all six views or
 * throws a NullPointerException naming the first id it could not find.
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

public final class FragmentDelMachineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonDelMachineNotok;

  @NonNull
  public final Button buttonDelMachineOk;

  @NonNull
  public final TextView delGraeteView;

  @NonNull
  public final LinearLayout delMachine;

  @NonNull
  public final TextView delTextView1;

  @NonNull
  public final TextView delTextView2;

  /**
   * Private, so bind is the only way to create an instance, and it passes in only views it has
   * checked for null.
   */
  private FragmentDelMachineBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonDelMachineNotok, @NonNull Button buttonDelMachineOk,
      @NonNull TextView delGraeteView, @NonNull LinearLayout delMachine,
      @NonNull TextView delTextView1, @NonNull TextView delTextView2) {
    this.rootView = rootView;
    this.buttonDelMachineNotok = buttonDelMachineNotok;
    this.buttonDelMachineOk = buttonDelMachineOk;
    this.delGraeteView = delGraeteView;
    this.delMachine = delMachine;
    this.delTextView1 = delTextView1;
    this.delTextView2 = delTextView2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDelMachineBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root stays detached and its layout params are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDelMachineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater attaches nothing itself. The root joins parent only through addView below, and
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_del_machine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing id throws while the root is already in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDelMachineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed check breaks out of this block with id still set to the lookup that failed. For
    // example, if del_machine and delTextView2 are both absent, only del_machine is reported
    // because it comes first.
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

      // Resource ids here mix camel-case and underscore names, so a renamed id in the layout must
      // match R.id.delGraeteView exactly, or this lookup fails.
      id = R.id.delGraeteView;
      TextView delGraeteView = ViewBindings.findChildViewById(rootView, id);
      if (delGraeteView == null) {
        break missingId;
      }

      id = R.id.del_machine;
      LinearLayout delMachine = ViewBindings.findChildViewById(rootView, id);
      if (delMachine == null) {
        break missingId;
      }

      id = R.id.delTextView1;
      TextView delTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (delTextView1 == null) {
        break missingId;
      }

      id = R.id.delTextView2;
      TextView delTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (delTextView2 == null) {
        break missingId;
      }

      // The FrameLayout cast of the root runs only after all six lookups succeed; a root of
      // another class throws ClassCastException here.
      return new FragmentDelMachineBinding((FrameLayout) rootView, buttonDelMachineNotok,
          buttonDelMachineOk, delGraeteView, delMachine, delTextView1, delTextView2);
    }
    // Converts the failing id to its full resource name for the message. An id unknown to these
    // resources makes this call throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
