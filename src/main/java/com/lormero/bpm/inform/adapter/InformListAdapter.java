/*
 * Binds a list of Inform records to list rows, each row an inflated item layout whose four text
 * fields show the title, release person, area and formatted release date. Rows are recycled
 * through convertView, and the looked-up TextViews are cached in a holder stored as the view's
 * tag, so findViewById runs only when a row is first inflated. The adapter keeps the caller's list
 * by reference, so changes to that list appear once the owner calls notifyDataSetChanged.
 */
package com.lormero.bpm.inform.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lormero.bpm.inform.entity.Inform;
import com.ralberio.bpm.R;

import java.util.List;

public class InformListAdapter extends BaseAdapter {

    LayoutInflater inflater;
    List<Inform> informList;
    FragmentActivity informActivity;

    public InformListAdapter() {
    }

    public InformListAdapter(FragmentActivity informActivity, List<Inform> informList) {
        this.informActivity = informActivity;
        this.informList = informList;
        // The inflater comes from the activity passed in, so row views are inflated with that
        // activity's context.
        inflater = (LayoutInflater) informActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return informList.size();
    }

    public Object getItem(int position) {
        return informList.get(position);
    }

    public long getItemId(int position) {
        // The id is just the position, so it is not stable when items are inserted or removed.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is built on every call but is replaced by the cached one when a recycled
        // view is passed in.
        ViewHodler viewHolder = new ViewHodler();
        Inform inform = informList.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_informfragmentlist, null);
            viewHolder.informTitle = (TextView) convertView.findViewById(R.id.inform_title);
            viewHolder.informRealseUser = (TextView) convertView.findViewById(R.id.inform_user);
            viewHolder.informAddress = (TextView) convertView.findViewById(R.id.inform_address);
            viewHolder.informTime = (TextView) convertView.findViewById(R.id.inform_time);
            convertView.setTag(viewHolder);
        } else {
            // Every recycled view was created by the branch above, so its tag is always a holder
            // of this type.
            viewHolder = (ViewHodler) convertView.getTag();
        }
        viewHolder.informTitle.setText(inform.getTitle());
        viewHolder.informRealseUser.setText(inform.getReleaseperson());
        viewHolder.informAddress.setText(inform.getReleasarea());
        viewHolder.informTime.setText(inform.getReleasedatefrm());
        return convertView;
    }

    private class ViewHodler {
        TextView informTitle;
        TextView informRealseUser;
        TextView informAddress;
        TextView informTime;
    }
}
