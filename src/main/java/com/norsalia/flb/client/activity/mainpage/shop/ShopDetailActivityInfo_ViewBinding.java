/*
 * Connects the view fields of a ShopDetailActivityInfo to the views of a layout, and later clears
 * them. The constructor finds each required view by id, casts it to its field's type and assigns
 * it, and routes the close view's clicks to the target's onViewClicked. unbind reverses all of
 * this, and one instance serves a single bind and unbind cycle.
 */
package com.norsalia.flb.client.activity.mainpage.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsalia.flb.client.main.R;

public class ShopDetailActivityInfo_ViewBinding<T extends ShopDetailActivityInfo> implements Unbinder
{
    /**
     * Non-null from construction until unbind, which sets it to null and uses that to detect a
     * second call.
     */
    protected T target;

    /**
     * Kept apart from target.closeTxt so that unbind can still remove the click listener after
     * that field is nulled.
     */
    private View closeTxtView;

    @UiThread
    public ShopDetailActivityInfo_ViewBinding(final T target, View source)
    {
        this.target = target;

        target.shopnameTxt = Utils.findRequiredViewAsType(source, R.id.shopname_txt, "field 'shopnameTxt'", TextView.class);
        target.peisongTxt = Utils.findRequiredViewAsType(source, R.id.peisong_txt, "field 'peisongTxt'", TextView.class);
        target.addressTxt = Utils.findRequiredViewAsType(source, R.id.address_txt, "field 'addressTxt'", TextView.class);
        target.businesstimeTxt = Utils.findRequiredViewAsType(source, R.id.businesstime_txt, "field 'businesstimeTxt'", TextView.class);
        target.zxActivityLayout = Utils.findRequiredViewAsType(source, R.id.zx_activity_layout, "field 'zxActivityLayout'", LinearLayout.class);
        target.zxLayout = Utils.findRequiredViewAsType(source, R.id.zx_layout, "field 'zxLayout'", LinearLayout.class);
        target.mdActivityLayout = Utils.findRequiredViewAsType(source, R.id.md_activity_layout, "field 'mdActivityLayout'", LinearLayout.class);
        target.mdLayout = Utils.findRequiredViewAsType(source, R.id.md_layout, "field 'mdLayout'", LinearLayout.class);
        target.activityLayout = Utils.findRequiredViewAsType(source, R.id.activity_layout, "field 'activityLayout'", LinearLayout.class);
        target.ggLayout = Utils.findRequiredViewAsType(source, R.id.gg_layout, "field 'ggLayout'", LinearLayout.class);
        target.ggTxt = Utils.findRequiredViewAsType(source, R.id.gg_txt, "field 'ggTxt'", TextView.class);
        // The close view is first looked up untyped, because it serves both the field and the
        // click handler. The description names both in the exception thrown if the id is missing.
        View view = Utils.findRequiredView(source, R.id.close_txt, "field 'closeTxt' and method 'onViewClicked'");
        target.closeTxt = Utils.castView(view, R.id.close_txt, "field 'closeTxt'", TextView.class);
        closeTxtView = view;
        // DebouncingOnClickListener ignores a click that follows too soon after an accepted one,
        // so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        T target = this.target;
        // A second unbind throws instead of silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.shopnameTxt = null;
        target.peisongTxt = null;
        target.addressTxt = null;
        target.businesstimeTxt = null;
        target.zxActivityLayout = null;
        target.zxLayout = null;
        target.mdActivityLayout = null;
        target.mdLayout = null;
        target.activityLayout = null;
        target.ggLayout = null;
        target.ggTxt = null;
        target.closeTxt = null;

        // Clearing the listener drops the anonymous listener's reference to the target.
        closeTxtView.setOnClickListener(null);
        closeTxtView = null;

        this.target = null;
    }
}
