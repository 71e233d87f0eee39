// Part of the backend stand-in: the order area's calls.
package com.norsalia.flb.client.backend;

class OrderApi {

	static void register(Backend b) {
	}
}
