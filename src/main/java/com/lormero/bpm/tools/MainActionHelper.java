/*
 * Builds the home screen's action entries and maps a menu key to the Intent that opens the
 * matching screen. getMainActions returns a to-do entry and a "my" entry, each an icon with a
 * label taken from string resources. getActionIntent compares the key against those same localized
 * resource strings, so a key must equal a resource's text exactly to match.
 */
package com.lormero.bpm.tools;

import android.content.Context;
import android.content.Intent;

import com.lormero.bpm.addressBook.AddressBookActivity;
import com.lormero.bpm.credit.CreditInfoActivity;
import com.lormero.bpm.news.CompanyNewsListActivity;
import com.lormero.bpm.task.TaskListActivity;
import com.lormero.bpm.utils.MainAction;
import com.ralberio.bpm.R;

import java.util.ArrayList;
import java.util.List;

public class MainActionHelper {
	/**
	 * A new list is built on every call, in fixed order: the to-do entry first, then the "my"
	 * entry.
	 */
	public static List<MainAction> getMainActions(Context context) {
		List<MainAction> actionList = new ArrayList<MainAction>();
		actionList.add(new MainAction(R.drawable.logo_ico01, context
				.getResources().getString(R.string.mainaction_todoTask)));
		actionList.add(new MainAction(R.drawable.logo_ico02, context
				.getResources().getString(R.string.mainaction_my)));

		return actionList;
	}

	/**
	 * 根据传进来的菜单key获取intent
	 */
	public static Intent getActionIntent(Context context, String actionName,
			String menukey) {
		// Stays null when the key matches no resource string, so callers must check before
		// starting it. Every check runs even after a match, so if two resources held the same text
		// the later branch would win.
		Intent in = null;
		if (context.getResources().getString(R.string.mainaction_todoTask)
				.equals(menukey)) {
			in = new Intent(context, TaskListActivity.class);
			// typeTag tells TaskListActivity which list to load, and title carries the caller's
			// label through unchanged.
			in.putExtra("typeTag", TaskListActivity.Type.TODOTASK);
			in.putExtra("title", actionName);
		}
		if (context.getResources().getString(R.string.mainaction_my).equals(
				menukey)) {
			in = new Intent(context, TaskListActivity.class);
			in.putExtra("typeTag", TaskListActivity.Type.MY);
			in.putExtra("title", actionName);
		}
		if (context.getResources().getString(R.string.mainaction_apply).equals(
				menukey)) {
			in = new Intent(context, TaskListActivity.class);
			in.putExtra("typeTag", TaskListActivity.Type.APPLY);
			in.putExtra("title", actionName);
		}
		if (context.getResources().getString(R.string.mainaction_news).equals(
				menukey)) {
			in = new Intent(context, CompanyNewsListActivity.class);
			// The news-list branches differ only in the NewsType they pass as typeTag.
			in.putExtra("typeTag", CompanyNewsListActivity.NewsType.NEWS);
			in.putExtra("title", actionName);
		}
		if (context.getResources().getString(R.string.mainaction_inform)
				.equals(menukey)) {
			in = new Intent(context, CompanyNewsListActivity.class);
			in.putExtra("typeTag", CompanyNewsListActivity.NewsType.INFORM);
			in.putExtra("title", actionName);
		}
		if (context.getResources().getString(R.string.mainactio_companyhot)
				.equals(menukey)) {
			in = new Intent(context, CompanyNewsListActivity.class);
			in
					.putExtra("typeTag",
							CompanyNewsListActivity.NewsType.COMPANYHOT);
			in.putExtra("title", actionName);
		}
		if (context.getResources().getString(R.string.mainactio_cuntrue)
				.equals(menukey)) {
			in = new Intent(context, CompanyNewsListActivity.class);
			in.putExtra("typeTag", CompanyNewsListActivity.NewsType.CUNTRUE);
			in.putExtra("title", actionName);
		}
		// Credit and address-book screens receive only a title, with no typeTag.
		if (context.getResources().getString(R.string.mainactio_credit)
				.equals(menukey)) {
			in = new Intent(context, CreditInfoActivity.class);
			in.putExtra("title", actionName);
		}
		
		if (context.getResources().getString(R.string.mainactio_addressbook).equals(menukey)) {
			in = new Intent(context, AddressBookActivity.class);
			in.putExtra("title", actionName);
		}

		return in;

	}
}
