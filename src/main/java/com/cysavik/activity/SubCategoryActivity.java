/*
 * Shows the child categories of one category, taken from a Parcelable "sub" extra, and opens
 * RetrieveActivity for the child that is tapped. initDatas and setListener use the views that
 * initViews looks up, so initViews must run before them. The title shows the category name at 16sp
 * and, when an English name is present, that name at 10sp on a second line.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.text.span.SpanBuilder;
import com.cysavik.adapter.SubAdapter;
import com.cysavik.base.activity.BaseActivity;
import com.cysavik.model.Sub;
import com.dailyshisk.activity.R;
import com.zalnera.base.util.StringUtils;
import cn.zalnera.DensityUtils;

/*
 * 次级类目页Activity
 */
public class SubCategoryActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	private static final String TAG = SubCategoryActivity.class.getSimpleName();

	private SubAdapter subAdapter;

	private TextView titleView;
	private ImageButton backButton;
	private ImageButton searchButton;
	private Sub sub;
	private ListView subListView;

	@Override
	public void ResumeDatas() {
		
	}

	@Override
	public void initDatas() {
		// With no "sub" extra the title stays unset and the list has no adapter; the search button
		// is hidden either way.
		sub=getIntent().getParcelableExtra("sub");
		searchButton.setVisibility(View.GONE);

		if(null!=sub){
			SpanBuilder spanBuilder=new SpanBuilder();
			int color= ContextCompat.getColor(this, R.color.title_color);
			// spToPx turns the sp size into pixels for the screen, so the title scales with the
			// user's font setting.
			spanBuilder.append(sub.name,new ForegroundColorSpan(color), new AbsoluteSizeSpan(DensityUtils.spToPx(this,16.0F)));
			if(!StringUtils.isEmpty(sub.name_en))
				spanBuilder.append("\n"+sub.name_en,new ForegroundColorSpan(color), new AbsoluteSizeSpan(DensityUtils.spToPx(this,10.0F)));
		
			titleView.setText(spanBuilder);
			// The adapter is built over sub.subs, the same list that onItemClick indexes by
			// position.
			subAdapter=new SubAdapter(sub.subs, this);
			subListView.setAdapter(subAdapter);
			new StringBuilder("===initDatas: ").append(sub.name).append(sub.subs.size());
		}
	}

	@Override
	public void initViews() {
		backButton=(ImageButton)findViewById(R.id.ibtn_mune);
		titleView=(TextView)findViewById(R.id.tv_title);
		searchButton=(ImageButton)findViewById(R.id.ibtn_search);
		subListView=(ListView)findViewById(R.id.lv_subs);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.ibtn_mune:
				finish();
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int positon, long id) {
		intent=new Intent(this, RetrieveActivity.class);
		intent.putExtra("category", sub.subs.get(positon));
		startActivity(intent);
	
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_subcategory);
	}

	@Override
	public void setDatas() {
	}

	@Override
	public void setListener() {
		backButton.setOnClickListener(this);
		subListView.setOnItemClickListener(this);
	}
}
