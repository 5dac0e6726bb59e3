/*
 * Shows a dialog that explains the shipping charges, styled as two parts of one string. The text
 * up to the first newline is the heading, drawn larger in one colour. Everything after that
 * newline is the body, drawn smaller in another colour. The styled text is placed in a TextView,
 * which becomes the dialog's custom title, so the dialog has no message and no buttons.
 */
package com.cysavik.activity;

import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.cysavik.base.activity.CysavikApplication;

final class ShippingFeeDialogClickListener implements View.OnClickListener {

	final SubmitOrderAdapter adapter;

	ShippingFeeDialogClickListener(SubmitOrderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {

		String temp = "运送费用\n1.天天时装默认为您发顺丰快递\n2.江浙沪地区，收取10元运费；江浙沪以外地区，收取20元运费\n3.订单价满300元，我们将为您免费送货\n";

		// Index of the first newline marks where the heading ends; the body spans start one past
		// it, so the newline itself gets neither span.
		int digitsNum = temp.indexOf("\n");
		SpannableString span = new SpannableString(temp);
		ForegroundColorSpan color = new ForegroundColorSpan(ContextCompat.getColor(adapter.activity,
				com.hq.adsdk.maindafa.R.color.abc_shareactionprovider_share_with_application));
		span.setSpan(color, 0, digitsNum, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		// Converts 14 density-independent units to pixels with integer math, e.g. 480 dpi gives
		// 480 * 14 / 160 = 42 px, and 240 dpi gives 21 px.
		int digitsSize_Content = CysavikApplication.screenDensityDpi * 14 / DisplayMetrics.DENSITY_MEDIUM;
		// AbsoluteSizeSpan with one int argument measures in pixels, which is why the size is
		// converted from dpi first.
		AbsoluteSizeSpan size3 = new AbsoluteSizeSpan(digitsSize_Content);
		span.setSpan(size3, 0, digitsNum, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		color = new ForegroundColorSpan(ContextCompat.getColor(adapter.activity,
				com.hq.adsdk.maindafa.R.color.abc_toolbar_collapse_description));
		span.setSpan(color, digitsNum + 1, temp.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		// Same conversion for the body at 12 units: 480 dpi gives 36 px, and 240 dpi gives 18 px.
		int digitsSize_Describe = CysavikApplication.screenDensityDpi * 12 / DisplayMetrics.DENSITY_MEDIUM;
		size3 = new AbsoluteSizeSpan(digitsSize_Describe);
		span.setSpan(size3, digitsNum + 1, temp.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
		TextView msgView = new TextView(adapter.activity);
		// Base size and colour apply only where no span covers the text, which is just the newline
		// between heading and body.
		msgView.setTextSize(12);
		msgView.setTextColor(ContextCompat.getColor(adapter.activity,
				com.hq.adsdk.maindafa.R.color.abc_toolbar_collapse_description));
		// Adds 10 px of extra spacing between lines, with the line height multiplier left at 1.
		msgView.setLineSpacing(10.0f, 1.0f);
		msgView.setText(span);
		// Padding values are raw pixels, so they do not scale with screen density.
		msgView.setPadding(50, 40, 30, 30);
		builder.setCustomTitle(msgView);
		builder.create().show();
	}
}
