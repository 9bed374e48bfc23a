/*
 * Binds users to rows showing "name (organisation)" with a checkbox for the user-choosing screen,
 * reusing row views through a holder kept in each view's tag. Checkbox state comes from isChecked
 * at the same index as the user, so isChecked needs at least as many entries as userList unless
 * the type is ZHUANBAN, where the checkbox is hidden and isChecked is never read.
 */
package com.lormero.bpm.task.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lormero.bpm.task.ChooseUserActivity;
import com.lormero.bpm.task.entity.Items;
import com.lormero.bpm.task.entity.UserDTO;
import com.ralberio.bpm.R;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends BaseAdapter {
	private Context context;
	private List<UserDTO> userList;

	/**
	 * Static, so one list is shared by every instance and outlives any single screen; this adapter
	 * neither reads nor writes it.
	 */
	public static List<UserDTO> checkedUserList = new ArrayList<UserDTO>();
	private ChooseUserActivity.ChooseUserType currentType;
	/**
	 * Indexed by row position, not by each entry's postion field.
	 */
	private List<Items> isChecked;

	public UserListAdapter(Context context, List<UserDTO> userList,
			ChooseUserActivity.ChooseUserType currentType, List<Items> isChecked) {
		super();
		this.context = context;
		this.userList = userList;
		this.currentType = currentType;
		this.isChecked = isChecked;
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
		// The id is only the row position, so it changes if userList is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserDTO user = userList.get(position);
		ViewHodler viewHodler;
		// Inflate and look up children only when no recycled view is offered; recycled rows bring
		// their holder back from the tag.
		if (convertView == null) {
			viewHodler = new ViewHodler();

				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_chooseuserlist, null);
				viewHodler.userNameAndDept = (TextView) convertView
						.findViewById(R.id.usernameanddept);
	
				viewHodler.chooseuser_chbox = (CheckBox) convertView
						.findViewById(R.id.chooseuser_chbox);
				convertView.setTag(viewHodler);

		
		} else {

				viewHodler = (ViewHodler) convertView.getTag();

		}

	
	
			// Visibility and checked state are set on every bind because a recycled row keeps
			// whatever the previous user left; a null stauts throws when unboxed for setChecked.
			if (currentType == ChooseUserActivity.ChooseUserType.ZHUANBAN) {
				viewHodler.chooseuser_chbox.setVisibility(View.GONE);
			} else {
				viewHodler.chooseuser_chbox.setVisibility(View.VISIBLE);
				Log.d("checkbox", String.valueOf(isChecked.get(position)
						.getStauts()));
				viewHodler.chooseuser_chbox.setChecked(isChecked.get(position)
						.getStauts());
			}
		viewHodler.userNameAndDept.setText(user.getCnname() + "("
				+ user.getOrgname() + ")");

		return convertView;
	}

	private class ViewHodler {

		public TextView userNameAndDept;
		public CheckBox chooseuser_chbox;
	}

}
