/*
 * Butter Knife view binding for BuildingListAct. The constructor finds the back button, search
 * field, search button and pull-to-refresh list in the source view, assigns them to the target's
 * fields, and routes clicks on the two buttons to target.onViewClicked. unbind nulls those fields
 * and removes the click listeners. It may run only once; a second call throws
 * IllegalStateException.
 */
package com.norsalia.flb.client.activity.mainpage.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.common.view.PullToRefreshListView;

public class BuildingListAct_ViewBinding<T extends BuildingListAct> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the back view.
   */
  private View viewBack;

  private View viewSearchTv;

  @UiThread
  public BuildingListAct_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent, so the layout must contain every bound id.
    View view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener ignores a further click that arrives before the first has been
    // handled, so one tap gives one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchEdt = Utils.findRequiredViewAsType(source, R.id.search_edt, "field 'searchEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'onViewClicked'");
    target.searchTv = Utils.castView(view, R.id.search_tv, "field 'searchTv'", TextView.class);
    viewSearchTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.buildListRefreshView = Utils.findRequiredViewAsType(source, R.id.goods_list_refresh_view, "field 'buildListRefreshView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.searchEdt = null;
    target.searchTv = null;
    target.buildListRefreshView = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSearchTv.setOnClickListener(null);
    viewSearchTv = null;

    this.target = null;
  }
}
