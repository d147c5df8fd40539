/*
 * Collects typed references to the views of the training layout so code can read and update them
 * directly. Callers inflate the layout, or pass an existing root to bind. bind casts the root to
 * ConstraintLayout first, then finds fifteen children by ID in a fixed order. It throws on the
 * first one that is missing, so a built binding has all sixteen public fields non-null. One child
 * is the app's own KieserPicker type, and the rest are standard widgets and layouts.
 */
package com.example.kieserfrag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.kieserfrag.KieserPicker;
import com.example.kieserfrag.R;

public final class TrainingBinding implements ViewBinding {
  /**
   * This holds the same object as TrainingLayout, because bind passes the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Taken from the root by cast, not by ID lookup, so it is identical to getRoot().
   */
  @NonNull
  public final ConstraintLayout TrainingLayout;

  @NonNull
  public final LinearLayout buttonsView;

  @NonNull
  public final TextView doneView;

  /**
   * A child found by ID, distinct from the root even though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout einstellungGewicht;

  @NonNull
  public final EditText einstellungView;

  @NonNull
  public final TextView einstellungenTitleView;

  @NonNull
  public final TextView geraetView;

  /**
   * Typed as the app's own KieserPicker. The view under gewicht_number must be of that class, or
   * bind fails with ClassCastException at that lookup.
   */
  @NonNull
  public final KieserPicker gewichtNumber;

  @NonNull
  public final TextView historyView;

  @NonNull
  public final TextView kieserTimerView;

  @NonNull
  public final Button nextGeraet;

  @NonNull
  public final Button noView;

  @NonNull
  public final Button prevGeraet;

  @NonNull
  public final Button timerView;

  /**
   * The only ToggleButton here, so it keeps a checked state between clicks, unlike the plain
   * Buttons.
   */
  @NonNull
  public final ToggleButton toggleLRButton;

  @NonNull
  public final Button yesView;

  /**
   * Takes seventeen views in the exact order bind passes them. Several parameters share a type,
   * such as the five Buttons and the TextViews, so swapping two of the same type would still
   * compile but wire the wrong view to a field.
   */
  private TrainingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout TrainingLayout, @NonNull LinearLayout buttonsView,
      @NonNull TextView doneView, @NonNull ConstraintLayout einstellungGewicht,
      @NonNull EditText einstellungView, @NonNull TextView einstellungenTitleView,
      @NonNull TextView geraetView, @NonNull KieserPicker gewichtNumber,
      @NonNull TextView historyView, @NonNull TextView kieserTimerView, @NonNull Button nextGeraet,
      @NonNull Button noView, @NonNull Button prevGeraet, @NonNull Button timerView,
      @NonNull ToggleButton toggleLRButton, @NonNull Button yesView) {
    this.rootView = rootView;
    this.TrainingLayout = TrainingLayout;
    this.buttonsView = buttonsView;
    this.doneView = doneView;
    this.einstellungGewicht = einstellungGewicht;
    this.einstellungView = einstellungView;
    this.einstellungenTitleView = einstellungenTitleView;
    this.geraetView = geraetView;
    this.gewichtNumber = gewichtNumber;
    this.historyView = historyView;
    this.kieserTimerView = kieserTimerView;
    this.nextGeraet = nextGeraet;
    this.noView = noView;
    this.prevGeraet = prevGeraet;
    this.timerView = timerView;
    this.toggleLRButton = toggleLRButton;
    this.yesView = yesView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrainingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must place getRoot() in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the call returns the layout root rather than the parent. Attaching is
    // handled separately below.
    View root = inflater.inflate(R.layout.training, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrainingBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its ID can be reported.
    int id;
    missingId: {
      // Runs before any lookup, so a root that is not a ConstraintLayout throws ClassCastException
      // before any missing child can be reported.
      ConstraintLayout TrainingLayout = (ConstraintLayout) rootView;

      // The fifteen lookups follow the ID order from buttons_view to yes_view, and id is set
      // before each one.
      id = R.id.buttons_view;
      LinearLayout buttonsView = ViewBindings.findChildViewById(rootView, id);
      if (buttonsView == null) {
        break missingId;
      }

      id = R.id.done_view;
      TextView doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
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

      id = R.id.geraet_view;
      TextView geraetView = ViewBindings.findChildViewById(rootView, id);
      if (geraetView == null) {
        break missingId;
      }

      id = R.id.gewicht_number;
      // The lookup's result is cast on assignment. A view under this ID of another class therefore
      // raises ClassCastException, not the missing-view exception.
      KieserPicker gewichtNumber = ViewBindings.findChildViewById(rootView, id);
      if (gewichtNumber == null) {
        break missingId;
      }

      id = R.id.history_view;
      TextView historyView = ViewBindings.findChildViewById(rootView, id);
      if (historyView == null) {
        break missingId;
      }

      id = R.id.kieser_timer_view;
      TextView kieserTimerView = ViewBindings.findChildViewById(rootView, id);
      if (kieserTimerView == null) {
        break missingId;
      }

      id = R.id.next_geraet;
      Button nextGeraet = ViewBindings.findChildViewById(rootView, id);
      if (nextGeraet == null) {
        break missingId;
      }

      id = R.id.no_view;
      Button noView = ViewBindings.findChildViewById(rootView, id);
      if (noView == null) {
        break missingId;
      }

      id = R.id.prev_geraet;
      Button prevGeraet = ViewBindings.findChildViewById(rootView, id);
      if (prevGeraet == null) {
        break missingId;
      }

      // This ID is bound as a Button, while kieser_timer_view just above is bound as a TextView.
      // The layout must keep those types for both lookups to succeed.
      id = R.id.timer_view;
      Button timerView = ViewBindings.findChildViewById(rootView, id);
      if (timerView == null) {
        break missingId;
      }

      id = R.id.toggleLRButton;
      ToggleButton toggleLRButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleLRButton == null) {
        break missingId;
      }

      id = R.id.yes_view;
      Button yesView = ViewBindings.findChildViewById(rootView, id);
      if (yesView == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view, so no argument here can be null.
      return new TrainingBinding((ConstraintLayout) rootView, TrainingLayout, buttonsView, doneView,
          einstellungGewicht, einstellungView, einstellungenTitleView, geraetView, gewichtNumber,
          historyView, kieserTimerView, nextGeraet, noView, prevGeraet, timerView, toggleLRButton,
          yesView);
    }
    // id still holds the ID of the lookup that failed. For example, if history_view and yes_view
    // are both absent, the exception names history_view, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
