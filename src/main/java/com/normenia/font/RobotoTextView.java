/*
 * A text view whose font is chosen by an integer from its XML attributes: 0 picks Roboto Black and
 * any other value picks Roboto Regular. Both faces are read from assets on first request and kept
 * in static fields of the nested cache. The static getRobotoTypeface lets other code use the same
 * cached faces without a view instance.
 */
package com.normenia.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.ui.attrs.Styleables;

public class RobotoTextView extends AppCompatTextView {

	// cached Roboto typefaces
	public static class RobotoTypefaceCache {
		public static Typeface blackTypeface;
		public static Typeface regularTypeface;
		
		public static Typeface getBlackTypeface() {
			return blackTypeface;
		}

		/**
		 * The setters return the value they store, so a caller can cache a face and use it in one
		 * expression.
		 */
		public static Typeface setBlackTypeface(Typeface blackTypeface) {
			RobotoTypefaceCache.blackTypeface = blackTypeface;
			return blackTypeface;
		}

		public static Typeface getRegularTypeface() {
			return regularTypeface;
		}

		public static Typeface setRegularTypeface(Typeface regularTypeface) {
			RobotoTypefaceCache.regularTypeface = regularTypeface;
			return regularTypeface;
		}
	}

	public RobotoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (isInEditMode())
			return;
		applyAttributes(attrs);
	}

	/**
	 * Example: 13, the default in applyAttributes, is nonzero, so this returns the regular face
	 * and creates it from assets on the first call only.
	 */
	public static Typeface getRobotoTypeface(Context context, int typeface) {
		// define typeface per type
		if (typeface == 0) {
			if (RobotoTypefaceCache.getBlackTypeface() == null) {
				RobotoTypefaceCache.setBlackTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Black.ttf"));
			}
			return RobotoTypefaceCache.getBlackTypeface();
		} else {

			if (RobotoTypefaceCache.getRegularTypeface() == null) {
				RobotoTypefaceCache.setRegularTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
			}
			return RobotoTypefaceCache.getRegularTypeface();
		}

	}

	// resolve the typeface using this view's context
	public final Typeface resolveTypeface(int typeface) {
		return getRobotoTypeface(getContext(), typeface);
	}

	// check attrs
	public final void applyAttributes(AttributeSet attrs) {
		int typeface = 13; // default typeface
		if (attrs != null) {
			// Only index 0 of the styled array is read, falling back to 13 when the attribute is
			// absent; the array is recycled right after so it can be reused.
			final TypedArray a = getContext().obtainStyledAttributes(attrs, Styleables.robotoTextViewAttrs);
			typeface = a.getInt(0, 13);
			a.recycle();
		}
		setTypeface(resolveTypeface(typeface));
	}

	public void setRobotoTypeface(int typeface) {
		setTypeface(resolveTypeface(typeface));
	}

	// does nothing
	public void setText(RobotoTextView editText) {
	}
	
	

}
