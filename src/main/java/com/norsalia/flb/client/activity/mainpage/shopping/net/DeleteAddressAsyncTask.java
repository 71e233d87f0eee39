package com.norsalia.flb.client.activity.mainpage.shopping.net;

/**
 * Holds the delete-address listener; ShoppingAddressManage now sends the JSON DELETE_ADDRESS
 * request itself.
 */
public class DeleteAddressAsyncTask {

	public interface DeleteAddresssListener {
		public void deleteAddressResult(String resultCode);
	}
}
