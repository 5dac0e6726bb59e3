// Small replacement for the outside text-span helper library, written from the app's callers:
// each append adds a piece of text with the given spans over exactly that piece.
package com.text.span;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class SpanBuilder extends SpannableStringBuilder {

    public SpanBuilder() {
        super();
    }

    /** Appends text and applies every span to the appended range. */
    public SpanBuilder append(CharSequence text, Object... spans) {
        int start = length();
        super.append(text);
        int end = length();
        if (spans != null) {
            for (Object span : spans) {
                if (span != null) {
                    setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return this;
    }

    /** Same as {@link #append(CharSequence, Object...)}; the name some callers use. */
    public SpanBuilder appendStyled(CharSequence text, Object... spans) {
        return append(text, spans);
    }

    /** Same as {@link #append(CharSequence, Object...)}; the name some callers use. */
    public SpanBuilder appendWithSpans(CharSequence text, Object... spans) {
        return append(text, spans);
    }

    /** Same as {@link #append(CharSequence, Object...)}; the name some callers use. */
    public SpanBuilder appendSpanned(CharSequence text, Object... spans) {
        return append(text, spans);
    }

    /** Same as {@link #append(CharSequence, Object...)}; the short name TimelineAdapter uses. */
    public SpanBuilder a(CharSequence text, Object... spans) {
        return append(text, spans);
    }
}
