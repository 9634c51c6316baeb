/*
 * A text view whose font is read once from an asset file and cached in a static field shared by
 * all instances.
 */
package com.normenia.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MaterialDesignSimplelineicons extends AppCompatTextView {
	
	public static Typeface typeface;

	public MaterialDesignSimplelineicons(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MaterialDesignSimplelineicons(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		if (isInEditMode())
			return;
		loadTypeface();
	}

	/**
	 * Calling this again just reapplies the cached Typeface; the asset is read only while the
	 * static field is null.
	 */
	public final void loadTypeface() {
		
		if (typeface == null) {
			typeface = Typeface.createFromAsset(getContext().getAssets(),
					"iconify/android-simple.ttf");
		}
		setTypeface(typeface);
	}
	

}
