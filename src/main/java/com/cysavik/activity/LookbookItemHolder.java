/*
 * Holds the views of one lookbook row, found once in the inflated row so LookbookListAdapter can
 * refill them each time the row is reused.
 */
package com.cysavik.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dailyshisk.activity.R;

final class LookbookItemHolder {

    /**
     * Background behind the cover, which the adapter sizes to the cover's dimensions.
     */
    View coverBackground;
    ImageView coverImageView;
    ImageView lockImageView;
    TextView pcntTimeTextView;
    TextView titleTextView;
    TextView seeTextView;
    TextView favTextView;
    TextView notiTextView;
    /**
     * Clickable sync block. The adapter stores the row position in its tag and shows it only for
     * lookbooks flagged bupdate.
     */
    LinearLayout syncLayout;
    private TextView syncTextView;
    final MyLookbookActivity activity;

    public LookbookItemHolder(MyLookbookActivity activity, View view) {
        this.activity = activity;
        this.coverBackground = view.findViewById(R.id.my_lookbook_item_cover_bg);
        this.coverImageView = (ImageView) view.findViewById(R.id.my_lookbook_item_cover);
        this.lockImageView = (ImageView) view.findViewById(R.id.my_lookbook_item_lock);
        this.pcntTimeTextView = (TextView) view.findViewById(R.id.my_lookbook_item_pcnt_time);
        this.titleTextView = (TextView) view.findViewById(R.id.my_lookbook_item_title);
        this.seeTextView = (TextView) view.findViewById(R.id.my_lookbook_item_see_textview);
        this.favTextView = (TextView) view.findViewById(R.id.my_lookbook_item_fav_textview);
        this.notiTextView = (TextView) view.findViewById(R.id.my_lookbook_item_noti_textview);
        this.syncLayout = (LinearLayout) view.findViewById(R.id.my_lookbook_item_sync);
        this.syncTextView = (TextView) view.findViewById(R.id.my_lookbook_item_sync_textview);
        // The sync label is fixed text set once here, because the adapter never touches this
        // private view.
        this.syncTextView.setText("未完全同步");
    }
}
