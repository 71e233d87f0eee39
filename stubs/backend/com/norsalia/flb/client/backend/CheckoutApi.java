// Part of the backend stand-in: the checkout area's calls.
package com.norsalia.flb.client.backend;

class CheckoutApi {

	static void register(Backend b) {
	}
}
