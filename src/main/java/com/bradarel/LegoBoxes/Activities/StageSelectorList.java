/*
 * Shows a ListView whose adapter draws each LevelMetaData as a row inflated from the layout set by
 * setRowLayoutId, writing the stage name into the view with the id set by setTextId. Both ids must
 * be set before rows are drawn, and onCreate must run before setLevelData, which installs the
 * adapter on the list. A row press sends notifyQuick, then notifySelect with the row position, not
 * the stage's code.
 */
package com.bradarel.LegoBoxes.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bradarel.LegoBoxes.Interface.SelectListener;

import java.util.ArrayList;

/**
 * A list of stages, each row inflated from the row layout with the stage name in its text view.
 * A row press reports the row's position.
 */
public class StageSelectorList extends Activity implements AdapterView.OnItemClickListener {
	public static class LevelMetaData {
		public String name;
		public int code;

		public LevelMetaData(String name, int code) {
			this.name = name;
			this.code = code;
		}
	}

	private ListView list = null;
	private SelectListener listener = null;
	private int rowLayoutId = 0;
	private int textId = 0;
	/**
	 * setLevelData assigns the caller's list here without copying it, and the adapter reads this
	 * field each time it counts or draws rows.
	 */
	private ArrayList<LevelMetaData> levels = new ArrayList<LevelMetaData>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		list = new ListView(this);
		list.setOnItemClickListener(this);
		setContentView(list);
	}

	public void setListener(SelectListener l) {
		listener = l;
	}

	public void setRowLayoutId(int id) {
		rowLayoutId = id;
	}

	public void setTextId(int id) {
		textId = id;
	}

	public void setLevelData(ArrayList<LevelMetaData> data) {
		levels = data;
		// Each call installs a new adapter in place of the previous one.
		list.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return levels.size();
			}

			@Override
			public Object getItem(int position) {
				return levels.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled row is reused, so the text must be rewritten on every call; inflating
				// with attachToRoot false leaves adding the row to the ListView.
				View row = convertView != null ? convertView
						: getLayoutInflater().inflate(rowLayoutId, parent, false);
				((TextView) row.findViewById(textId)).setText(levels.get(position).name);
				return row;
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (listener != null) {
			listener.notifyQuick();
			// Sends the position, e.g. 0 for the first row; the listener maps it to a stage.
			listener.notifySelect(position);
		}
	}
}
