/*
 * Lets the user post text to Sina Weibo, optionally with a link and an image taken from the
 * launching intent. initDatas reads the content, image URL, link, id and type extras and pre-fills
 * the edit box, setDatas builds a StatusesAPI from the stored access token, and the search button
 * sends the post. The result of the upload goes to WeiboShareListener3.
 */
package com.cysavik.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cysavik.base.activity.BaseActivity;
import com.cysavik.util.TokenStore;
import com.dailyshisk.activity.R;
import com.zalnera.base.util.StringUtils;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.StatusesAPI;

public class SinaActivity extends BaseActivity {

    private EditText inputEdit;
    private String content;
    private String imageUrl;
    private String url;
    private ImageButton menuButton;
    private TextView titleText;
    String shareType;
    private ImageButton searchButton;
    String id;

    /**
     * Receives the outcome of every upload started in onClick.
     */
    private RequestListener requestListener = new WeiboShareListener3(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_mune:
                finish();
                break;
            case R.id.ibtn_search:
                // An empty edit box sends nothing.
                if (!StringUtils.isEmpty(inputEdit.getText().toString())) {
                    String mImageUrl = imageUrl;
                    if (mImageUrl != null && mImageUrl.startsWith("https://")) {
                        mImageUrl = mImageUrl.replace("https://", "http://");
                    }
                    if (!StringUtils.isEmpty(url)) {
                        // The link follows the typed text after two spaces, giving "text  link".
                        statusesApi.uploadUrlText(inputEdit.getText()
                                .toString() + "  " + url, mImageUrl, null, null, null, requestListener);
                    } else {
                        statusesApi.uploadUrlText(inputEdit.getText()
                                .toString(), mImageUrl, null, null, null, requestListener);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_sina);
    }

    @Override
    public void initViews() {
        menuButton = (ImageButton) findViewById(R.id.ibtn_mune);
        titleText = (TextView) findViewById(R.id.tv_title);
        searchButton = (ImageButton) findViewById(R.id.ibtn_search);
        inputEdit = (EditText) findViewById(R.id.input_editview);
    }

    @Override
    public void setDatas() {
        // 获取 token 信息
        accessToken = TokenStore.readAccessToken(this);
        // 对statusAPI实例化
        statusesApi = new StatusesAPI(this, "YOUR_WEIBO_APP_KEY", accessToken);
    }

    @Override
    public void initDatas() {
        // Missing extras leave these fields null; content, image URL and link are used below,
        // while id and type are only stored.
        content = getIntent().getStringExtra("content");
        imageUrl = getIntent().getStringExtra("imgurl");
        url = getIntent().getStringExtra("url");
        id = getIntent().getStringExtra("id");
        shareType = getIntent().getStringExtra("t");
        titleText.setText("分享到微博");
        // The intent's content becomes editable starting text; otherwise the box stays empty.
        if (!StringUtils.isEmpty(content)) {
            inputEdit.setText(content);
        }
    }

    /**
     * 一些Listener设置区域
     */
    @Override
    public void setListener() {
        menuButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    @Override
    public void ResumeDatas() {
    }
}
