/*
 * Turns a list of Task objects into rows for a list view, each row built from the item_tasklist
 * layout and filled with subject, process name, request number, start user and time. Inflated rows
 * are reused: the holder of looked-up TextViews rides in the row's tag, so findViewById runs only
 * when a new row is inflated. When the adapter was built with type APPLY, each row also shows the
 * current approver.
 */
package com.lormero.bpm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lormero.bpm.task.TaskListActivity;
import com.lormero.bpm.utils.Task;
import com.ralberio.bpm.R;

import java.util.List;

/**
 * 待办列表
 *
 */
public class TaskListAdapter extends BaseAdapter {
    private Context context;
    private List<Task> taskList;
    /**
     * Compared in getView; only APPLY turns on the current-approver line.
     */
    private TaskListActivity.Type taskType;
    private static final String TASKTYPE = "taskType";

    public TaskListAdapter(Context context, List<Task> taskList, TaskListActivity.Type tasktype) {
        super();
        this.context = context;
        this.taskList = taskList;
        this.taskType=tasktype;
    }

    @Override
    public int getCount() {
        return taskList.size();
    }

    @Override
    public Object getItem(int position) {
        return taskList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids stay stable only while the list is not
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Task task = (Task) getItem(position);
        final ViewHodler viewHolder;

        // A recycled row already carries its holder in its tag, set below when that row was first
        // inflated.
        if (convertView != null) {
            viewHolder = (ViewHodler) convertView.getTag();
        } else {
            viewHolder = new ViewHodler();
            // Inflated with a null parent, so the row is not attached here; the list view attaches
            // the returned view.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_tasklist, null);
            viewHolder.tvSubject = (TextView) convertView
                    .findViewById(R.id.item_taskList_tvSubject);
            viewHolder.tvProcess = (TextView) convertView
                    .findViewById(R.id.item_taskList_tvProccess);
            viewHolder.tvStartuser = (TextView) convertView
                    .findViewById(R.id.item_taskList_tvReqUser);
            viewHolder.tvTime = (TextView) convertView
                    .findViewById(R.id.item_taskList_tvTime);
            viewHolder.tvInstid=(TextView)convertView.findViewById(R.id.item_taskList_instid);
            viewHolder.tvCurrentUser=(TextView)convertView.findViewById(R.id.item_taskList_currentuser);
            convertView.setTag(viewHolder);
        }
        viewHolder.tvSubject.setText(task.getSubject());
        viewHolder.tvSubject.getPaint().setFakeBoldText(true); // 字体加粗
        // Label text comes from a string resource and the task value is appended after it.
        viewHolder.tvProcess.setText(new StringBuilder(context.getResources()
                .getString(R.string.taskList_proccess))
                .append(task.getProcessNameCn()).toString());

        viewHolder.tvInstid.setText("申请单号:"+task.getReqNo());
        viewHolder.tvStartuser.setText(new StringBuilder(context.getResources()
                .getString(R.string.taskList_startuser))
                .append(task.getStartUser()).toString());
        viewHolder.tvTime.setText(task.getReqDateFrm());
        if(taskType==TaskListActivity.Type.APPLY){
            viewHolder.tvCurrentUser.setText("审批人:"+task.getCurrentUser());
            viewHolder.tvCurrentUser.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Caches the six TextViews of one row so recycled rows skip view lookups.
     */
    private class ViewHodler {

        public TextView tvTime, tvStartuser, tvProcess, tvSubject,tvInstid,tvCurrentUser;
    }
}
