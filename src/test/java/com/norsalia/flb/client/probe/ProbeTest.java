package com.norsalia.flb.client.probe;

import static org.junit.Assert.assertEquals;

import com.norsalia.flb.client.AppTestSupport;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest extends AppTestSupport {
	@Test
	public void picture() throws Exception {
		assertEquals(true, CommonApplication.getJson(XFJYUtils.SERVER_URL + "pic/x.png").length() > 10);
		assertEquals(true, app instanceof CommonApplication);
	}
}
