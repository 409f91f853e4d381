/*
 * Builds a vertical screen in which a header image takes all the height left over above a
 * horizontal bar of image buttons, with every press going to one SelectListener. Each button has
 * zero width and weight 1, so the bar splits its width by weight. setButtonSpan sets the bar's
 * weight sum, so fewer buttons than the span leave empty room. onCreate must run before any
 * setter, since the setters use the views it creates.
 */
package com.bradarel.LegoBoxes.Activities;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bradarel.LegoBoxes.Interface.SelectListener;

/**
 * A main menu: a header filling the screen above a bottom bar of equal button slots.
 */
public class WelcomeButtonBottom extends Activity implements View.OnClickListener {
	private ImageView header = null;
	private LinearLayout bar = null;
	private SelectListener listener = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		header = new ImageView(this);
		header.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Zero height with weight 1 gives the header whatever height the wrap-content bar leaves.
		root.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		bar = new LinearLayout(this);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(root);
	}

	public void setHeader(Drawable d) {
		header.setImageDrawable(d);
	}

	public void setButtonSpan(int n) {
		// Example: span 4 with three buttons gives each button a quarter of the width and leaves
		// the last quarter empty.
		bar.setWeightSum(n);
	}

	public void addButton(ImageView button) {
		button.setOnClickListener(this);
		// Zero width with weight 1 makes the width depend on the weight alone, so buttons are
		// equal whatever their images.
		bar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
	}

	public void setListener(SelectListener l) {
		listener = l;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			// notifyQuick comes before notifySelect, and the pressed view is what tells the
			// buttons apart.
			listener.notifyQuick();
			listener.notifySelect(v);
		}
	}
}
