/*
 * SpannableStringBuilder whose append returns this subclass for chaining and ignores a null
 * argument. appendSpan appends text and applies a span over exactly the newly appended range.
 */
package com.torriren.sugar.helper;

import android.text.SpannableStringBuilder;

public class SpannableBuilder extends SpannableStringBuilder {
	public SpannableBuilder() {
		super("");
	}

	public SpannableBuilder(CharSequence text) {
		// Copies the whole of text; a null argument throws on text.length().
		super(text, 0, text.length());
	}

	@Override
	public SpannableBuilder append(CharSequence text) {
		if (text == null)
			return this;
		int start = length();
		return (SpannableBuilder) replace(start, start, text, 0, text.length());
	}

	public SpannableBuilder appendSpan(CharSequence text, Object what, int flags) {
		if (text == null)
			return this;
		int start = length();
		append(text);
		// The range runs from the old length to the new length: "ab" followed by appendSpan("cd",
		// ...) spans 2 to 4.
		setSpan(what, start, length(), flags);
		return this;
	}

}
