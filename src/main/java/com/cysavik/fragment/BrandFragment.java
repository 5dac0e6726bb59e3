/*
 * Shows the brand list with a pinned header and a letter index, and opens RetrieveActivity for a
 * tapped brand. onViewCreated fills brands from GlobalData.sAllBrands when that is set and the
 * list is empty. It posts a request through BrandResponseHandler only if the list is still empty
 * afterwards. The same brands list backs the adapter, the item clicks and the letter scroll, so
 * all three index it the same way.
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

import cn.zalnera.ApiUrls;
import cn.zalnera.HttpClientHolder;

import com.cysavik.activity.RetrieveActivity;
import com.cysavik.adapter.BrandAdapter;
import com.cysavik.model.Brand;
import com.cysavik.model.GlobalData;
import com.cysavik.views.ReferenceListView;
import com.cysavik.views.TopHeaderListView;
import com.dailyshisk.activity.R;

import java.util.ArrayList;
import java.util.List;

public class BrandFragment extends Fragment implements AdapterView.OnItemClickListener {
    private static final String TAG = BrandFragment.class.getSimpleName();
    private ReferenceListView referenceListView;
    TopHeaderListView topHeaderListView;
    BrandAdapter adapter;
    List<Brand> brands = new ArrayList<Brand>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout params on the XML root are not applied.
        View v = inflater.inflate(R.layout.fragment_brand, null, false);
        return v;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), RetrieveActivity.class);
        // position is used directly as an index into brands, and the chosen Brand travels to
        // RetrieveActivity as an Intent extra.
        intent.putExtra("brand", brands.get(position));
        startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topHeaderListView = (TopHeaderListView) view.findViewById(R.id.tlv_brand);
        referenceListView = (ReferenceListView) view.findViewById(R.id.rl_brand);

        // The header is inflated against the list to get its layout params but is not attached;
        // setTopHeader takes it from here.
        View letterHead = getActivity().getLayoutInflater().inflate(R.layout.categoryitemhead, topHeaderListView, false);
        topHeaderListView.setTopHeader(letterHead);
        // brands lives on the fragment instance, so the isEmpty check stops a recreated view from
        // adding the global brands a second time.
        if (GlobalData.sAllBrands != null && brands.isEmpty())
            brands.addAll(GlobalData.sAllBrands);

        adapter = new BrandAdapter(brands, getActivity());
        topHeaderListView.setAdapter(adapter);
        topHeaderListView.setOnScrollListener(adapter);
        {
            referenceListView.setOnTouchingLetterChangedListener(new LetterChangedListener());
            topHeaderListView.setOnItemClickListener(this);
        }

        // Fetches only when no brands were found, posting to the brand URL with no parameters.
        if (brands.size() <= 0) {
            HttpClientHolder.getAsyncClient().post(getActivity(), ApiUrls.getApiUrl("brand"), null, new BrandResponseHandler(this));
        }

    }

    private final class LetterChangedListener implements ReferenceListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {

            // Scrolls to the first brand whose szpy letter matches the touched one, which assumes
            // the list is sorted by initial. With initials A, B, B, C, touching "C" scrolls to
            // position 3.
            if (brands.size() > 0) {
                for (int i = 0; i < brands.size(); i++) {
                    if (brands.get(i).szpy.equals(s)) {
                        topHeaderListView.smoothScrollToPosition(i);
                        return;
                    }
                }
                // When no brand matches, "#" scrolls to the last row and any other letter scrolls
                // to the first.
                if (s.equals("#"))
                    topHeaderListView.smoothScrollToPosition(brands.size() - 1);
                else
                    topHeaderListView.smoothScrollToPosition(0);
            }
        }
    }

}
