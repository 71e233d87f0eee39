/*
 * Connects a LoginNewActivity to its views. The constructor looks up each view by id under the
 * given root, which by default is the window's decor view. It stores each view in the activity's
 * field. For the clickable views it also sets a debouncing listener that passes the click to the
 * activity's onViewClicked. unbind clears those fields and listeners and can run only once. The
 * view fields below keep each clickable view, so unbind can take its listener off after the
 * activity's fields are nulled.
 */
package com.norsalia.flb.client.activity;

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

public class LoginNewActivity_ViewBinding<T extends LoginNewActivity> implements Unbinder {
  /**
   * The bound activity. It becomes null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * One field per clickable view, each holding the view that got a listener in the constructor, so
   * unbind can remove exactly those listeners.
   */
  private View view2131689600;

  private View view2131689601;

  private View view2131689602;

  private View view2131689603;

  private View view2131689604;

  private View view2131689605;

  private View view2131689606;

  private View view2131689607;

  private View view2131689608;

  @UiThread
  public LoginNewActivity_ViewBinding(T target) {
    // Binding against the decor view needs setContentView to have run first, or the required
    // lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginNewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks the view up and casts it in one step. A missing id or a wrong
    // type throws, and the quoted text names the field in that error.
    target.inputAccount = Utils.findRequiredViewAsType(source, R.id.input_account, "field 'inputAccount'", EditText.class);
    // A view that is both a field and a click target is looked up once with findRequiredView. It
    // is then cast for the field and kept in a view field for unbinding.
    view = Utils.findRequiredView(source, R.id.clear_account, "field 'clearAccount' and method 'onViewClicked'");
    target.clearAccount = Utils.castView(view, R.id.clear_account, "field 'clearAccount'", ImageView.class);
    view2131689600 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself with a post to
    // the main thread. A quick double tap on a button such as login therefore reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine clickable views call the same onViewClicked with the clicked view, so the
        // activity has to tell them apart by its id.
        target.onViewClicked(p0);
      }
    });
    // inputPassword, like inputAccount and titleText, is bound as a field only, with no click
    // listener.
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.show_password, "field 'showPassword' and method 'onViewClicked'");
    target.showPassword = Utils.castView(view, R.id.show_password, "field 'showPassword'", ImageView.class);
    view2131689601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_password, "field 'clearPassword' and method 'onViewClicked'");
    target.clearPassword = Utils.castView(view, R.id.clear_password, "field 'clearPassword'", ImageView.class);
    view2131689602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The login button goes through the same debounced path as the clear and show images; nothing
    // here checks the inputs before the click is passed on.
    view = Utils.findRequiredView(source, R.id.login_now, "field 'loginNow' and method 'onViewClicked'");
    target.loginNow = Utils.castView(view, R.id.login_now, "field 'loginNow'", Button.class);
    view2131689603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_password, "field 'forgotPassword' and method 'onViewClicked'");
    target.forgotPassword = Utils.castView(view, R.id.forgot_password, "field 'forgotPassword'", TextView.class);
    view2131689604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.regist_now, "field 'registNow' and method 'onViewClicked'");
    target.registNow = Utils.castView(view, R.id.regist_now, "field 'registNow'", Button.class);
    view2131689605 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_login, "field 'wechatLogin' and method 'onViewClicked'");
    target.wechatLogin = Utils.castView(view, R.id.wechat_login, "field 'wechatLogin'", TextView.class);
    view2131689606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_login, "field 'qqLogin' and method 'onViewClicked'");
    target.qqLogin = Utils.castView(view, R.id.qq_login, "field 'qqLogin'", TextView.class);
    view2131689607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title's left text is clickable here, but the title text below is not.
    view = Utils.findRequiredView(source, R.id.title_left_text, "field 'titleLeftText' and method 'onViewClicked'");
    target.titleLeftText = Utils.castView(view, R.id.title_left_text, "field 'titleLeftText'", TextView.class);
    view2131689608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast here instead of hitting the view fields that the first call set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's view fields lets the views be collected even if the activity object
    // lives on.
    target.inputAccount = null;
    target.clearAccount = null;
    target.inputPassword = null;
    target.showPassword = null;
    target.clearPassword = null;
    target.loginNow = null;
    target.forgotPassword = null;
    target.registNow = null;
    target.wechatLogin = null;
    target.qqLogin = null;
    target.titleLeftText = null;
    target.titleText = null;

    // Each anonymous listener holds the final target, so removing it from its view drops that
    // view's reference to the activity.
    view2131689600.setOnClickListener(null);
    view2131689600 = null;
    view2131689601.setOnClickListener(null);
    view2131689601 = null;
    view2131689602.setOnClickListener(null);
    view2131689602 = null;
    view2131689603.setOnClickListener(null);
    view2131689603 = null;
    view2131689604.setOnClickListener(null);
    view2131689604 = null;
    view2131689605.setOnClickListener(null);
    view2131689605 = null;
    view2131689606.setOnClickListener(null);
    view2131689606 = null;
    view2131689607.setOnClickListener(null);
    view2131689607 = null;
    view2131689608.setOnClickListener(null);
    view2131689608 = null;

    // Cleared last, so the check at the top makes any later unbind throw.
    this.target = null;
  }
}
