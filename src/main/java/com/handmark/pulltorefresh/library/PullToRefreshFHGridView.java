/*
 * Adapts GridViewWithHeaderAndFooter to the pull-to-refresh base: the four constructors pass their
 * arguments straight to PullToRefreshAdapterViewBase, which calls createRefreshableView to build
 * the inner grid, and the pull direction is fixed to vertical.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.dailyshisk.activity.R;

import net.open.GridViewWithHeaderAndFooter;

public class PullToRefreshFHGridView extends PullToRefreshAdapterViewBase<GridViewWithHeaderAndFooter> {

	public PullToRefreshFHGridView(Context context) {
		super(context);
	}

	public PullToRefreshFHGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshFHGridView(Context context, Mode mode) {
		super(context, mode);
	}

	public PullToRefreshFHGridView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected GridViewWithHeaderAndFooter createRefreshableView(Context context, AttributeSet attrs) {
		GridViewWithHeaderAndFooter gridView;
		gridView = new GridViewWithHeaderAndFooter(context, attrs);
		// Gives the inner grid the fixed resource id R.id.gridview so it can be found by that id.
		gridView.setId(R.id.gridview);
		return gridView;
	}

}
