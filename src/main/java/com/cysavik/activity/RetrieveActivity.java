/*
 * Lists the items of either a style category or a brand under a scrolling header. onCreate reads
 * the "category" or "brand" parcelable: a category sets pageType 1 and wins if both are present, a
 * brand sets 2, and with neither pageType stays 0 and no request is sent. It then posts to
 * "category_other" or "brand_other", whose handlers get this activity and its package-visible
 * fields. The two header tabs reload the list through loadItems with group 1 or 2, the search
 * button toggles following through requestFollow, and scrolling fades in the title.
 */
package com.cysavik.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysavik.model.BCItem;
import com.cysavik.model.BCOther;
import com.cysavik.model.Brand;
import com.cysavik.model.Sub;
import com.cysavik.model.User;
import com.dailyshisk.activity.R;
import com.loopj.android.http.RequestParams;
import com.zalnera.base.util.StringUtils;
import com.text.span.SpanBuilder;

import java.util.ArrayList;
import java.util.List;

import cn.zalnera.ApiUrls;
import cn.zalnera.DensityUtils;
import cn.zalnera.HttpClientHolder;

public class RetrieveActivity extends AppCompatActivity implements View.OnClickListener,AbsListView.OnScrollListener{
	ImageView logoView;
	TextView brandCnView,brandEnView,brandAreaView;
    RelativeLayout trendLayout;
	TextView trendView;
	private View headerView;
	private ImageButton backButton;
	TextView titleView;
	private ImageButton searchButton;
	private ListView listView;
	private TextView tabTextView,lookbookTextView;
	private View tabLine,lookbookLine;
	TextView emptyView;
	private LinearLayout brandLayout;
	RelativeLayout promptLayout;
	/**
	 * Shared with the adapter, which renders whatever this list holds.
	 */
	List<BCItem> items = new ArrayList<BCItem>();
	BcDetailAdapter adapter;
	Sub subCategory;
	private Brand brand;
	BCOther brandOther;
	private SharedPreferences prefs;
	private TextView promptView;
	private View headerLine;
	/**
	 * Remembers the tab last loaded (1 or 2), so refresh reloads the same tab; the first tab is
	 * the default.
	 */
	int groupId = 1;
	private int pageType;
	String type,typeId;
	String title;
	/**
	 * Hides the empty message before each load so it does not stay from the previous tab; any
	 * pageType other than 1 takes the brand branch and sends brand.brand_id.
	 */
	private void loadItems(int gId){
		emptyView.setVisibility(View.GONE);
		groupId = gId;
		RequestParams params = new RequestParams();
		params.put("group_id", gId);
		if(pageType == 1){
			params.put("act", "category");
			params.put("act_id", subCategory.style_id);
		}else{
			params.put("act", "brand");
			params.put("act_id", brand.brand_id);
		}
		HttpClientHolder.getAsyncClient().post(this, ApiUrls.getApiUrl("retrieve"), params, new RetrieveItemsHandler(this));

	}
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_retrieve);
		subCategory = getIntent().getParcelableExtra("category");
		brand = getIntent().getParcelableExtra("brand");
		backButton= (ImageButton) findViewById(R.id.ibtn_mune);
		titleView = (TextView) findViewById(R.id.tv_title);
		searchButton = (ImageButton) findViewById(R.id.ibtn_search);
		listView = (ListView)findViewById(R.id.slv_retrieves);
		promptLayout = (RelativeLayout)findViewById(R.id.rl_prompt);
		promptView = (TextView)findViewById(R.id.tv_prompt);
		headerLine = findViewById(R.id.v_line);

		// The header is added before setAdapter is called, the order ListView requires on older
		// platform versions.
		headerView = LayoutInflater.from(this).inflate(R.layout.retrieve_header, null);
		logoView = (ImageView)headerView.findViewById(R.id.iv_logo);
		brandCnView = (TextView)headerView.findViewById(R.id.tv_brand_cn);
		brandEnView = (TextView)headerView.findViewById(R.id.tv_brand_en);
		brandAreaView = (TextView)headerView.findViewById(R.id.tv_brand_area);
		trendLayout = (RelativeLayout)headerView.findViewById(R.id.rl_trend);
		trendView = (TextView)headerView.findViewById(R.id.tv_trend);
		tabTextView = (TextView)headerView.findViewById(R.id.tv_t);
		tabLine = headerView.findViewById(R.id.view_t);
		lookbookTextView = (TextView)headerView.findViewById(R.id.tv_lookbook);
		lookbookLine = headerView.findViewById(R.id.view_lookbook);
		emptyView = (TextView)headerView.findViewById(R.id.tv_empty);
		brandLayout = (LinearLayout)headerView.findViewById(R.id.ll_brand);
		listView.addHeaderView(headerView);

		adapter = new BcDetailAdapter(this,this,items);
		listView.setAdapter(adapter);
		// "userinfo" holds the one-time guide flags read and written by markGuideShown.
		prefs=getSharedPreferences("userinfo", MODE_APPEND);
		setSearchIcon(false);
		brandLayout.setVisibility(View.GONE);
		// Title and divider start fully transparent; onScroll raises their alpha as the list
		// moves.
		headerLine.setAlpha(0);
		titleView.setAlpha(0);

		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		lookbookTextView.setOnClickListener(this);
		tabTextView.setOnClickListener(this);
		trendLayout.setOnClickListener(this);
		brandLayout.setOnClickListener(this);
		listView.setOnScrollListener(this);
		// Category mode: the brand row stays hidden and the trend row leads to the style's trend
		// list.
		if(subCategory != null){
			pageType = 1;
			promptView.setText(getResources().getString(R.string.reccontent));
			if(!StringUtils.isEmpty(subCategory.name)){
				SpanBuilder spanBuilder = new SpanBuilder();
				int colorId = ContextCompat.getColor(RetrieveActivity.this, R.color.title_color);;
				// The name is drawn at 16dp and the English name, if present, on a second line at
				// 10dp, both in title_color; with an empty name the title and the title field stay
				// unset.
				spanBuilder.append(subCategory.name,new ForegroundColorSpan(colorId),new AbsoluteSizeSpan(DensityUtils.dpToPx(RetrieveActivity.this,16)));
				if(!StringUtils.isEmpty(subCategory.name_en)){
					spanBuilder.append("\n"+subCategory.name_en,new ForegroundColorSpan(colorId),new AbsoluteSizeSpan(DensityUtils.dpToPx(RetrieveActivity.this, 10)));
				}
				titleView.setText(spanBuilder);
				title = subCategory.name;
			}
			type = "category";
			typeId = subCategory.style_id;
			RequestParams params = new RequestParams();
			params.put("style_id", subCategory.style_id);
			// Fetches the category header data; RetrieveTrendHandler handles the reply.
			HttpClientHolder.getAsyncClient().post(this, ApiUrls.getApiUrl("category_other"), params, new RetrieveTrendHandler(this));
		}else if(brand != null){
			pageType = 2;
			brandLayout.setVisibility(View.VISIBLE);
			promptView.setText(getResources().getString(R.string.recontent));
			if(!StringUtils.isEmpty(brand.name)){
				SpanBuilder spanBuilder = new SpanBuilder();
				int colorId = ContextCompat.getColor(RetrieveActivity.this, R.color.title_color);
				spanBuilder.append(brand.name,new ForegroundColorSpan(colorId),new AbsoluteSizeSpan(DensityUtils.dpToPx(RetrieveActivity.this,16)));
				if(!StringUtils.isEmpty(brand.name_en)){
					spanBuilder.append("\n"+brand.name_en,new ForegroundColorSpan(colorId),new AbsoluteSizeSpan(DensityUtils.dpToPx(RetrieveActivity.this, 10)));
				}

				titleView.setText(spanBuilder);
				title = brand.name;
			}

			type = "brand";
			typeId = brand.brand_id;
			RequestParams params = new RequestParams();
			params.put("brand_id", brand.brand_id);
			// Fetches the brand header data; RetrieveBrandInfoHandler handles the reply.
			HttpClientHolder.getAsyncClient().post(this, ApiUrls.getApiUrl("brand_other"), params, new RetrieveBrandInfoHandler(this));
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
        switch(v.getId()){
			case R.id.ibtn_mune:
				finish();
				break;
			case R.id.ibtn_search:
				if(User.getCurrentUser().logined()){
				// brandOther stays null until header data arrives, and until then the click does
				// nothing; a followed value of null or "0" counts as not followed.
				if(brandOther == null) break;
				if(brandOther.followed == null || brandOther.followed.equals("0")){
							// The icon switches to followed before the server answers; unfollowing
							// instead asks for confirmation first, and
							// RetrieveCancelDialogListener acts on OK.
							setSearchIcon(true);
							requestFollow(true);
				}else{
					new AlertDialog.Builder(RetrieveActivity.this).
					setTitle(com.hq.adsdk.maindafa.R.drawable.abc_scrubber_primary_mtrl_alpha).
					setPositiveButton(R.string.ok, new RetrieveCancelDialogListener(this)).
					setNegativeButton("返回", new NoopDialogClickListener(this)).show();
				}
				}else{
					intent = new Intent(this, LoginActivity.class);
					startActivity(intent);
				}
				break;
			// Each tab recolours both labels, swaps which underline shows, then loads its group: 1
			// for this tab, 2 for lookbook.
			case R.id.tv_t:
				lookbookTextView.setTextColor(getResources().getColor(R.color.textcolor2));
				tabTextView.setTextColor(getResources().getColor(com.hq.adsdk.maindafa.R.color.abc_font_family_display_4_material));
				tabLine.setVisibility(View.VISIBLE);
				lookbookLine.setVisibility(View.INVISIBLE);
				loadItems(1);
				break;
			case R.id.tv_lookbook:
				lookbookTextView.setTextColor(getResources().getColor(com.hq.adsdk.maindafa.R.color.abc_font_family_display_4_material));
				tabTextView.setTextColor(getResources().getColor(R.color.textcolor2));
				tabLine.setVisibility(View.INVISIBLE);
				lookbookLine.setVisibility(View.VISIBLE);
				loadItems(2);
				break;
			case R.id.rl_trend:
				intent = new Intent(this,DFTrendListActivity.class);
				// Passes subCategory, which is null in brand mode.
				intent.putExtra("STYLE", subCategory);
				startActivity(intent);
				break;
			case R.id.ll_brand:
				intent = new Intent(this, BrandInfoActivity.class);
				intent.putExtra("brand_id",brand.brand_id);
				intent.putExtra("name", brand.name);
				intent.putExtra("name_en", brand.name_en);
				startActivity(intent);
				break;
		}
	}
	/**
	 * Uses the search button as the follow indicator: true shows navigationMode, false
	 * navigationIcon; onCreate starts it at false.
	 */
	final void setSearchIcon(boolean bool){
        int drawable;
        if(bool){
            drawable = com.hq.adsdk.maindafa.R.drawable.navigationMode;
        }else{
            drawable = com.hq.adsdk.maindafa.R.drawable.navigationIcon;
        }
            searchButton.setImageResource(drawable);
	}
	/**
	 * Shows the guide prompt once per page type: the first visit finds no value under "brand" or
	 * "category", stores a non-empty marker and shows it, and later visits find the marker and
	 * skip it; pageType 0 does nothing.
	 */
	final void markGuideShown(){
		if(pageType == 2){
			if(TextUtils.isEmpty(prefs.getString("brand", ""))){
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("brand", "brand");
				editor.apply();	
				showPrompt();
			}
		}else if(pageType == 1){
			if(TextUtils.isEmpty(prefs.getString("category", ""))){
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("category", "category");
				editor.apply();
				showPrompt();
			}
		}
	}
	private void showPrompt(){
		promptLayout.setVisibility(View.VISIBLE);
		// Fades the prompt in, and HideAnimationRunnable2 runs 3000 ms later.
		Animation alphaAnimation = AnimationUtils.loadAnimation(RetrieveActivity.this, com.hq.adsdk.maindafa.R.anim.accent_material_light);
		promptLayout.setAnimation(alphaAnimation);
		new Handler().postDelayed(new HideAnimationRunnable2(this),3000);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
    	// Returning false reports any touch that reaches the activity itself as not consumed.
    	return false;
	}
	// The header texts changed, so the header is measured again, and the list of the current tab
	// is loaded under it.
	final void refresh(){
		headerView.requestLayout();
		loadItems(groupId);
	}
	final void postLayoutUpdate(){
		// Posts refresh to run after the current main-thread message finishes, so changes made in
		// that message are in place before the header is measured again.
		new Handler().postDelayed(new RetrieveRefreshRunnable(this),1);
	}
	/**
	 * type and obj_id follow pageType (2 with brand_id, 1 with style_id); v is 1 to follow and 0
	 * to unfollow, and FollowHandler gets the same flag.
	 */
	final void requestFollow(boolean follow){
		RequestParams params = new RequestParams();
		if(pageType == 2){
			params.put("type", 2);
			params.put("obj_id", brand.brand_id);
		}else if(pageType == 1){
			params.put("type", 1);
			params.put("obj_id", subCategory.style_id);
		}
		params.put("v", follow?1:0);
		HttpClientHolder.getAsyncClient().post(this, ApiUrls.getApiUrl("follow"), params, new FollowHandler(this, follow));
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int i) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Estimates the scroll offset as the hidden part of the first visible row plus that row's
		// height times its position, so rows are taken to be as tall as the first visible one.
		View itemView = view.getChildAt(0);
		if(itemView != null){
			int top = itemView.getTop();
            int index = listView.getFirstVisiblePosition();
			int height = itemView.getHeight() * index;
			int topValue = -top + height;
			String distance = ""+ topValue;
			// Alpha grows linearly over the first 400 px: e.g. position 0 with top at -100 gives
			// topValue 100 and alpha 0.25, and 400 px gives full opacity.
			headerLine.setAlpha(topValue / 400.00f);
			titleView.setAlpha(topValue / 400.00f);
		}
	}

}
