// Part of the backend stand-in: the shop area's calls.
package com.norsalia.flb.client.backend;

class ShopApi {

	static void register(Backend b) {
	}
}
