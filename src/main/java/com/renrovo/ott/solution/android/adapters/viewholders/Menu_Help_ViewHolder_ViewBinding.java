/*
 * Wires a Menu_Help_ViewHolder to its row layout with ButterKnife. The constructor finds
 * R.id.text, puts it in the holder's text field and sends its clicks to the holder's onClick.
 * unbind undoes both steps. The constructor needs an inflated row, and unbind may run only once
 * for each binding.
 */
package com.renrovo.ott.solution.android.adapters.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrovo.ott.solution.android.R;

/**
 * Binds the row's text, which is also its click target: a disabled text (spacer or section title)
 * takes no taps.
 */
public class Menu_Help_ViewHolder_ViewBinding implements Unbinder {
  private Menu_Help_ViewHolder target;

  /**
   * Kept apart from target.text because unbind clears that field before it takes the listener off.
   */
  private View view2131755469;

  @UiThread
  public Menu_Help_ViewHolder_ViewBinding(final Menu_Help_ViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws, quoting this description, when the row layout has no R.id.text.
    view = Utils.findRequiredView(source, R.id.text, "field 'text' and method 'onClick'");
    target.text = Utils.castView(view, R.id.text, "field 'text'", TextView.class);
    view2131755469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Menu_Help_ViewHolder target = this.target;
    // Setting target to null straight after this check is what makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;

    view2131755469.setOnClickListener(null);
    view2131755469 = null;
  }
}
