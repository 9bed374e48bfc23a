/*
 * Adapter for a list with one row per UserDTO, showing the user's cnname and orgname. Rows are
 * reused through a tag holder, so each row view is inflated only once and then refilled.
 */
package com.lormero.bpm.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lormero.bpm.task.entity.UserDTO;
import com.ralberio.bpm.R;

import java.util.List;

/**
 * 提交前确认的已选人员,每人一行
 */
public class CommitApprovalListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The adapter reads this list on every call, so changes show after notifyDataSetChanged.
	 */
	private List<UserDTO> userList;

	public CommitApprovalListAdapter(Context context, List<UserDTO> userList) {
		super();
		this.context = context;
		this.userList = userList;
	}

	@Override
	public int getCount() {
		return userList.size();
	}

	@Override
	public Object getItem(int position) {
		return userList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler viewHodler;
		// A fresh view is inflated only when there is no recycled view. The holder stored as its
		// tag saves findViewById calls on later reuse.
		if (convertView == null) {
			viewHodler = new ViewHodler();
			// Inflated without a parent, so the layout's root layout parameters are not applied.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_commitapprovllist, null);
			viewHodler.userName = (TextView) convertView.findViewById(R.id.username);
			viewHodler.userDept = (TextView) convertView.findViewById(R.id.userdept);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}
		// Both text fields are set on every call, so a recycled row never keeps the previous
		// user's text.
		UserDTO user = userList.get(position);
		viewHodler.userName.setText(user.getCnname());
		viewHodler.userDept.setText(user.getOrgname());
		return convertView;
	}

	private class ViewHodler {
		public TextView userName;
		public TextView userDept;
	}
}
