/*
 * Holds typed references to the views of the fragment_add_machine layout, so callers can reach
 * them without looking them up by id. Either inflate method builds the view tree and hands its
 * root to bind. bind resolves every required child by id in a fixed sequence and passes them all
 * to the private constructor. The result exposes them as final public fields, with the root
 * available through getRoot. If any id has no view, bind stops at the first one and throws a
 * NullPointerException naming that resource, and the constructor is not called.
 */
package com.example.kieserfrag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.kieserfrag.KieserPicker;
import com.example.kieserfrag.R;

public final class FragmentAddMachineBinding implements ViewBinding {
  /**
   * Root of the inflated tree, typed as FrameLayout because bind casts the view it receives to
   * that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView Locationview;

  @NonNull
  public final LinearLayout acceptMachine;

  @NonNull
  public final Button buttonMachineNotok;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final EditText editInputMachine;

  @NonNull
  public final ConstraintLayout einstellungGewicht;

  @NonNull
  public final EditText einstellungView;

  @NonNull
  public final TextView einstellungenTitleView;

  @NonNull
  public final TextView errMessageView;

  @NonNull
  public final FrameLayout frameAddMachine;

  @NonNull
  public final KieserPicker gewichtNumber;

  @NonNull
  public final ConstraintLayout idLinearMachine;

  @NonNull
  public final LinearLayout inputLocation;

  @NonNull
  public final LinearLayout inputMachine;

  @NonNull
  public final Spinner locationSelectView;

  @NonNull
  public final Switch lrToggle;

  @NonNull
  public final EditText textInputMachine;

  /**
   * Private, so instances come only from bind. Every field is final, so a binding keeps pointing
   * at the same views for its whole lifetime.
   */
  private FragmentAddMachineBinding(@NonNull FrameLayout rootView, @NonNull TextView Locationview,
      @NonNull LinearLayout acceptMachine, @NonNull Button buttonMachineNotok,
      @NonNull Button buttonOk, @NonNull EditText editInputMachine,
      @NonNull ConstraintLayout einstellungGewicht, @NonNull EditText einstellungView,
      @NonNull TextView einstellungenTitleView, @NonNull TextView errMessageView,
      @NonNull FrameLayout frameAddMachine, @NonNull KieserPicker gewichtNumber,
      @NonNull ConstraintLayout idLinearMachine, @NonNull LinearLayout inputLocation,
      @NonNull LinearLayout inputMachine, @NonNull Spinner locationSelectView,
      @NonNull Switch lrToggle, @NonNull EditText textInputMachine) {
    this.rootView = rootView;
    this.Locationview = Locationview;
    this.acceptMachine = acceptMachine;
    this.buttonMachineNotok = buttonMachineNotok;
    this.buttonOk = buttonOk;
    this.editInputMachine = editInputMachine;
    this.einstellungGewicht = einstellungGewicht;
    this.einstellungView = einstellungView;
    this.einstellungenTitleView = einstellungenTitleView;
    this.errMessageView = errMessageView;
    this.frameAddMachine = frameAddMachine;
    this.gewichtNumber = gewichtNumber;
    this.idLinearMachine = idLinearMachine;
    this.inputLocation = inputLocation;
    this.inputMachine = inputMachine;
    this.locationSelectView = locationSelectView;
    this.lrToggle = lrToggle;
    this.textInputMachine = textInputMachine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddMachineBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater ignores the root's own layout parameters and leaves it
    // detached, so the caller must attach it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddMachineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent build layout params for the root
    // while attachment is deferred. With attachToParent true, a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_add_machine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if an id is missing, the exception is thrown while the root is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentAddMachineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so when a null check breaks out of this labeled block, id
    // still holds the resource that was not found. For example, if both button_ok and lr_toggle
    // are absent, bind stops at button_ok and only that id is reported.
    missingId: {
      id = R.id.Locationview;
      // findChildViewById searches below the root and casts to the declared type. A view under
      // this id that belongs to another class therefore raises ClassCastException here instead of
      // the missing-id error.
      TextView Locationview = ViewBindings.findChildViewById(rootView, id);
      if (Locationview == null) {
        break missingId;
      }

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

      id = R.id.edit_input_machine;
      EditText editInputMachine = ViewBindings.findChildViewById(rootView, id);
      if (editInputMachine == null) {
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

      id = R.id.err_message_view;
      TextView errMessageView = ViewBindings.findChildViewById(rootView, id);
      if (errMessageView == null) {
        break missingId;
      }

      // The root itself fills frameAddMachine rather than a lookup. Because this cast runs partway
      // through the sequence, a root that is not a FrameLayout throws ClassCastException before
      // the later ids are checked.
      FrameLayout frameAddMachine = (FrameLayout) rootView;

      id = R.id.gewicht_number;
      KieserPicker gewichtNumber = ViewBindings.findChildViewById(rootView, id);
      if (gewichtNumber == null) {
        break missingId;
      }

      id = R.id.id_linear_machine;
      ConstraintLayout idLinearMachine = ViewBindings.findChildViewById(rootView, id);
      if (idLinearMachine == null) {
        break missingId;
      }

      id = R.id.input_location;
      LinearLayout inputLocation = ViewBindings.findChildViewById(rootView, id);
      if (inputLocation == null) {
        break missingId;
      }

      id = R.id.input_machine;
      LinearLayout inputMachine = ViewBindings.findChildViewById(rootView, id);
      if (inputMachine == null) {
        break missingId;
      }

      id = R.id.location_select_view;
      Spinner locationSelectView = ViewBindings.findChildViewById(rootView, id);
      if (locationSelectView == null) {
        break missingId;
      }

      id = R.id.lr_toggle;
      Switch lrToggle = ViewBindings.findChildViewById(rootView, id);
      if (lrToggle == null) {
        break missingId;
      }

      id = R.id.text_input_machine;
      EditText textInputMachine = ViewBindings.findChildViewById(rootView, id);
      if (textInputMachine == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for the rootView field,
      // so rootView and frameAddMachine are the same object.
      return new FragmentAddMachineBinding((FrameLayout) rootView, Locationview, acceptMachine,
          buttonMachineNotok, buttonOk, editInputMachine, einstellungGewicht, einstellungView,
          einstellungenTitleView, errMessageView, frameAddMachine, gewichtNumber, idLinearMachine,
          inputLocation, inputMachine, locationSelectView, lrToggle, textInputMachine);
    }
    // getResourceName turns the failing id into its full package:id/entry name, such as one ending
    // in id/button_ok. It throws Resources.NotFoundException if these resources do not know the
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name, so the stack trace shows which layout
    // entry lacks a view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
