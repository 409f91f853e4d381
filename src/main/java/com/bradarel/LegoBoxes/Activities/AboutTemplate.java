package com.bradarel.LegoBoxes.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.util.Linkify;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A scrolling about page: version, content, copyright and contact in the content colour, web and
 * mail addresses as links in the link colour.
 */
public class AboutTemplate extends Activity {
	private int contentColor = 0xff000000;
	private int linkColor = 0xff0000ff;
	private String version = "";
	private String copyright = "";
	private String content = "";
	private String contact = "";
	private LinearLayout page = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScrollView scroll = new ScrollView(this);
		page = new LinearLayout(this);
		page.setOrientation(LinearLayout.VERTICAL);
		// Mid grey, on which both the black content and the yellow links read.
		page.setBackgroundColor(0xff777777);
		scroll.setFillViewport(true);
		scroll.addView(page);
		setContentView(scroll);
	}

	public void setContentColor(int color) {
		contentColor = color;
	}

	public void setLinkColor(int color) {
		linkColor = color;
	}

	public void setVersion(String text) {
		version = text;
	}

	public void setCopyright(String text) {
		copyright = text;
	}

	public void setContent(String text) {
		content = text;
	}

	public void setContact(String text) {
		contact = text;
	}

	public void genAbout() {
		page.removeAllViews();
		for (String part : new String[] { version, content, copyright, contact }) {
			TextView text = new TextView(this);
			text.setText(part);
			text.setTextColor(contentColor);
			text.setLinkTextColor(linkColor);
			Linkify.addLinks(text, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
			page.addView(text);
		}
	}
}
