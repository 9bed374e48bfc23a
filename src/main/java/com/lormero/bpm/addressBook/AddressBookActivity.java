/*
 * Shows an employee address book: on start it loads every employee of the logged-in user's
 * department, and a search box queries employees by id or name. Both requests go through initData,
 * whose tag picks the URL, and each response is parsed into userList. Search results are paged on
 * the client: getShowUserList cuts the next page of userList by searchPaeNum and searchPageSize,
 * and the load-more button appends it to showList, which backs the search list. Tapping a row with
 * a mobile number opens the dialer with it.
 */
package com.lormero.bpm.addressBook;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lormero.bpm.addressBook.adapter.UserAddressBookListAdapter;
import com.lormero.bpm.addressBook.entity.UserAddressBookDTO;
import com.lormero.bpm.request.Request;
import com.lormero.bpm.request.ResponseParser;
import com.lormero.bpm.template.JereHActivity;
import com.lormero.bpm.tools.JereHResponseHandler;
import com.lormero.bpm.tools.PrefrenceHelper;
import com.lormero.bpm.utils.ListViewForScrollView;
import com.ralberio.bpm.R;
import com.velvenix.template.InitInterface;
import com.velvenix.tools.HttpUtil;
import com.velvenix.widget.EditTextWithDel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressBookActivity extends JereHActivity implements InitInterface {

    private ViewHodler viewHodler;
    /**
     * The value 搜索 selects the search request in initData; null or any other value selects the
     * department listing.
     */
    private String initDataTag = null; // 初始化数据查询标记
    private UserAddressBookListAdapter uaddbookAdapter;
    private String title;
    /**
     * Full result of the latest request; replaced on each response and indexed by row clicks.
     */
    private List<UserAddressBookDTO> userList;
    /**
     * Rows currently shown in the search list; grows one page at a time from the front of
     * userList, so its positions match userList positions.
     */
    private List<UserAddressBookDTO> showList = new ArrayList<UserAddressBookDTO>();
    private UserAddressBookDTO user;
    private TextView phone;
    // 分页查询相关参数
    private Integer searchPaeNum = 0;
    /**
     * Rows per page for client-side paging of search results; searchPaeNum above is the zero-based
     * page index.
     */
    private Integer searchPageSize = 11;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        // The starting intent must carry a title extra; without any extras getExtras returns null
        // and this line throws.
        title = getIntent().getExtras().getString("title");

        setTitle(title);
        setTitleContentView(R.layout.activity_addressbook);
        // Views must exist before initData, because its response handlers write into viewHodler.
        initView();
        // A null tag means the department listing is loaded first.
        initData(null, initDataTag);

    }

    @Override
    public void initView() {
        this.viewHodler = new ViewHodler();
        viewHodler.userIdOrName = (EditTextWithDel) findViewById(R.id.useridorname);
        viewHodler.searchBtn = (Button) findViewById(R.id.addressbooksearchbtn);
        viewHodler.searchBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String useridOrName = viewHodler.userIdOrName.getText().toString();
                // Accepts only ASCII letters, digits and CJK ideographs in the range U+4E00 to
                // U+9FA5, so spaces and punctuation are rejected.
                Pattern p = Pattern.compile("[0-9a-zA-Z\u4e00-\u9fa5]+");
                Matcher m = p.matcher(useridOrName);
                if (!"".equals(useridOrName) && useridOrName != null) {
                    if (!m.matches()) {
                        toast("不能包含空格和特殊字符!", false);
                    } else {
                        // Switches from the department view to the search list; load-more stays
                        // hidden until a response shows more than one page.
                        viewHodler.deptInfoLayout.setVisibility(View.GONE);
                        viewHodler.loadMoreBtn.setVisibility(View.GONE);
                        viewHodler.searchInfoListView.setVisibility(View.VISIBLE);
                        initDataTag = "搜索";
                        // Paging is reset and the previous results dropped so the new search
                        // starts at page 0 instead of appending.
                        searchPaeNum = 0; // 分页查询相关参数初始化
                        if (userList != null) {
                            userList.clear();
                            showList.clear();
                            uaddbookAdapter.notifyDataSetChanged();
                        }
                        initData(useridOrName, initDataTag);
                    }

                } else {
                    toast("请输入员工姓名或员工号!", false);
                }

            }
        });
        viewHodler.deptInfoLayout = (LinearLayout) findViewById(R.id.deptinfolayout);
        viewHodler.deptName = (EditText) findViewById(R.id.deptName);
        viewHodler.deptUserListView = (ListViewForScrollView) findViewById(R.id.deptuserlistView);
        viewHodler.searchInfoListView = (ListViewForScrollView) findViewById(R.id.searchinfolistview);
        viewHodler.loadMoreBtn = (Button) findViewById(R.id.load_more_search);
        viewHodler.loadMoreBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The loading dialog is shown here and dismissed on every path below.
                showLoadingDialog(true);
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // More pages exist only while fewer rows are shown than were returned.
                if (showList.size() < userList.size()) {
                    // Advancing first makes getShowUserList cut the page after those already
                    // shown. Example with 25 results: page 1 yields rows 11 to 21, page 2 rows 22
                    // to 24.
                    searchPaeNum += 1;

                    // getShowUserList returns null when the page starts beyond the end of
                    // userList.
                    if (getShowUserList() != null) {
                        showList.addAll(getShowUserList());
                        uaddbookAdapter.notifyDataSetChanged();

                        cancelLoadingDialog();
                    } else {
                        cancelLoadingDialog();
                        toast("没有更多数据！", false);
                    }
                } else {
                    cancelLoadingDialog();
                    toast("没有更多数据！", false);
                }

            }
        });
        viewHodler.searchInfoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // showList is filled from index 0 of userList in order, so the tapped position
                // also indexes userList.
                String phone_number = userList.get(arg2).getMobilephone();
                if (phone_number != null && !phone_number.equals("")) {
                    // ACTION_DIAL only fills the dialer with the number; the user still places the
                    // call.
                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone_number));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 获取要显示的用户列表
     */
    public List<UserAddressBookDTO> getShowUserList() {
        Log.d("size", String.valueOf(userList.size()));
        // Picks one page of userList for searchPaeNum. With searchPageSize 11: up to 11 rows
        // returns userList itself whatever the page; 25 rows at page 0 give indexes 0 to 10
        // (second branch, 25 > 11), at page 2 give 22 to 24 (third branch, 22 < 25 <= 33); at page
        // 3 the start 33 exceeds 25, so a toast is shown and null returned.
        List<UserAddressBookDTO> showUserList = new ArrayList<UserAddressBookDTO>();
        if (userList.size() <= searchPageSize) { // 当用户总数不大于每页showsize数，显示所有用户
            showUserList = userList;
        } else if (userList.size() > (searchPaeNum * searchPageSize + searchPageSize)) { // 用户总数大于<每页页码*每页查询条数+每页查询条数>
            for (int i = searchPaeNum * searchPageSize; i < searchPaeNum * searchPageSize + searchPageSize; i++) {
                showUserList.add(userList.get(i));
            }
        } else if (userList.size() > (searchPaeNum * searchPageSize) && userList.size() <= (searchPaeNum
                * searchPageSize + searchPageSize)) { // 用户总数不大于<每页页码*每页查询条数+每页查询条数>
            for (int i = searchPaeNum * searchPageSize; i < userList.size(); i++) {
                showUserList.add(userList.get(i));
            }
        } else if (userList.size() < (searchPaeNum * searchPageSize)) {
            toast("已没有更多数据！", false);
            showUserList = null;

        }

        return showUserList;

    }

    @Override
    public void initData() {

    }

    /**
     * 初始化数据
     */
    public void initData(String userIdOrName, String initDataTag) {
        // Sends one GET: the department listing when the tag is anything but 搜索, else a search for
        // userIdOrName, which only that branch uses.
        String reqUrl;

        if ("".equals(initDataTag) || initDataTag == null || !initDataTag.equals("搜索")) { // 查询员工所属部门的所有员工信息
            reqUrl = Request.getLoginUserDeptYUrl(getApplicationContext());
            HttpUtil.getInstance().doGet(reqUrl, new JereHResponseHandler() {

                @Override
                public void onStart() {
                    showLoadingDialog(false);
                }

                @Override
                protected void onJereHSuccess(JSONObject response) {
                    try {
                        // The department response goes through the same parser as search results,
                        // then is bound to the department list.
                        userList = ResponseParser.getLoginUserDeptInfo(response);
                        initUserView();
                    } catch (JSONException e) {
                        toast(e.getMessage(), false);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish() {
                    cancelLoadingDialog();
                }

                @Override
                protected void onJereHFailure(String result) {
                    toast(result, false);
                }
            });

        } else {
            reqUrl = Request.getSearchUserUrl(getApplicationContext(), userIdOrName); // 搜索员工信息
            HttpUtil.getInstance().doGet(reqUrl, new JereHResponseHandler() {

                @Override
                public void onStart() {
                    super.onStart();
                    showLoadingDialog(true);
                }

                @Override
                protected void onJereHSuccess(JSONObject response) {
                    try {
                        // Relies on showList having been cleared before the request, as the search
                        // button does, so it holds only this result's first page.
                        userList = ResponseParser.getLoginUserDeptInfo(response);
                        if (userList.size() > 0) {
                            showList.addAll(getShowUserList());
                            Log.d("show", String.valueOf(showList.size()));
                            initSearchInfoListView(showList);

                            // Load-more appears only when results exceed one page of 11.
                            if (userList.size() > searchPageSize) {
                                viewHodler.loadMoreBtn.setVisibility(View.VISIBLE);
                            }

                        } else {
                            viewHodler.loadMoreBtn.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), "抱歉，没有查到数据", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        toast(e.getMessage(), false);
                        e.printStackTrace();
                    }

                }

                @Override
                protected void onJereHFailure(String result) {
                    toast(result, false);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    cancelLoadingDialog();
                }
            });

        }

    }

    /**
     * Binds the given list, here showList, to the search list view; later load-more clicks append
     * to showList and notify this adapter.
     */
    public void initSearchInfoListView(List<UserAddressBookDTO> userList) {
        uaddbookAdapter = new UserAddressBookListAdapter(getApplicationContext(), userList);
        viewHodler.searchInfoListView.setAdapter(uaddbookAdapter);
        uaddbookAdapter.notifyDataSetChanged();

    }

    /**
     * Runs after the department response: fills the read-only department name from preferences, or
     * hides it and warns when the list is empty, then binds userList to the department list and
     * moves focus to the search box.
     */
    public void initUserView() {
        if (userList.size() > 0) {
            viewHodler.deptName.setText(PrefrenceHelper.getUserDept(this));
            viewHodler.deptName.setEnabled(false);
        } else {
            viewHodler.deptName.setVisibility(View.GONE);
            toast("未获取到数据！", false);
        }
        uaddbookAdapter = new UserAddressBookListAdapter(getApplicationContext(), userList);
        viewHodler.deptUserListView.setAdapter(uaddbookAdapter);

        viewHodler.deptUserListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                String phone_number = userList.get(arg2).getMobilephone();
                if (phone_number != null && !phone_number.equals("")) {
                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone_number));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

            }
        });

        viewHodler.userIdOrName.setFocusable(true);
        viewHodler.userIdOrName.setFocusableInTouchMode(true);
        viewHodler.userIdOrName.requestFocus();
    }

    private class ViewHodler {
        EditTextWithDel userIdOrName; // 员工信息输入
        Button searchBtn; // 查询按钮
        LinearLayout deptInfoLayout; // 员工部门信息
        EditText deptName; // 部门名称
        ListViewForScrollView deptUserListView; // 部门员工列表
        ListViewForScrollView searchInfoListView; // 查询员工列表
        Button loadMoreBtn;

    }

    /**
     * Toggles a layout between shown and gone and swaps the icon to match. The two-argument
     * constructor must be used, since onClick dereferences both fields.
     */
    class ImgOnClickListener implements View.OnClickListener {

        LinearLayout layout;
        ImageView imgview;
        
        public ImgOnClickListener() {

        }

        public ImgOnClickListener(LinearLayout layout, ImageView imgview) {

            this.layout = layout;
            this.imgview = imgview;

        }

        @Override
        public void onClick(View v) {
            if (layout.getVisibility() == View.VISIBLE) {
                layout.setVisibility(View.GONE);
                imgview.setImageResource(R.drawable.shrink_hover);
            } else {
                layout.setVisibility(View.VISIBLE);
                imgview.setImageResource(R.drawable.shrink_blue);
            }

        }
    }

    /**
     * 设置listview的高度，按所有子项高度与分隔符高度之和计算。
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        UserAddressBookListAdapter listAdapter = (UserAddressBookListAdapter) listView.getAdapter();
        // The adapter must be a UserAddressBookListAdapter or the cast above throws; with none set
        // the height is left unchanged.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Each row is built fresh with no recycled view and measured with an unspecified size
            // (a spec of 0), so its natural height is read.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Only the gaps between rows count as dividers. Example: 3 rows of 40 px with a 2 px
        // divider give 120 + 2 × 2 = 124.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

}
