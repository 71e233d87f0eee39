/*
 * Ties the complete-account layout's views to the activity's fields and routes clicks on five of
 * them to it. The constructor finds every view in source and writes it to target. For each
 * clickable view it also sets a listener calling target.onViewClicked and remembers the view here.
 * unbind undoes both steps and throws if the binding was already cleared, so it is called once,
 * after the constructor.
 */
package com.norsalia.flb.client.activity.mainpage.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsalia.flb.client.main.R;

public class CompleteAccountActivity_ViewBinding<T extends CompleteAccountActivity> implements Unbinder {
  /**
   * Cleared by unbind and checked there to reject a repeat call.
   */
  protected T target;

  /**
   * Together with the four fields below, holds the views that got listeners, so unbind can detach
   * them.
   */
  private View view2131690101;

  private View view2131690102;

  private View view2131690103;

  private View view2131690104;

  private View view2131690105;

  /**
   * Runs on the main thread. findRequiredView and castView throw when an id is absent or the view
   * has another type, and the quoted strings go into that message.
   */
  @UiThread
  public CompleteAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_left_img, "field 'titleLeftImg' and method 'onViewClicked'");
    target.titleLeftImg = Utils.castView(view, R.id.title_left_img, "field 'titleLeftImg'", ImageView.class);
    view2131690101 = view;
    // Every listener here forwards to one onViewClicked, which has to tell the clicked views
    // apart. The debouncing base class ignores quick repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left_text, "field 'titleLeftText' and method 'onViewClicked'");
    target.titleLeftText = Utils.castView(view, R.id.title_left_text, "field 'titleLeftText'", TextView.class);
    view2131690102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // titleText, inputAccount and inputPassword get fields only, with no listener.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.inputAccount = Utils.findRequiredViewAsType(source, R.id.input_account, "field 'inputAccount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear_account, "field 'clearAccount' and method 'onViewClicked'");
    target.clearAccount = Utils.castView(view, R.id.clear_account, "field 'clearAccount'", ImageView.class);
    view2131690103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear_password, "field 'clearPassword' and method 'onViewClicked'");
    target.clearPassword = Utils.castView(view, R.id.clear_password, "field 'clearPassword'", ImageView.class);
    view2131690104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
    view2131690105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops the bindings from being cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeftImg = null;
    target.titleLeftText = null;
    target.titleText = null;
    target.inputAccount = null;
    target.clearAccount = null;
    target.inputPassword = null;
    target.clearPassword = null;
    target.confirm = null;

    // Detaching drops each listener's hold on target, which it captured from the constructor.
    view2131690101.setOnClickListener(null);
    view2131690101 = null;
    view2131690102.setOnClickListener(null);
    view2131690102 = null;
    view2131690103.setOnClickListener(null);
    view2131690103 = null;
    view2131690104.setOnClickListener(null);
    view2131690104 = null;
    view2131690105.setOnClickListener(null);
    view2131690105 = null;
  }
}
