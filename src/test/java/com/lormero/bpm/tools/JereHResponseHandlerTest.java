package com.lormero.bpm.tools;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JereHResponseHandlerTest {

	@Test
	public void anAnswerWithoutABodyIsTheEmptySuccess() {
		final List<Object> got = new ArrayList<Object>();
		new JereHResponseHandler() {
			protected void onJereHSuccess(JSONObject obj) {
				got.add(String.valueOf(obj));
			}

			protected void onJereHFailure(String error) {
				got.add("failure " + error);
			}
		}.onSuccess((String) null);
		assertEquals("[null]", got.toString());
	}
}
