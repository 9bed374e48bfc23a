/*
 * Robolectric test of the address book, run with the Stand.Server rule. It logs in, waits for the
 * user's department to be stored and opens the address book. It then checks the department list
 * and dialling from a row, the search input checks, search paging and "load more", that a repeat
 * search starts over, and the no-result toast.
 */
package com.lormero.bpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lormero.bpm.addressBook.AddressBookActivity;
import com.lormero.bpm.tools.PrefrenceHelper;
import com.ralberio.bpm.R;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {
	@Rule
	public final Stand.Server server = new Stand.Server();

	/**
	 * Polls through Stand.waitFor until the list has an adapter whose count equals count exactly,
	 * so a page still filling in fails the wait.
	 */
	private static void waitForCount(final ListView list, final int count) throws Exception {
		Stand.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == count;
			}
		});
	}

	@Test
	public void departmentSearchPagesAndDialing() throws Exception {
		MainActivity main = Stand.login("E001", "123456");
		// Waits until PrefrenceHelper returns a non-empty department before opening the screen.
		Stand.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !"".equals(PrefrenceHelper.getUserDept(RuntimeEnvironment.getApplication()));
			}
		});
		AddressBookActivity book = (AddressBookActivity) Stand.open(main, 8, AddressBookActivity.class);
		ListView dept = (ListView) book.findViewById(R.id.deptuserlistView);
		// The department list must reach 12 rows, with the stored department name shown in the
		// deptName field.
		waitForCount(dept, 12);
		assertEquals("信息部", ((EditText) book.findViewById(R.id.deptName)).getText().toString());
		assertTrue(Stand.texts(dept.getAdapter().getView(0, null, dept)).contains("张伟(E001)"));
		// Clicking position 1 must start an ACTION_DIAL intent for that row's number.
		dept.performItemClick(null, 1, 1);
		Intent dial = shadowOf(book).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13800000002", dial.getDataString());

		EditText query = (EditText) book.findViewById(R.id.useridorname);
		View search = book.findViewById(R.id.addressbooksearchbtn);
		// An empty query and one holding a space are rejected with different toasts, and no search
		// runs.
		search.performClick();
		assertEquals("请输入员工姓名或员工号!", ShadowToast.getTextOfLatestToast());
		query.setText("E 0");
		search.performClick();
		assertEquals("不能包含空格和特殊字符!", ShadowToast.getTextOfLatestToast());

		query.setText("E0");
		search.performClick();
		ListView found = (ListView) book.findViewById(R.id.searchinfolistview);
		// The first page has 11 rows, the department panel is hidden and the load-more view is
		// shown.
		waitForCount(found, 11);
		assertEquals(View.GONE, book.findViewById(R.id.deptinfolayout).getVisibility());
		View more = book.findViewById(R.id.load_more_search);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		// One more page brings the count to 15. A further click only shows the no-more-data toast.
		waitForCount(found, 15);
		more.performClick();
		assertEquals("没有更多数据！", ShadowToast.getTextOfLatestToast());
		// Rows from later pages can be dialled too: position 12 comes from the second load.
		found.performItemClick(null, 12, 12);
		assertEquals("tel:13800000013", shadowOf(book).getNextStartedActivity().getDataString());

		// Searching again with the same query shows the first 11 rows again instead of adding to
		// the 15.
		search.performClick();
		waitForCount(found, 11);
		query.setText("不存在");
		search.performClick();
		// An unmatched query must end with the no-data toast, which Stand.waitForToast waits for.
		Stand.waitForToast("抱歉，没有查到数据");
	}
}
