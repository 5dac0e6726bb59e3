/*
 * Sets up a screen where the user types a web address into a search box and browses it in an
 * embedded WebView, then collects the addresses of every image on the loaded page. The OK button
 * runs the page-side load() function from loadImagesScript, which hands a single joined string
 * back through the JavaScript interface registered as "loadimg". initViews must run before
 * initDatas, which restyles the search box, and initDatas before setListener, which needs
 * searchTextView and searchTextId. setDatas starts a background ImageSizeChecker thread, and
 * GrabLookbookHandler is used to pass work between that thread and the main thread.
 */
package com.cysavik.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import com.cysavik.base.activity.BaseActivity;
import com.dailyshisk.activity.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GrabLookbookActivity extends BaseActivity {
    private ImageButton backButton;
    ImageButton okButton;
    SearchView searchView;
    WebView webView;
    TextView searchTextView;
    String lastUrl;
    private int searchTextId;
    List<String> imageUrls;
    List<Map<String, String>> imageInfos;
    boolean loaded = false;
    private String keyword = "";

    /**
     * Joins every img src with the separator "$|$" and no leading separator, so three images give
     * "a$|$b$|$c" and a page with none gives "". The result goes to window.loadimg.allimages,
     * which only exists because of the interface name registered in setDatas.
     */
    String loadImagesScript = "function load(){" +
            "var urls = \"\"; " +
            "var list = document.getElementsByTagName(\"img\") ;" +
            "for (i = 0;i<list.length; i++){" +
            "if(i == 0) " +
            " {urls =list[i].src;  }" +
            "else{urls = urls +\"$|$\"+list[i].src;} }" +
            "window.loadimg.allimages(urls);}";


    // 用以主线程和子线程的交互
    Handler handler = new GrabLookbookHandler(this);

    @Override
    public void ResumeDatas() {


    }

    @Override
    public void initDatas() {
        // Stored as a field because setListener passes the same id to ClearButtonWatcher.
        searchTextId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        searchTextView = (TextView) searchView.findViewById(searchTextId);
        searchTextView.setTextColor(Color.WHITE);
        searchTextView.setTextSize(18);
        searchTextView.setGravity(Gravity.BOTTOM);
        searchTextView.setPadding(8, 5,5,8);
        searchView.setIconified(false);
        int plateId = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View plate = searchView.findViewById(plateId);
        plate.setBackgroundColor(Color.BLACK);
        // Builds the hint as a space, a search icon drawn over the ten-character placeholder
        // "[drawable]" (span 0 to 10 covers exactly that text), and the label. The text is then
        // copied into the hint and cleared, so the icon appears only while the box is empty.
        Bitmap b = BitmapFactory.decodeResource(this.getResources(), R.drawable.search_w);
        ImageSpan span = new ImageSpan(this, b);
        SpannableString spanString = new SpannableString("[drawable]");
        spanString.setSpan(span, 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        searchTextView.setText(" ");
        searchTextView.append(spanString);
        searchTextView.append(" 输入网址");
        searchTextView.setHint(searchTextView.getText());
        searchTextView.setText("");
        searchTextView.setHintTextColor(Color.parseColor("#585858"));

        int closeButtonId = searchView.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
        ImageView button = (ImageView) searchView.findViewById(closeButtonId);
        button.setImageResource(com.hq.adsdk.maindafa.R.drawable.editTextBackground);
        ViewGroup.LayoutParams params = button.getLayoutParams();
        // Makes the close button a 100 by 100 pixel square.
        params.width = 100;
        params.height = params.width;
        // Reaches private SearchView fields through reflection. Any lookup or cast failure is
        // printed and skipped, so the styling applied above stays in place.
        try {
            Class<?> argClass = searchView.getClass();
            Field ownField = argClass.getDeclaredField("mSearchPlate");
            ownField.setAccessible(true);
            ownField.get(searchView);
            Field mSearchViewField = argClass.getDeclaredField("mSearchButton");
            mSearchViewField.setAccessible(true);
            ImageView mImageView = (ImageView) mSearchViewField.get(searchView);
            mImageView.setImageResource(R.drawable.search);
            Field searchField = argClass.getDeclaredField("mQueryTextView");
            searchField.setAccessible(true);
            Class<?> mTextViewClass = searchField.get(searchView).getClass();
            // The field that picks the cursor drawable is looked up three superclasses above the
            // query text view's own class.
            Field f = mTextViewClass.getSuperclass().getSuperclass().getSuperclass().getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(searchField.get(searchView), com.hq.adsdk.maindafa.R.drawable.textAppearanceLargePopupMenu );
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starts hidden, so the image-grab action cannot be triggered immediately after setup.
        okButton.setVisibility(View.INVISIBLE);



    }

    @Override
    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.iv_back);
        okButton = (ImageButton) findViewById(R.id.iv_ok);
        searchView = (SearchView) findViewById(R.id.search_html);
        webView = (WebView) findViewById(R.id.wb_view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_ok:
               // The result does not come back here. It arrives asynchronously through the loadimg
               // interface once the script runs in the page.
               webView.loadUrl("javascript:load()");
                break;
            default:
                break;
        }

    }


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_grab);
    }


    @SuppressLint("JavascriptInterface")
    @Override
    public void setDatas() {
        // Both the injected script and the loadimg bridge depend on JavaScript being enabled.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.requestFocus();
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.addJavascriptInterface(new ActivityContextHolder(this, GrabLookbookActivity.this), "loadimg");
        webView.setWebChromeClient(new GrabLookbookChromeClient(this));
        webView.setWebViewClient(new GrabLookbookWebClient(this));
        // Created before the checker thread starts, so the thread never sees a null list.
        imageUrls = new ArrayList<String>();
        new Thread(new ImageSizeChecker(this)).start();
    }

    @Override
    public void setListener() {
        backButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        searchView.setOnQueryTextListener(new GrabLookbookQueryListener(this));
        // Relies on initDatas having already resolved searchTextView and searchTextId.
        searchTextView.addTextChangedListener(new ClearButtonWatcher(this, searchTextId));
    }


}
