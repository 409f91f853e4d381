/*
 * Lays out a vertically scrolling column, centred across, where each added image button sits above
 * an optional text label and every press goes to one SelectListener. onCreate must run before
 * addButton because the column exists only after it. setButtonBackground must come before the
 * buttons it should style, since addButton reads the background only at the moment a button is
 * added.
 */
package com.bradarel.LegoBoxes.Activities;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bradarel.LegoBoxes.Interface.SelectListener;

/**
 * A centred column of buttons, each on the common button background with its label under it.
 */
public class DifficultyList extends Activity implements View.OnClickListener {
	/**
	 * Created in onCreate; addButton fails with a null column if called earlier.
	 */
	private LinearLayout column = null;
	private Drawable buttonBackground = null;
	private SelectListener listener = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScrollView scroll = new ScrollView(this);
		column = new LinearLayout(this);
		column.setOrientation(LinearLayout.VERTICAL);
		column.setGravity(Gravity.CENTER_HORIZONTAL);
		scroll.addView(column);
		setContentView(scroll);
	}

	public void setButtonBackground(Drawable d) {
		buttonBackground = d;
	}

	public void addButton(ImageView button, String label) {
		if (buttonBackground != null) {
			// Each button gets a new drawable made from the shared one's constant state, so
			// buttons do not share one drawable instance with its bounds and state.
			button.setBackgroundDrawable(buttonBackground.getConstantState().newDrawable());
		}
		button.setOnClickListener(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		column.addView(button, lp);
		// A null or empty label adds no text view, so the column then holds only the button for
		// that entry.
		if (label != null && label.length() > 0) {
			TextView text = new TextView(this);
			text.setText(label);
			text.setGravity(Gravity.CENTER);
			column.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	public void setListener(SelectListener l) {
		listener = l;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			// notifyQuick always precedes notifySelect, and with no listener set a press does
			// nothing; the pressed view itself is passed, so the listener tells buttons apart by
			// identity.
			listener.notifyQuick();
			listener.notifySelect(v);
		}
	}
}
