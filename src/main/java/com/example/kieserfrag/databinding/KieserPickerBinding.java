/*
 * Gives typed access to the four children of the kieser_picker layout: two image buttons, a text
 * view and an edit text. Unlike the other bindings here, it has no standalone inflate. The layout
 * is inflated straight into a required parent, and that parent becomes the binding root. bind
 * looks up each child under whatever view it is given and throws if one is absent.
 */
package com.example.kieserfrag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.kieserfrag.R;

public final class KieserPickerBinding implements ViewBinding {
  /**
   * This is the parent passed to inflate, or whatever view is passed to bind. It is not a view
   * created from the layout, which is why it is typed only as View and is never cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton decrement;

  @NonNull
  public final TextView gewichtView;

  @NonNull
  public final ImageButton increment;

  @NonNull
  public final EditText kieserpickerInput;

  private KieserPickerBinding(@NonNull View rootView, @NonNull ImageButton decrement,
      @NonNull TextView gewichtView, @NonNull ImageButton increment,
      @NonNull EditText kieserpickerInput) {
    this.rootView = rootView;
    this.decrement = decrement;
    this.gewichtView = gewichtView;
    this.increment = increment;
    this.kieserpickerInput = kieserpickerInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static KieserPickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent at once with the message "parent". The layout's children are added to
    // this view, and it then serves as the binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. Its return value is ignored
    // because bind then searches parent directly.
    inflater.inflate(R.layout.kieser_picker, parent);
    return bind(parent);
  }

  @NonNull
  public static KieserPickerBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its ID can be reported.
    int id;
    // The order is decrement, gewicht_view, increment, kieserpicker_input. If several are missing,
    // the first in that order is the one named in the exception.
    missingId: {
      id = R.id.decrement;
      ImageButton decrement = ViewBindings.findChildViewById(rootView, id);
      if (decrement == null) {
        break missingId;
      }

      id = R.id.gewicht_view;
      TextView gewichtView = ViewBindings.findChildViewById(rootView, id);
      if (gewichtView == null) {
        break missingId;
      }

      id = R.id.increment;
      ImageButton increment = ViewBindings.findChildViewById(rootView, id);
      if (increment == null) {
        break missingId;
      }

      id = R.id.kieserpicker_input;
      EditText kieserpickerInput = ViewBindings.findChildViewById(rootView, id);
      if (kieserpickerInput == null) {
        break missingId;
      }

      return new KieserPickerBinding(rootView, decrement, gewichtView, increment,
          kieserpickerInput);
    }
    // Converts the ID recorded just before the failed lookup into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
