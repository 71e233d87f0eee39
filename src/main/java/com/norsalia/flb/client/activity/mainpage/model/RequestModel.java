package com.norsalia.flb.client.activity.mainpage.model;

import java.util.Map;

/**
 * A JSON request: the server module, its interface and the parameters. fastjson writes it as
 * {"module", "interfaceName", "param"}.
 */
public class RequestModel {
	private String module;
	private String interfaceName;
	private Map<String, Object> param;

	public RequestModel(String module, String interfaceName) {
		this.module = module;
		this.interfaceName = interfaceName;
	}

	public String getModule() {
		return module;
	}

	public String getInterfaceName() {
		return interfaceName;
	}

	public Map<String, Object> getParam() {
		return param;
	}

	public void setParam(Map<String, Object> param) {
		this.param = param;
	}
}
