/*
 * Shows a paged, pull-to-refresh list of documents for one category, with the category passed as a
 * NewsType under TYPE_TAG and the screen title passed under "title". Requests start only from the
 * list's refresh and load-more callbacks. Each one calls requestNews, which builds the category
 * URL and sends a GET that the shared resHandler answers. The handler parses the documents into
 * docDTOList, which the adapter also holds, and then calls onRequestFinished to close the list's
 * loading states and redraw. The isRefresh and pageNum fields carry state from each request to its
 * response.
 */
package com.lormero.bpm.news;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lormero.bpm.news.adapter.CompanyNewsListAdapter;
import com.lormero.bpm.news.entity.DocDTO;
import com.lormero.bpm.request.Request;
import com.lormero.bpm.request.ResponseParser;
import com.lormero.bpm.template.JereHActivity;
import com.lormero.bpm.tools.JereHResponseHandler;
import com.ralberio.bpm.R;
import com.velvenix.refreshlist.RefreshListView;
import com.velvenix.template.InitInterface;
import com.velvenix.tools.HttpUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyNewsListActivity extends JereHActivity implements InitInterface {

    public static final String TYPE_TAG = "typeTag";
    private RefreshListView lvNews;
    private List<DocDTO> docDTOList;
    private CompanyNewsListAdapter companyNewsListAdapter;
    private NewsType currentType;
    private String title;
    private boolean isRefresh;
    /**
     * pageNum starts at 1 and is reset to 1 on every refresh.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        // The intent must carry extras, and the value under TYPE_TAG must be a NewsType or the
        // cast fails.
        currentType = (NewsType) getIntent().getExtras().get(TYPE_TAG);
        title = getIntent().getExtras().getString("title");
        setTitle(title);
        setTitleContentView(R.layout.item_newsfragment);
        initView();
        initData();
    }


    @Override
    public void initView() {
        lvNews = (RefreshListView) findViewById(R.id.news_list);
        lvNews.setDivider(getResources().getDrawable(R.drawable.listdiver));
        lvNews.setDividerHeight(1);
        lvNews.setOnRefreshListener(new RefreshListView.IOnRefreshListener() {

            @Override
            public void OnRefresh() {
                requestNews(true);
            }
        });
        lvNews.setOnLoadMoreListener(new RefreshListView.IOnLoadMoreListener() {

            @Override
            public void OnLoadMore() {
                requestNews(false);
            }
        });
        lvNews.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The click position is shifted down by one before indexing, so position 1 opens
                // docDTOList.get(0), and positions past the end of the data are ignored.
                if (position - 1 < docDTOList.size()) {
                    Intent inInfo = new Intent(CompanyNewsListActivity.this, NewsInfoActivity.class);
                    inInfo.putExtra("newsTag", (Serializable) docDTOList.get(position - 1));
                    // These literal keys match BasNewsInfoActivity's TAG_NEWS and TAG_NEWSTYPE
                    // strings.
                    inInfo.putExtra("newsTypeTag", currentType);
                    startActivity(inInfo);
                }
            }
        });
    }

    @Override
    public void initData() {
        lvNews.setHeaderRefreshIng();
        // The list is created before the adapter and handed to it. The response handler changes
        // this same instance, so it must not be replaced later.
        docDTOList = new ArrayList<DocDTO>();
        companyNewsListAdapter = new CompanyNewsListAdapter(CompanyNewsListActivity.this, docDTOList, currentType);
        lvNews.setAdapter(companyNewsListAdapter);
    }

    public void requestNews(boolean isRefresh) {
        // The flag is kept in a field because the response handler reads it later; all requests
        // share this single flag.
        this.isRefresh = isRefresh;
        if (isRefresh) {
            pageNum = 1;
        }
        String request = null;
        // Each of the four NewsType values maps to one category string. A null currentType leaves
        // the request null.
        if (currentType == NewsType.NEWS) {
            request = Request.getCompanyHotListUrl(this, "公司新闻", pageNum, pageSize);
        }
        if (currentType == NewsType.INFORM) {
            request = Request.getCompanyHotListUrl(this, "公告", pageNum, pageSize);
        }
        if (currentType == NewsType.CUNTRUE) {
            request = Request.getCompanyHotListUrl(this, "文化宣导", pageNum, pageSize);
        }
        if (currentType == NewsType.COMPANYHOT) {
            request = Request.getCompanyHotListUrl(this, "图片新闻", pageNum, pageSize);
        }

        HttpUtil.getInstance().doGet(request, resHandler);
    }

    private void onRequestFinished(boolean hasMore) {
        // A refresh finishes both the header refresh state and the load-more footer state.
        if (isRefresh) {
            lvNews.onRefreshComplete();
            lvNews.onLoadMoreComplete(hasMore);
        }
        else {
            lvNews.onLoadMoreComplete(hasMore);
        }
        companyNewsListAdapter.notifyDataSetChanged();
        // The empty view is built at most once, because after setEmptyView the list returns it
        // from getEmptyView. It is added to the list's parent and starts hidden, and the list then
        // shows it only while the adapter is empty.
        if (docDTOList.size() == 0 && lvNews.getEmptyView() == null) {
            TextView emptyView = new TextView(this);
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT));
            emptyView.setText("暂无数据");
            emptyView.setVisibility(View.GONE);
            emptyView.setTextColor(Color.BLACK);
            emptyView.setGravity(Gravity.CENTER);
            emptyView.setTextSize(20);
            ((ViewGroup) lvNews.getParent()).addView(emptyView);
            lvNews.setEmptyView(emptyView);
        }
    }

    private JereHResponseHandler resHandler = new JereHResponseHandler() {

        @Override
        protected void onJereHSuccess(JSONObject obj) {
            // A missing or null "doc" ends the request as having no more pages and leaves the
            // current items in place, even on a refresh.
            if (obj.isNull("doc")) {
                onRequestFinished(false);
            }
            else {
                try {
                    List<DocDTO> tempList = ResponseParser.getDocDTOList(obj);
                    // Old items are cleared only after parsing succeeds, so a parse error on
                    // refresh keeps the previous list.
                    if (isRefresh) {
                        docDTOList.clear();
                    }
                    if (tempList.size() > 0) {
                        // The counter advances by pageSize, not by one. For example, after the
                        // first page it goes from 1 to 11, and the next load-more request is sent
                        // with 11.
                        pageNum = pageNum + pageSize;
                        docDTOList.addAll(tempList);
                        onRequestFinished(true);
                    }
                    else {
                        // An empty page is treated as the end of the data, so load-more is turned
                        // off.
                        onRequestFinished(false);
                    }
                } catch (JSONException e) {
                    toast(e.getMessage(), false);
                    onRequestFinished(false);
                }
            }
        }

        @Override
        protected void onJereHFailure(String reason) {
            toast(reason, false);
            onRequestFinished(false);
        }
    };

    @Override
    public void toast(String message, boolean finish) {

        if (message.contains("No value for")) {
            message = "数据解析异常";
        }
        if (message.toLowerCase().contains("not found") || message.toLowerCase().contains("unknownhost")) {
            message = "未连接到服务器，请确定服务器地址是否正确";
        }

        Toast.makeText(CompanyNewsListActivity.this, message, Toast.LENGTH_LONG).show();
    }

    public enum NewsType {
        NEWS, INFORM, COMPANYHOT, CUNTRUE
    }
}
