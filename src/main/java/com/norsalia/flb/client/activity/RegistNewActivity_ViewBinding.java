/*
 * Connects a RegistNewActivity to its views in the same way as the login binding. Each required
 * view is found by id under the root and assigned to the activity's field. Six clickable views get
 * a debouncing listener calling onViewClicked: the account and password clear images, the register
 * button, the title back image and text, and the user protocol text. checkAgree, inputAccount,
 * inputPassword and titleText are fields only, so a change of the agreement checkbox is not
 * delivered through this binding. unbind undoes all of it once.
 */
package com.norsalia.flb.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsalia.flb.client.main.R;

public class RegistNewActivity_ViewBinding<T extends RegistNewActivity> implements Unbinder {
  /**
   * The bound activity; null after unbind, which the check in unbind relies on.
   */
  protected T target;

  /**
   * Kept clickable views, one per listener set below, so unbind can remove each listener.
   */
  private View view2131689700;

  private View view2131689701;

  private View view2131689702;

  private View view2131689703;

  private View view2131689704;

  private View view2131689705;

  @UiThread
  public RegistNewActivity_ViewBinding(T target) {
    // The decor view holds the content only after setContentView, so this must be called after it
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistNewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of another type throws at once, with the quoted field name in the
    // message.
    target.inputAccount = Utils.findRequiredViewAsType(source, R.id.input_account, "field 'inputAccount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear_account, "field 'clearAccount' and method 'onViewClicked'");
    target.clearAccount = Utils.castView(view, R.id.clear_account, "field 'clearAccount'", ImageView.class);
    view2131689700 = view;
    // The debounce ignores a second click that comes before the listener re-enables itself on the
    // main thread. A double tap on register calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear_password, "field 'clearPassword' and method 'onViewClicked'");
    target.clearPassword = Utils.castView(view, R.id.clear_password, "field 'clearPassword'", ImageView.class);
    view2131689701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.regist_now, "field 'registNow' and method 'onViewClicked'");
    target.registNow = Utils.castView(view, R.id.regist_now, "field 'registNow'", Button.class);
    view2131689702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The agreement checkbox is found and cast like the other fields, but it gets no listener.
    target.checkAgree = Utils.findRequiredViewAsType(source, R.id.check_agree, "field 'checkAgree'", CheckBox.class);
    // The title back image and the title left text are separate click targets, and both reach the
    // same onViewClicked.
    view = Utils.findRequiredView(source, R.id.title_left_img, "field 'titleLeftImg' and method 'onViewClicked'");
    target.titleLeftImg = Utils.castView(view, R.id.title_left_img, "field 'titleLeftImg'", ImageView.class);
    view2131689703 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left_text, "field 'titleLeftText' and method 'onViewClicked'");
    target.titleLeftText = Utils.castView(view, R.id.title_left_text, "field 'titleLeftText'", TextView.class);
    view2131689704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    // The protocol text is bound last, after the plain titleText field.
    view = Utils.findRequiredView(source, R.id.user_protocol, "field 'userProtocol' and method 'onViewClicked'");
    target.userProtocol = Utils.castView(view, R.id.user_protocol, "field 'userProtocol'", TextView.class);
    view2131689705 = view;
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
    // Throws if the bindings were already cleared, so unbind is not idempotent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Releases the activity's references to its views.
    target.inputAccount = null;
    target.clearAccount = null;
    target.inputPassword = null;
    target.clearPassword = null;
    target.registNow = null;
    target.checkAgree = null;
    target.titleLeftImg = null;
    target.titleLeftText = null;
    target.titleText = null;
    target.userProtocol = null;

    // Removing each listener drops the anonymous class's hold on the activity from that view.
    view2131689700.setOnClickListener(null);
    view2131689700 = null;
    view2131689701.setOnClickListener(null);
    view2131689701 = null;
    view2131689702.setOnClickListener(null);
    view2131689702 = null;
    view2131689703.setOnClickListener(null);
    view2131689703 = null;
    view2131689704.setOnClickListener(null);
    view2131689704 = null;
    view2131689705.setOnClickListener(null);
    view2131689705 = null;

    // Set last so that any later unbind fails the null check.
    this.target = null;
  }
}
