package com.norsalia.flb.client.common.view;

import android.app.Dialog;
import android.content.Context;

/**
 * The former building chooser; the address screens keep a field of this type but now open
 * BuildingListAct instead.
 */
public class ChooseBuildingDialog extends Dialog {

	public ChooseBuildingDialog(Context context, int themeResId) {
		super(context, themeResId);
	}
}
