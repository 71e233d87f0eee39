/*
 * Callback with one method that signals a network error, passing no details.
 */
package com.norsalia.flb.client.common;

public interface NetWorkListener {
	public void netWorkError();

}
