// Part of the backend stand-in: the user area's calls.
package com.norsalia.flb.client.backend;

class UserApi {

	static void register(Backend b) {
	}
}
