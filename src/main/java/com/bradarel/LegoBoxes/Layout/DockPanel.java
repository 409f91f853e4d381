package com.bradarel.LegoBoxes.Layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A bar of tool buttons that a layout file holds and a screen shows or hides.
 */
public class DockPanel extends LinearLayout {
	public DockPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
