package com.norsalia.flb.client.model;

/**
 * The head of an XML request: the server module and its interface.
 */
public class HeadModel {
	private String module;
	private String interfaceName;

	public HeadModel(String module, String interfaceName) {
		this.module = module;
		this.interfaceName = interfaceName;
	}

	public String getModule() {
		return module;
	}

	public String getInterfaceName() {
		return interfaceName;
	}
}
