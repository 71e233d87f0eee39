/*
 * Binds a UserSetting screen's views by id from a source view, writing each into the target's
 * fields. The four row layouts get click listeners that all forward to target.onViewClicked, and
 * those four views are kept so unbind can detach the listeners. unbind nulls every bound field and
 * the target, so it may run only once after construction; a second call throws
 * IllegalStateException.
 */
package com.norsalia.flb.client.activity.mainpage.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsalia.flb.client.main.R;

/**
 * 个人中心设置页面
*/

public class UserSetting_ViewBinding<T extends UserSetting> implements Unbinder {
  protected T target;

  /**
   * This field and the next three views are held only so unbind can remove the listeners set in
   * the constructor.
   */
  private View view2131690961;

  private View view2131690964;

  private View view2131690969;

  private View view2131690973;

  @UiThread
  public UserSetting_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source or its view has the wrong
    // type; the string names the field in that message.
    target.myInfoIcon = Utils.findRequiredViewAsType(source, R.id.my_info_icon, "field 'myInfoIcon'", ImageView.class);
    target.myInfoTxt = Utils.findRequiredViewAsType(source, R.id.my_info_txt, "field 'myInfoTxt'", TextView.class);
    // Looked up as a plain View first, so the same reference can be both cast into the field and
    // given the listener.
    View view = Utils.findRequiredView(source, R.id.my_info_layout, "field 'myInfoLayout' and method 'onViewClicked'");
    target.myInfoLayout = Utils.castView(view, R.id.my_info_layout, "field 'myInfoLayout'", LinearLayout.class);
    view2131690961 = view;
    // DebouncingOnClickListener drops a tap that arrives while an earlier one is still being
    // handled, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining three rows repeat the same pattern: the icon and labels are bound, then the
    // row layout is bound, stored and given a forwarding listener.
    target.accountIcon = Utils.findRequiredViewAsType(source, R.id.account_icon, "field 'accountIcon'", ImageView.class);
    target.accountTxt = Utils.findRequiredViewAsType(source, R.id.account_txt, "field 'accountTxt'", TextView.class);
    target.userAccount = Utils.findRequiredViewAsType(source, R.id.user_account, "field 'userAccount'", TextView.class);
    target.accountUpdate = Utils.findRequiredViewAsType(source, R.id.account_update, "field 'accountUpdate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.account_layout, "field 'accountLayout' and method 'onViewClicked'");
    target.accountLayout = Utils.castView(view, R.id.account_layout, "field 'accountLayout'", LinearLayout.class);
    view2131690964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wechatIcon = Utils.findRequiredViewAsType(source, R.id.wechat_icon, "field 'wechatIcon'", ImageView.class);
    target.wechatTxt = Utils.findRequiredViewAsType(source, R.id.wechat_txt, "field 'wechatTxt'", TextView.class);
    target.bindWechat = Utils.findRequiredViewAsType(source, R.id.bind_wechat, "field 'bindWechat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wechat_layout, "field 'wechatLayout' and method 'onViewClicked'");
    target.wechatLayout = Utils.castView(view, R.id.wechat_layout, "field 'wechatLayout'", LinearLayout.class);
    view2131690969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.qqIcon = Utils.findRequiredViewAsType(source, R.id.qq_icon, "field 'qqIcon'", ImageView.class);
    target.qqTxt = Utils.findRequiredViewAsType(source, R.id.qq_txt, "field 'qqTxt'", TextView.class);
    target.bindQq = Utils.findRequiredViewAsType(source, R.id.bind_qq, "field 'bindQq'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qq_layout, "field 'qqLayout' and method 'onViewClicked'");
    target.qqLayout = Utils.castView(view, R.id.qq_layout, "field 'qqLayout'", LinearLayout.class);
    view2131690973 = view;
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
    // Guards against a second unbind, which would otherwise hit the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myInfoIcon = null;
    target.myInfoTxt = null;
    target.myInfoLayout = null;
    target.accountIcon = null;
    target.accountTxt = null;
    target.userAccount = null;
    target.accountUpdate = null;
    target.accountLayout = null;
    target.wechatIcon = null;
    target.wechatTxt = null;
    target.bindWechat = null;
    target.wechatLayout = null;
    target.qqIcon = null;
    target.qqTxt = null;
    target.bindQq = null;
    target.qqLayout = null;

    // Listeners are removed from the held views so that they stop referencing the target after
    // unbind.
    view2131690961.setOnClickListener(null);
    view2131690961 = null;
    view2131690964.setOnClickListener(null);
    view2131690964 = null;
    view2131690969.setOnClickListener(null);
    view2131690969 = null;
    view2131690973.setOnClickListener(null);
    view2131690973 = null;

    // Cleared last; the guard at the top of unbind tests this null value.
    this.target = null;
  }
}
