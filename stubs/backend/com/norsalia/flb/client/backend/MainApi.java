// Part of the backend stand-in: the main area's calls.
package com.norsalia.flb.client.backend;

class MainApi {

	static void register(Backend b) {
	}
}
