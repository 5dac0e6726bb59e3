/*
 * Pager adapter for the top banner that repeats a fixed set of views without end. With more than
 * one view it reports Integer.MAX_VALUE pages and maps each position to a view by modulo. Each
 * view's image comes from the entry at the same index in the fragment's tops list, so tops needs
 * at least as many entries as there are views.
 */
package com.cysavik.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.dailyshisk.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

final class TopPagerAdapter extends PagerAdapter {
    final TimelineFragment owner;
    private ArrayList<View> views;
    public TopPagerAdapter(TimelineFragment owner,ArrayList views) {
        this.owner = owner;
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public int getCount() {
        // A single view gives one page, so the banner does not loop.
        return views!=null && views.size() == 1 ? 1:Integer.MAX_VALUE;
    }
    

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 3 views, position 7 maps to index 1.
        int index = position % views.size();
        if (index < 0) {
            index = index + views.size();
        }

        ViewGroup view = (ViewGroup) views.get(index);
        ImageView iv = (ImageView)view.findViewById(R.id.top_imageview);
        ImageLoader.getInstance().displayImage(owner.tops.get(index).cover,iv);
        // The same view serves many positions and destroyItem leaves views in place, so a view
        // still attached from an earlier position is detached before it is added again.
        ViewParent parent = view.getParent();
        if (parent != null) {
            ViewGroup parentGroup = (ViewGroup) parent;
            parentGroup.removeView(view);
        }
        container.addView(view);
        return view;
    }
}
