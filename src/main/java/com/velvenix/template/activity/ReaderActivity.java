/*
 * A titled screen that shows the text passed in the launching intent's content extra in a
 * TextView. initView must run before initData, which reads the extras and fills the view.
 */
package com.velvenix.template.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.velvenix.R;
import com.velvenix.template.InitInterface;

/**
 * 描述：附件阅读接口
 */
public class ReaderActivity extends TitleActivity implements InitInterface {

    private TextView docContent;
    private String content;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setTitle("查看附件");
        setTitleContentView(R.layout.activity_reader);
        initView();
        initData();
    }

    @Override
    public void initView() {
        docContent = (TextView) findViewById(R.id.docContent);

    }

    @Override
    public void initData() {

        Bundle b = getIntent().getExtras();
        // A missing content string gives null, which the TextView shows as empty text.
        content = b.getString("content");
        docContent.setText(content);
    }
}
