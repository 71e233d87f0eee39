/*
 * Shows discount types as checkable rows whose text line is a check mark when the type is
 * selected. The selection lives in the static list ShopsScreenPopup.selectActivityModels. Every
 * instance and the popup therefore see the same choices, and the choices outlive this adapter.
 */
package com.norsalia.flb.client.activity.mainpage.shop.adapter;

import android.content.Context;

import com.norsalia.flb.client.activity.mainpage.shop.model.DiscountModel;
import com.norsalia.flb.client.common.view.ShopsScreenPopup;

import java.util.ArrayList;

/**
 * 优惠活动筛选(选中的放入 ShopsScreenPopup.selectActivityModels)
 */
public class ShopsDiscountAdapter extends SimpleItemAdapter<DiscountModel> {

	public ShopsDiscountAdapter(Context context, ArrayList<DiscountModel> models) {
		super(context, models);
	}

	@Override
	protected String getPic(DiscountModel model) {
		return null;
	}

	@Override
	protected String getName(DiscountModel model) {
		return model.getActivityName();
	}

	@Override
	protected String getDesc(DiscountModel model) {
		return isSelected(model) ? "✓" : "";
	}

	private boolean isSelected(DiscountModel model) {
		// Membership uses the model's equals; a null shared list means nothing is selected.
		return ShopsScreenPopup.selectActivityModels != null && ShopsScreenPopup.selectActivityModels.contains(model);
	}

	/** Selects or unselects one discount type. */
	public void toggle(int position) {
		if (ShopsScreenPopup.selectActivityModels == null) {
			ShopsScreenPopup.selectActivityModels = new ArrayList<DiscountModel>();
		}
		DiscountModel model = models.get(position);
		// remove returns false when the model was absent, so this one call unselects a selected
		// model and selects an unselected one.
		if (!ShopsScreenPopup.selectActivityModels.remove(model)) {
			ShopsScreenPopup.selectActivityModels.add(model);
		}
		notifyDataSetChanged();
	}

	public void clearSelect() {
		if (ShopsScreenPopup.selectActivityModels != null) {
			// Keeps the same list object, so anything else holding it also sees it empty.
			ShopsScreenPopup.selectActivityModels.clear();
		}
		notifyDataSetChanged();
	}
}
