/*
 * Binds the fragment_edit_machine layout to typed fields, which include a KieserPicker and a
 * Switch alongside buttons, text views and containers. inflate builds the tree and passes it to
 * bind. bind checks ten child IDs in a fixed order and throws on the first one missing. The root
 * FrameLayout is reachable twice, through getRoot() and through frameEditMachine, because bind
 * assigns both from the same rootView without a lookup. All fields are final and set only in the
 * private constructor.
 */
package com.example.kieserfrag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.kieserfrag.KieserPicker;
import com.example.kieserfrag.R;

public final class FragmentEditMachineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout acceptMachine;

  @NonNull
  public final Button buttonMachineNotok;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final ConstraintLayout einstellungGewicht;

  @NonNull
  public final EditText einstellungView;

  @NonNull
  public final TextView einstellungenTitleView;

  /**
   * This field refers to the same object as rootView. bind takes it straight from the root instead
   * of searching for it by ID.
   */
  @NonNull
  public final FrameLayout frameEditMachine;

  @NonNull
  public final TextView geraetView;

  /**
   * findChildViewById returns whatever view carries this ID. If that view is not a KieserPicker,
   * the assignment in bind throws ClassCastException instead of taking the missing-ID path.
   */
  @NonNull
  public final KieserPicker gewichtNumber;

  @NonNull
  public final ConstraintLayout idLinearMachine;

  @NonNull
  public final Switch lrToggle;

  private FragmentEditMachineBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout acceptMachine, @NonNull Button buttonMachineNotok,
      @NonNull Button buttonOk, @NonNull ConstraintLayout einstellungGewicht,
      @NonNull EditText einstellungView, @NonNull TextView einstellungenTitleView,
      @NonNull FrameLayout frameEditMachine, @NonNull TextView geraetView,
      @NonNull KieserPicker gewichtNumber, @NonNull ConstraintLayout idLinearMachine,
      @NonNull Switch lrToggle) {
    this.rootView = rootView;
    this.acceptMachine = acceptMachine;
    this.buttonMachineNotok = buttonMachineNotok;
    this.buttonOk = buttonOk;
    this.einstellungGewicht = einstellungGewicht;
    this.einstellungView = einstellungView;
    this.einstellungenTitleView = einstellungenTitleView;
    this.frameEditMachine = frameEditMachine;
    this.geraetView = geraetView;
    this.gewichtNumber = gewichtNumber;
    this.idLinearMachine = idLinearMachine;
    this.lrToggle = lrToggle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditMachineBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, which is the only combination of arguments
    // that is valid without a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditMachineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attaching happens through the explicit addView below. Passing
    // attachToParent as true with a null parent fails at that addView call.
    View root = inflater.inflate(R.layout.fragment_edit_machine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditMachineBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id is reassigned before each lookup, so after a break it names the view that was not found.
    // For example, if einstellung_view and lr_toggle are both absent, the message names
    // einstellung_view, because that lookup comes first.
    missingId: {
      id = R.id.accept_machine;
      LinearLayout acceptMachine = ViewBindings.findChildViewById(rootView, id);
      if (acceptMachine == null) {
        break missingId;
      }

      id = R.id.button_machine_notok;
      Button buttonMachineNotok = ViewBindings.findChildViewById(rootView, id);
      if (buttonMachineNotok == null) {
        break missingId;
      }

      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.einstellung_gewicht;
      ConstraintLayout einstellungGewicht = ViewBindings.findChildViewById(rootView, id);
      if (einstellungGewicht == null) {
        break missingId;
      }

      id = R.id.einstellung_view;
      EditText einstellungView = ViewBindings.findChildViewById(rootView, id);
      if (einstellungView == null) {
        break missingId;
      }

      id = R.id.einstellungen_title_view;
      TextView einstellungenTitleView = ViewBindings.findChildViewById(rootView, id);
      if (einstellungenTitleView == null) {
        break missingId;
      }

      // The root is used directly, so this step can never take the missing-ID path. id still holds
      // einstellungen_title_view at this point, which is harmless because the next step overwrites
      // it before any break can happen.
      FrameLayout frameEditMachine = (FrameLayout) rootView;

      id = R.id.geraet_view;
      TextView geraetView = ViewBindings.findChildViewById(rootView, id);
      if (geraetView == null) {
        break missingId;
      }

      id = R.id.gewicht_number;
      // The assignment's target type fixes the cast, so a view with this ID but a different class
      // throws ClassCastException here rather than being reported as missing.
      KieserPicker gewichtNumber = ViewBindings.findChildViewById(rootView, id);
      if (gewichtNumber == null) {
        break missingId;
      }

      id = R.id.id_linear_machine;
      ConstraintLayout idLinearMachine = ViewBindings.findChildViewById(rootView, id);
      if (idLinearMachine == null) {
        break missingId;
      }

      id = R.id.lr_toggle;
      // The same type rule applies to the Switch: a view with this ID of another class fails with
      // ClassCastException, not with the missing-ID message.
      Switch lrToggle = ViewBindings.findChildViewById(rootView, id);
      if (lrToggle == null) {
        break missingId;
      }

      // rootView is cast twice, once here and once earlier for frameEditMachine. Both casts yield
      // the same FrameLayout object, and either throws if the root is another type.
      return new FragmentEditMachineBinding((FrameLayout) rootView, acceptMachine,
          buttonMachineNotok, buttonOk, einstellungGewicht, einstellungView, einstellungenTitleView,
          frameEditMachine, geraetView, gewichtNumber, idLinearMachine, lrToggle);
    }
    // Converts the remembered numeric ID into its resource name, ending in id/ plus the entry such
    // as id/lr_toggle, so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
