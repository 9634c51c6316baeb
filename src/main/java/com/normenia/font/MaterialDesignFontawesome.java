/*
 * A text view that draws its text in a font read from the app assets. The loaded Typeface is kept
 * in a static field, so every instance shares it.
 */
package com.normenia.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MaterialDesignFontawesome extends AppCompatTextView {
	
	public static Typeface typeface;

	public MaterialDesignFontawesome(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MaterialDesignFontawesome(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// The layout editor preview skips asset loading and keeps the default font, since assets
		// are not read there.
		if (isInEditMode())
			return;
		loadTypeface();
	}

	public final void loadTypeface() {
		
		if (typeface == null) {
			typeface = Typeface.createFromAsset(getContext().getAssets(),
					"iconify/android-awesome.ttf");
		}
		setTypeface(typeface);
	}
	
	
}
