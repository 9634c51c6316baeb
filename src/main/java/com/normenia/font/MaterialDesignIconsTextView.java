/*
 * A text view that draws its text in a font read from the app assets, keeping one static Typeface
 * shared by every instance.
 */
package com.normenia.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MaterialDesignIconsTextView extends AppCompatTextView {

	public static Typeface typeface;

	public MaterialDesignIconsTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MaterialDesignIconsTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		if (isInEditMode())
			return;
		loadTypeface();
	}

	public final void loadTypeface() {
		// Only the first instance pays for reading the asset; later ones reuse the cached
		// Typeface.
		if (typeface == null) {
			typeface = Typeface.createFromAsset(getContext().getAssets(),
					"fonts/MD.ttf");
		}
		setTypeface(typeface);
	}

}
