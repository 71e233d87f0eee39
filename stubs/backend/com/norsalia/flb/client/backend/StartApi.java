// Part of the backend stand-in: the start area's calls.
package com.norsalia.flb.client.backend;

class StartApi {

	static void register(Backend b) {
		Pictures.register(b);
	}
}
