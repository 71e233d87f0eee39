package com.norsalia.flb.client.activity.mainpage.shopping.net;

import com.norsalia.flb.client.activity.mainpage.user.model.AddAddressModel;

/**
 * Holds the add-address listener; the address screens now send the JSON AddAddress request
 * themselves.
 */
public class AddOrModifyAddressAsyncTask {

	public interface AddAddresssListener {
		public void addAddressResult(AddAddressModel addAddressModel);
	}
}
