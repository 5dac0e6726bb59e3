/*
 * Shows a one-to-one chat with the party described by the "msg" intent extra: it loads the dialog
 * from the "msg_dialog" endpoint and sends typed text to "msg_save". Both requests are
 * asynchronous, and their replies go to ChatLoadHandler and ChatSendResponseHandler, which receive
 * this activity and work on its package-visible fields. The adapter shares dialogMessages. Older
 * pages are requested by loadMoreMessages, which uses the ctime of the list's first entry as the
 * cursor and is gated by hasMore.
 */
package com.cysavik.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.cysavik.model.DFMessage;
import com.cysavik.model.DialogMessage;
import com.dailyshisk.activity.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.zalnera.base.util.StringUtils;
import com.zalnera.base.util.ToastUtils;
import cn.zalnera.ApiUrls;
import cn.zalnera.HttpClientHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个聊天
 */
public class ChatActivity extends AppCompatActivity implements View.OnClickListener{
    static final String TAG = ChatActivity.class.getSimpleName();
    private ImageButton backButton;
    private TextView titleView;
    private Button doneButton;
    EditText inputEditText;
    private Button sendButton;

    /**
     * The conversation parcel from the intent. It is null when the extra is missing, and then no
     * load and no send happen.
     */
    DFMessage message;

    PullToRefreshListView refreshListView;
    ChatMessageAdapter adapter;
    /**
     * The same instance is handed to the adapter in onCreate, so it has to be changed in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    List<DialogMessage> dialogMessages = new ArrayList<DialogMessage>();
    private int pageIndex = 1;
    /**
     * Starts false, so loadMoreMessages requests nothing until some other code sets it.
     */
    boolean hasMore;
    boolean firstLoad = true;


    private Handler handler = new ChatMessageHandler(this);


    /**
     * A null suid sends nothing. A null time asks for the first page, as onCreate does, and a
     * ctime asks for the page before it.
     */
    private void loadDialog(String suid, String time) {
        if (suid != null) {

        RequestParams requestParams = new RequestParams();
        requestParams.put("suid", suid);

            if (time != null) {
        requestParams.put("time", time);
            }

        HttpClientHolder.getAsyncClient().post(this, ApiUrls.getApiUrl("msg_dialog"), requestParams, new ChatLoadHandler(this));
        }
    }

    // Ends the first-load state, so only the first page jumps to the newest message; older pages
    // inserted on top keep the position.
    final void scrollTo0() {
        firstLoad = false;
    }

    /**
     * All three guards must hold. For example, a list whose element 0 has ctime "X" produces a
     * request with suid=other_id and time="X".
     */
    final void loadMoreMessages() {
        if (hasMore && dialogMessages.size() > 0 && message != null) {
            String ctime = dialogMessages.get(0).ctime;
            loadDialog(message.other_id, ctime);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.send_button:
            // Empty input returns before the keyboard-hiding step, so the keyboard stays open.
            if (StringUtils.isEmpty(this.inputEditText.getText().toString())) {
                ToastUtils.show(this, com.hq.adsdk.maindafa.R.drawable.abc_seekbar_thumb_material);
                return;
            }else{
                String content = this.inputEditText.getText().toString();
                if (message != null && content != null) {
                    // The text is read from the field again rather than from content, and the
                    // field is not cleared here.
                    RequestParams requestParams = new RequestParams();
                    requestParams.put("ruid", message.other_id);
                    requestParams.put("msg", this.inputEditText.getText().toString());
                    HttpClientHolder.getAsyncClient().post(this, ApiUrls.getApiUrl("msg_save"), requestParams, new ChatSendResponseHandler(this));
				}
			}
			
            EditText editText = inputEditText; 
            // The window token comes from whatever view holds focus; with nothing focused, both
            // hiding the keyboard and clearing focus are skipped.
            View editView = getCurrentFocus();
            if (editView != null ) { 
            	InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            	inputManager.hideSoftInputFromWindow(editView.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);//隐藏键盘
            	if(editText instanceof EditText ){
            		editText.clearFocus(); //失去焦点
            	}
            } 
           
        	
            break;
            
            
        case R.id.navigationBarBackImageButton:
            finish();
            break;
        default:
            break;
        }
    }   

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat);


        // May be null, and every use of message below checks for that.
        this.message = this.getIntent().getParcelableExtra("msg");

        backButton = (ImageButton) this.findViewById(R.id.navigationBarBackImageButton);
        backButton.setOnClickListener(this);

        titleView = (TextView) this.findViewById(R.id.navigationBarTitleTextView);

        doneButton = (Button)this.findViewById(R.id.navigationBarDoneButton);
	    doneButton.setVisibility(View.INVISIBLE);

        this.inputEditText = (EditText) this.findViewById(R.id.input_editview);
        this.sendButton = (Button) this.findViewById(R.id.send_button);
        this.sendButton.setOnClickListener(this);

        this.refreshListView = (PullToRefreshListView) this.findViewById(R.id.pull_refresh_listview);
        
        // The refresh listener is attached but only fires once the mode is changed from DISABLED.
        this.refreshListView.setMode(Mode.DISABLED);
        refreshListView.setOnRefreshListener(new ChatRefreshListener(this));

        ListView listView = refreshListView.getRefreshableView();


        this.adapter = new ChatMessageAdapter(this, dialogMessages, this, message);
            listView.setAdapter(adapter);

        // This overrides the INVISIBLE set earlier, so the button takes no layout space.
        this.doneButton.setVisibility(View.GONE);

        // The title and the first load each need their own field to be non-empty; an empty
        // other_id shows the title but loads nothing.
        if (message != null) {
            if (!StringUtils.isEmpty(message.other_name)) {
                this.titleView.setText(message.other_name);
            }

            if (!StringUtils.isEmpty(message.other_id)) {
                loadDialog(message.other_id, null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
