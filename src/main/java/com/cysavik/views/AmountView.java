/*
 * Builds its three child views in code and keeps amount, goods_storage and the button states in
 * step. Every path that changes the number ends in updateButtons, so minus is enabled only above 1
 * and plus only below goods_storage. Text written by code goes through showAmount or setText,
 * which raise settingText around setText so AmountWatcher ignores it. User changes arrive through
 * StepClickListener or AmountWatcher and end in report.
 */
package com.cysavik.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Quantity stepper: a minus button, the number and a plus button. The amount stays between 1 and
 * the goods storage (the stock limit set with setGoods_storage). Only the user's own changes, by
 * the buttons or by typing, are reported to the OnAmountChangeListener; setAmount and setText
 * only show a value.
 */
public class AmountView extends LinearLayout {

    /**
     * Starts at 1 to match the initial limit. The button and typing paths keep it within
     * 1..goods_storage, while setAmount stores whatever it is given.
     */
    private int amount = 1;
    private int goods_storage = 1;
    private OnAmountChangeListener listener;

    private final Button btnDecrease;
    private final EditText etAmount;
    private final Button btnIncrease;
    // true while the number is written by code, so the text watcher does not report it
    private boolean settingText = false;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Sizes are given in dp and converted by dp(), so the control keeps the same physical size
        // at any screen density.
        int buttonWidth = dp(36);
        int height = dp(32);

        btnDecrease = newButton(context, "-");
        addView(btnDecrease, new LayoutParams(buttonWidth, height));

        etAmount = new EditText(context);
        etAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
        etAmount.setGravity(Gravity.CENTER);
        etAmount.setSingleLine(true);
        etAmount.setPadding(0, 0, 0, 0);
        etAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The watcher is attached after this first setText, so the initial "1" is never reported.
        etAmount.setText(String.valueOf(amount));
        etAmount.addTextChangedListener(new AmountWatcher());
        addView(etAmount, new LayoutParams(dp(48), height));

        btnIncrease = newButton(context, "+");
        addView(btnIncrease, new LayoutParams(buttonWidth, height));

        OnClickListener stepListener = new StepClickListener();
        btnDecrease.setOnClickListener(stepListener);
        btnIncrease.setOnClickListener(stepListener);
        updateButtons();
    }

    private Button newButton(Context context, String label) {
        Button button = new Button(context);
        button.setText(label);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setPadding(0, 0, 0, 0);
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setMinHeight(0);
        button.setMinimumHeight(0);
        return button;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** Listener told of every quantity the user picks. */
    public void setListener(OnAmountChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Listener that sets the stock limit and the current amount for the row this view now shows;
     * it is asked straight away.
     */
    public void setsListener(OnStorageChangeListener sListener) {
        // The listener is called once, right away, and is not kept, so a later stock change needs
        // another call.
        if (sListener != null) {
            sListener.OnStorageChangeListener();
        }
    }

    /** The upper limit of the amount; below 1 counts as 1. */
    public void setGoods_storage(int goods_storage) {
        // Clamping to 1 keeps the range 1..goods_storage non-empty. A current amount above a new,
        // lower limit is not reduced; only the button states change.
        this.goods_storage = goods_storage < 1 ? 1 : goods_storage;
        updateButtons();
    }

    /** Shows amount without telling the listener. */
    public void setAmount(int amount) {
        this.amount = amount;
        showAmount();
    }

    /** Shows the given number text without telling the listener. */
    public void setText(String text) {
        settingText = true;
        etAmount.setText(text);
        // Puts the cursor at the end so further typing appends.
        etAmount.setSelection(etAmount.getText().length());
        settingText = false;
        // Text that is not a whole number still shows, but amount keeps its previous value;
        // String.valueOf turns null into "null", which also fails to parse.
        try {
            amount = Integer.parseInt(String.valueOf(text).trim());
        } catch (NumberFormatException e) {
            // the shown text is kept; the amount keeps its last number
        }
        updateButtons();
    }

    /** The number as shown. */
    public String getText() {
        return etAmount.getText().toString();
    }

    private void showAmount() {
        // settingText must be raised before setText, because the watcher runs synchronously inside
        // that call.
        settingText = true;
        etAmount.setText(String.valueOf(amount));
        etAmount.setSelection(etAmount.getText().length());
        settingText = false;
        updateButtons();
    }

    private void updateButtons() {
        btnDecrease.setEnabled(amount > 1);
        btnIncrease.setEnabled(amount < goods_storage);
    }

    /**
     * Shows the new amount before reporting it, so the listener finds the field already updated.
     */
    private void changedByUser() {
        showAmount();
        report();
    }

    private void report() {
        if (listener != null) {
            listener.onAmountChange(this, amount);
        }
    }

    /** Steps the amount by one within 1..goods_storage. */
    private final class StepClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (v == btnDecrease) {
                // These guards repeat the enabled checks, so a click that still arrives can never
                // step outside the range.
                if (amount > 1) {
                    amount--;
                    changedByUser();
                }
            } else if (v == btnIncrease) {
                if (amount < goods_storage) {
                    amount++;
                    changedByUser();
                }
            }
        }
    }

    /** Keeps a typed number within 1..goods_storage and reports it. */
    private final class AmountWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Skips text written by showAmount or setText, which would otherwise be reported as a
            // user change.
            if (settingText) {
                return;
            }
            String text = s.toString().trim();
            // an empty field is left alone while the user is typing
            if (text.length() == 0) {
                return;
            }
            int typed;
            try {
                typed = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                // Text that cannot be parsed, such as digits beyond the int range, counts as the
                // limit.
                typed = goods_storage;
            }
            if (typed > goods_storage) {
                typed = goods_storage;
            } else if (typed < 1) {
                typed = 1;
            }
            amount = typed;
            // Example with goods_storage 5: typing "9" clamps to 5, the text and the number
            // differ, so the field is rewritten to "5" and reported; "03" likewise becomes "3";
            // typing "3" matches and is reported without a rewrite. The rewrite runs inside
            // afterTextChanged, and settingText keeps the nested call from reporting again.
            if (!text.equals(String.valueOf(typed))) {
                // typed beyond the limits: the field shows the limit instead
                changedByUser();
            } else {
                updateButtons();
                report();
            }
        }
    }

    /** Told of each amount the user picks. */
    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }

    /** Asked to set the stock limit (setGoods_storage) and the amount of the row being shown. */
    public interface OnStorageChangeListener {
        void OnStorageChangeListener();
    }
}
