/*
 * Fills ChooseOrderTimeDialog's two list fields from a source view for ButterKnife.bind and clears
 * them again in unbind.
 */
package com.norsalia.flb.client.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.flb.client.main.R;

public class ChooseOrderTimeDialog_ViewBinding<T extends ChooseOrderTimeDialog> implements Unbinder {
    protected T target;

    @UiThread
    public ChooseOrderTimeDialog_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws with a message naming the field if the id is absent or the view is
        // not a ListView.
        target.dayList = Utils.findRequiredViewAsType(source, R.id.day_list, "field 'dayList'", ListView.class);
        target.timeList = Utils.findRequiredViewAsType(source, R.id.time_list, "field 'timeList'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind works only once: it clears target at the end, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.dayList = null;
        target.timeList = null;

        this.target = null;
    }
}
