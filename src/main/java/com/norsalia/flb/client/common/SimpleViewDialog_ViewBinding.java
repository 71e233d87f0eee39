/*
 * Connects a SimpleViewDialog's annotated fields to views found in its content view and routes OK
 * button clicks to onViewClicked. The constructor does the lookups and installs the click
 * listener. unbind reverses both and may run only once, after which this object holds no reference
 * to the dialog.
 */
package com.norsalia.flb.client.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsalia.flb.client.main.R;

public class SimpleViewDialog_ViewBinding<T extends SimpleViewDialog> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the same OK button view.
   */
  private View view2131690142;

  @UiThread
  public SimpleViewDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type. The description string
    // names the field in that error.
    target.pesoMoneyTxt = Utils.findRequiredViewAsType(source, R.id.peso_money_txt, "field 'pesoMoneyTxt'", TextView.class);
    target.rmbMoneyTxt = Utils.findRequiredViewAsType(source, R.id.rmb_money_txt, "field 'rmbMoneyTxt'", TextView.class);
    target.rateTxt = Utils.findRequiredViewAsType(source, R.id.rate_txt, "field 'rateTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onViewClicked'");
    target.okBtn = Utils.castView(view, R.id.ok_btn, "field 'okBtn'", Button.class);
    view2131690142 = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pesoMoneyTxt = null;
    target.rmbMoneyTxt = null;
    target.rateTxt = null;
    target.okBtn = null;

    view2131690142.setOnClickListener(null);
    view2131690142 = null;

    this.target = null;
  }
}
