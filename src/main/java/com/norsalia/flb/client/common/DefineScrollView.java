/*
 * ScrollView that returns 0 from computeScrollDeltaToGetChildRectOnScreen, so it does not scroll
 * itself to reveal a focused child.
 */
package com.norsalia.flb.client.common;

import android.content.Context;
import android.graphics.Rect;
import android.widget.ScrollView;

public class DefineScrollView extends ScrollView {

    public DefineScrollView(Context context) {
        super(context);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }

}
