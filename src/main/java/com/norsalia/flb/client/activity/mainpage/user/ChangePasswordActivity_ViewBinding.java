/*
 * Connects the views of the change-password layout to the activity's fields and sends their clicks
 * to it. The constructor looks up each view in source and stores it on target. For the five
 * clickable views it also attaches a listener that calls target.onViewClicked and keeps the view
 * in a private field. unbind later clears the target's fields and detaches those listeners, and it
 * may run only once per binding.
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

public class ChangePasswordActivity_ViewBinding<T extends ChangePasswordActivity> implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  protected T target;

  /**
   * This field and the next four keep each clicked view, so unbind can remove its listener after
   * the target's own fields are cleared.
   */
  private View view2131690001;

  private View view2131690002;

  private View view2131690003;

  private View view2131690004;

  private View view2131690005;

  /**
   * Must run on the main thread. A missing id or a view of the wrong type makes the lookup throw,
   * and the quoted text names the field in the message.
   */
  @UiThread
  public ChangePasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_left_text, "field 'titleLeftText' and method 'onViewClicked'");
    target.titleLeftText = Utils.castView(view, R.id.title_left_text, "field 'titleLeftText'", TextView.class);
    view2131690001 = view;
    // All five listeners call the same onViewClicked, so the activity tells them apart by the view
    // passed in. The debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // titleText, inputOldPassword and inputPassword are bound without listeners.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_left_img, "field 'titleLeftImg' and method 'onViewClicked'");
    target.titleLeftImg = Utils.castView(view, R.id.title_left_img, "field 'titleLeftImg'", ImageView.class);
    view2131690002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.inputOldPassword = Utils.findRequiredViewAsType(source, R.id.input_old_password, "field 'inputOldPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear_old_password, "field 'clearOldPassword' and method 'onViewClicked'");
    target.clearOldPassword = Utils.castView(view, R.id.clear_old_password, "field 'clearOldPassword'", ImageView.class);
    view2131690003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear_password, "field 'clearPassword' and method 'onViewClicked'");
    target.clearPassword = Utils.castView(view, R.id.clear_password, "field 'clearPassword'", ImageView.class);
    view2131690004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
    view2131690005 = view;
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
    // A second call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeftText = null;
    target.titleText = null;
    target.titleLeftImg = null;
    target.inputOldPassword = null;
    target.clearOldPassword = null;
    target.inputPassword = null;
    target.clearPassword = null;
    target.confirm = null;

    // Removing the listeners drops their references to target, which each one captured in the
    // constructor.
    view2131690001.setOnClickListener(null);
    view2131690001 = null;
    view2131690002.setOnClickListener(null);
    view2131690002 = null;
    view2131690003.setOnClickListener(null);
    view2131690003 = null;
    view2131690004.setOnClickListener(null);
    view2131690004 = null;
    view2131690005.setOnClickListener(null);
    view2131690005 = null;
  }
}
