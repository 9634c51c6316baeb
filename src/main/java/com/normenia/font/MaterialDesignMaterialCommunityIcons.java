/*
 * A text view that sets its font from an asset file when it is built, and shares the loaded
 * Typeface with other instances through a static field.
 */
package com.normenia.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MaterialDesignMaterialCommunityIcons extends AppCompatTextView {

	public static Typeface typeface;

	public MaterialDesignMaterialCommunityIcons(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MaterialDesignMaterialCommunityIcons(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// In the layout editor preview no asset is loaded, so the view shows the default font
		// there.
		if (isInEditMode())
			return;
		loadTypeface();
	}

	public final void loadTypeface() {
		
		if (typeface == null) {
			typeface = Typeface.createFromAsset(getContext().getAssets(),
					"iconify/android-comm.ttf");
		}
		setTypeface(typeface);
	}
}
