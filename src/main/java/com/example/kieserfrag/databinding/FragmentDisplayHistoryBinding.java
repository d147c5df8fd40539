/*
 * Binds the fragment_display_history layout to typed fields. inflate builds the view tree and
 * passes it to bind. bind looks up four required child views by ID and throws as soon as one is
 * absent. The root must be a FrameLayout. Each field is set once in the private constructor, so
 * instances exist only through inflate or bind, and none of their fields is null.
 */
package com.example.kieserfrag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.kieserfrag.R;

public final class FragmentDisplayHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout HistoryLayout;

  @NonNull
  public final Button buttonListMachineOk;

  @NonNull
  public final TextView fullHistoryView;

  @NonNull
  public final TextView historyGeraet;

  private FragmentDisplayHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout HistoryLayout, @NonNull Button buttonListMachineOk,
      @NonNull TextView fullHistoryView, @NonNull TextView historyGeraet) {
    this.rootView = rootView;
    this.HistoryLayout = HistoryLayout;
    this.buttonListMachineOk = buttonListMachineOk;
    this.fullHistoryView = fullHistoryView;
    this.historyGeraet = historyGeraet;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDisplayHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root therefore gets no layout params from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDisplayHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. The parent only
    // supplies layout params here, and the addView below does the attaching, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_display_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDisplayHistoryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id always holds the last ID tried, so a break leaves it naming the first view that was not
    // found. Checks run in a fixed order: if both full_history_view and history_geraet are
    // missing, only full_history_view is reported.
    missingId: {
      id = R.id.HistoryLayout;
      ConstraintLayout HistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (HistoryLayout == null) {
        break missingId;
      }

      id = R.id.button_list_machine_ok;
      Button buttonListMachineOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonListMachineOk == null) {
        break missingId;
      }

      id = R.id.full_history_view;
      TextView fullHistoryView = ViewBindings.findChildViewById(rootView, id);
      if (fullHistoryView == null) {
        break missingId;
      }

      id = R.id.history_geraet;
      TextView historyGeraet = ViewBindings.findChildViewById(rootView, id);
      if (historyGeraet == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the inflated or supplied root is not a FrameLayout.
      return new FragmentDisplayHistoryBinding((FrameLayout) rootView, HistoryLayout,
          buttonListMachineOk, fullHistoryView, historyGeraet);
    }
    // getResourceName turns the numeric ID into a readable resource name that ends in id/ plus the
    // entry, for example id/history_geraet.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
