// Part of the backend stand-in: the account area's calls.
package com.norsalia.flb.client.backend;

class AccountApi {

	static void register(Backend b) {
	}
}
