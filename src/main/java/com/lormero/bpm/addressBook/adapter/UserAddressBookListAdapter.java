/*
 * Feeds a list view with one row per contact from the supplied list, showing the contact's name
 * with the employee code in brackets, and the mobile number. Rows are recycled: the first time a
 * row is inflated, a holder caches its child views and is stored as the row's tag, and later calls
 * reuse that holder.
 */
package com.lormero.bpm.addressBook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormero.bpm.addressBook.entity.UserAddressBookDTO;
import com.ralberio.bpm.R;

import java.util.List;

/**
 * 添加联系人列表适配器
 *
 */
public class UserAddressBookListAdapter extends BaseAdapter{

	private Context ctx = null;
	private List<UserAddressBookDTO> userList = null;
	/**
	 * Shared by every getView call and overwritten on each one, so it only ever refers to the most
	 * recently bound row.
	 */
	private ViewHodler viewHolder = null;
	private UserAddressBookDTO user = null;
	
	/**
	 * Leaves the context and list null; the two-argument constructor is the one that lets counting
	 * and row binding work.
	 */
	public UserAddressBookListAdapter() {
		super();
	}
	
	public UserAddressBookListAdapter(Context ctx, List<UserAddressBookDTO> userList) {
		super ();
		this.ctx = ctx;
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
		// The id is just the row position, not a key taken from the contact.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		user = userList.get(position);
		// A null convertView means there is no recycled row to reuse, so a new row is inflated and
		// its views are looked up once.
		if(convertView == null) {
			viewHolder = new ViewHodler();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.item_useraddressbooklist, null);
			viewHolder.callphone = (ImageView) convertView.findViewById(R.id.callPhone);
			viewHolder.username = (TextView) convertView.findViewById(R.id.username);
			viewHolder.userPhone = (TextView) convertView.findViewById(R.id.userphone);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHodler) convertView.getTag();
		}
		// For cnname "Li" and empuid "E01" the row shows "Li(E01)". A null field appears as the
		// text "null" because of string concatenation.
		viewHolder.username.setText(user.getCnname() + "(" + user.getEmpuid() + ")");
		viewHolder.userPhone.setText(user.getMobilephone());
		return convertView;
	}

	private class ViewHodler {
		ImageView callphone;
		TextView username;
		TextView userPhone;
	}
}
