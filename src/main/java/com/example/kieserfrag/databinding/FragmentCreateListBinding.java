/*
 * Binds the fragment_create_list layout to typed fields, so code can reach its buttons, text
 * fields, switch and labels without searching for them. inflate builds the tree and passes its
 * root to bind. bind resolves thirteen child ids in a fixed order and constructs the binding only
 * if every one is found, and the root then comes back through getRoot. The first id with no view
 * ends bind with a NullPointerException carrying that id's resource name.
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

public final class FragmentCreateListBinding implements ViewBinding {
  /**
   * The root has no public field here, so getRoot is the only way to reach it.
   */
  @NonNull
  private final FrameLayout rootView;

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
  public final KieserPicker gewichtNumber;

  @NonNull
  public final LinearLayout inputMachine;

  @NonNull
  public final Switch lrToggle;

  @NonNull
  public final EditText textInputMachine;

  @NonNull
  public final TextView titleView;

  /**
   * Private and called only from bind, which passes views it has already confirmed are non-null.
   */
  private FragmentCreateListBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout acceptMachine, @NonNull Button buttonMachineNotok,
      @NonNull Button buttonOk, @NonNull EditText editInputMachine,
      @NonNull ConstraintLayout einstellungGewicht, @NonNull EditText einstellungView,
      @NonNull TextView einstellungenTitleView, @NonNull TextView errMessageView,
      @NonNull KieserPicker gewichtNumber, @NonNull LinearLayout inputMachine,
      @NonNull Switch lrToggle, @NonNull EditText textInputMachine, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.acceptMachine = acceptMachine;
    this.buttonMachineNotok = buttonMachineNotok;
    this.buttonOk = buttonOk;
    this.editInputMachine = editInputMachine;
    this.einstellungGewicht = einstellungGewicht;
    this.einstellungView = einstellungView;
    this.einstellungenTitleView = einstellungenTitleView;
    this.errMessageView = errMessageView;
    this.gewichtNumber = gewichtNumber;
    this.inputMachine = inputMachine;
    this.lrToggle = lrToggle;
    this.textInputMachine = textInputMachine;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateListBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params from a container, so the caller must
    // attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to derive layout params for the root. Actual attachment happens
    // in the next step, and only when requested; a null parent with attachToParent true fails in
    // addView.
    View root = inflater.inflate(R.layout.fragment_create_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // By this point the root may already be a child of parent, so a failure in bind leaves it
    // attached.
    return bind(root);
  }

  @NonNull
  public static FragmentCreateListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed check jump straight to the error code with id still naming
    // the lookup that failed. For example, if both einstellung_view and title_view are absent, the
    // exception names einstellung_view because it is checked first.
    missingId: {
      id = R.id.accept_machine;
      // The generic lookup casts to LinearLayout on assignment, so a view of the wrong class under
      // this id throws ClassCastException rather than the missing-id error.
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

      id = R.id.gewicht_number;
      KieserPicker gewichtNumber = ViewBindings.findChildViewById(rootView, id);
      if (gewichtNumber == null) {
        break missingId;
      }

      id = R.id.input_machine;
      LinearLayout inputMachine = ViewBindings.findChildViewById(rootView, id);
      if (inputMachine == null) {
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

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root is cast only here, after all thirteen lookups. A root that is not a FrameLayout
      // therefore shows up as ClassCastException only once every child has been found.
      return new FragmentCreateListBinding((FrameLayout) rootView, acceptMachine, buttonMachineNotok,
          buttonOk, editInputMachine, einstellungGewicht, einstellungView, einstellungenTitleView,
          errMessageView, gewichtNumber, inputMachine, lrToggle, textInputMachine, titleView);
    }
    // Turns the numeric id into its package:id/entry name for the message. An id unknown to these
    // resources makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
