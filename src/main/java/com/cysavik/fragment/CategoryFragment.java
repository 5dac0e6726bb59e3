/*
 * Shows sub-categories in a list under a fixed top header and opens the sub-category screen for a
 * tapped row. onViewCreated wires the list, adapter and click handler, then posts the category
 * request. CategoryResponseHandler appends to the shared subs list and notifies the adapter, so
 * the adapter must exist before the request is sent.
 */
package com.cysavik.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.cysavik.activity.SubCategoryActivity;
import com.cysavik.adapter.SubCategoryAdapter;
import com.cysavik.model.Sub;
import com.cysavik.views.TopHeaderListView;
import com.dailyshisk.activity.R;

import java.util.ArrayList;
import java.util.List;

import cn.zalnera.ApiUrls;
import cn.zalnera.HttpClientHolder;

public final class CategoryFragment extends Fragment implements AdapterView.OnItemClickListener {
  private TopHeaderListView listView;
  /**
   * Shared with CategoryResponseHandler, which appends to it, and with the adapter, which reads
   * this same instance. It is therefore cleared, never replaced.
   */
  List<Sub> subs = new ArrayList<Sub>();
  /**
   * Created in onViewCreated; the response handler calls notifyDataSetChanged on it.
   */
  SubCategoryAdapter adapter;

  @Override public final void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable @Override
  public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_category, container, false);
  }

  @Override public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Intent intent = new Intent(getActivity(), SubCategoryActivity.class);
    // The tapped Sub travels in the intent under the key "sub". The position is used directly as
    // an index into subs.
    intent.putExtra("sub", subs.get(position));
    startActivity(intent);
  }

  @Override public final void onResume() {
    super.onResume();
  }

  @Override public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    listView = (TopHeaderListView) view.findViewById(R.id.tlv_category);
    View header = getActivity().getLayoutInflater()
        .inflate(R.layout.categoryitemhead, listView, false);
    listView.setTopHeader(header);
    // Clearing before the adapter is built keeps a recreated view from showing rows left over from
    // an earlier view of this fragment instance.
    subs.clear();
    adapter = new SubCategoryAdapter(subs, getActivity());
    listView.setAdapter(adapter);
    // The adapter also serves as the list's scroll listener.
    listView.setOnScrollListener(adapter);
    listView.setOnItemClickListener(this);
    // Posts with no parameters; results arrive later through CategoryResponseHandler, which holds
    // this fragment.
    HttpClientHolder.getAsyncClient()
        .post(getActivity(), ApiUrls.getApiUrl("category"), null,
            new CategoryResponseHandler(this));
  }
}
