package com.lormero.bpm.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.lormero.bpm.credit.entity.CreditInfo;
import com.lormero.bpm.utils.MainMenu;
import com.lormero.bpm.utils.Task;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules ResponseParser documents. */
@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

	private static JSONObject menu(String name, String isshow) throws JSONException {
		return new JSONObject().put("menuid", name).put("menuname", name).put("iswebview", "N")
				.put("iconurl", "").put("webviewurl", "").put("menukey", name).put("isshow", isshow);
	}

	private static JSONObject task(String subject) throws JSONException {
		return new JSONObject().put("subject", subject).put("activityname", "a")
				.put("activitynamecn", "a").put("processnamecn", "p").put("processid", "P")
				.put("reqdatefrm", "2026-01-01").put("reqno", "R1").put("userid", "u");
	}

	@Test
	public void onlyShownMenusAreKeptInOrder() throws JSONException {
		JSONArray menus = new JSONArray().put(menu("a", "Y")).put(menu("b", "N")).put(menu("c", ""))
				.put(menu("d", "Y"));
		List<MainMenu> list = ResponseParser.getMainMenuList(new JSONObject().put("menudata", menus));
		assertEquals(2, list.size());
		assertEquals("a", list.get(0).getMenuname());
		assertEquals("d", list.get(1).getMenuname());
	}

	@Test
	public void taskKeysThatWinAndARequiredKeyThatFailsTheList() throws JSONException {
		JSONObject full = task("s").put("instanceid", "old").put("instid", "new")
				.put("startuser", "starter").put("drafter", "drafter");
		Task task = ResponseParser.getTasklistFromResponse(new JSONArray().put(full)).get(0);
		assertEquals("new", task.getInstanceId());
		assertEquals("drafter", task.getStartUser());

		JSONObject broken = task("t");
		broken.remove("reqno");
		try {
			ResponseParser.getTasklistFromResponse(new JSONArray().put(task("s")).put(broken));
			fail("a task without reqno must fail the list");
		} catch (JSONException expected) {
		}
	}

	@Test
	public void creditMapTakesClientOpcodeFromClientcode() {
		CreditInfo info = new CreditInfo();
		info.setClientOpcode("C001");
		assertEquals("C001", ResponseParser.getCreditToStringList(info).get("clientopcode"));
		assertEquals("", ResponseParser.getCreditToStringList(new CreditInfo()).get("clientname"));
	}
}
