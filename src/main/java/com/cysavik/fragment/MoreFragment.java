/*
 * Shows a menu screen whose five rows open other activities, most of them CommonActivity with an
 * int "TAG" extra that picks what that activity shows. The view is inflated and each row's click
 * is routed to this fragment's onClick. Optional "param1" and "param2" arguments are read into
 * fields in onCreate. A Callback reference is taken from the host in onAttach and dropped in
 * onDetach.
 */
package com.cysavik.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cysavik.activity.CommonActivity;
import com.cysavik.activity.OfflineLookbookActivity;
import com.cysavik.callback.Callback;
import com.dailyshisk.activity.R;

public final class MoreFragment extends Fragment implements View.OnClickListener {

    private String firstParam;

    private String secondParam;

    private Callback callback;

    public MoreFragment() {
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The callback is kept only when the host activity implements Callback; otherwise it stays
        // null.
        if (context instanceof Callback) {
            this.callback = (Callback) context;
        }
    }

    @Override
    public final void onClick(View view) {
        // Row ids map to TAG values: setting is 1, brand is 2, category is 3 and subject is 4. The
        // offline row starts OfflineLookbookActivity with no extra.
        switch (view.getId()) {
            case R.id.ll_setting:
                Intent intent = new Intent(getActivity(), CommonActivity.class);
                intent.putExtra("TAG", 1);
                startActivity(intent);
                break;
            case R.id.ll_offline:
                startActivity(new Intent(getActivity(), OfflineLookbookActivity.class));
                break;
            case R.id.ll_brand:
                Intent brandIntent = new Intent(getActivity(), CommonActivity.class);
                brandIntent.putExtra("TAG", 2);
                startActivity(brandIntent);
                break;
            case R.id.ll_category:
                Intent cagoryIntent = new Intent(getActivity(), CommonActivity.class);
                cagoryIntent.putExtra("TAG", 3);
                startActivity(cagoryIntent);
                break;
            case R.id.ll_subject:
                Intent subjectIntent = new Intent(getActivity(), CommonActivity.class);
                subjectIntent.putExtra("TAG", 4);
                startActivity(subjectIntent);
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without a bundle both param fields stay null.
        if (this.getArguments() != null) {
            this.firstParam = this.getArguments().getString(ARG_PARAM1);
            this.secondParam = this.getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflater = layoutInflater.inflate(R.layout.fragment_dfmore, viewGroup, false);
        inflater.findViewById(R.id.ll_subject).setOnClickListener(this);
        inflater.findViewById(R.id.ll_brand).setOnClickListener(this);
        inflater.findViewById(R.id.ll_category).setOnClickListener(this);
        inflater.findViewById(R.id.ll_offline).setOnClickListener(this);
        inflater.findViewById(R.id.ll_setting).setOnClickListener(this);
        return inflater;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Clearing the reference keeps the fragment from holding on to an activity it is no longer
        // attached to.
        this.callback = null;
    }

    private static final String ARG_PARAM1 = "param1";

    private static final String ARG_PARAM2 = "param2";
}
