/*
 * Shows game results as a list with a header row followed by ten result rows. getItem maps a list
 * position to a save and getItemViewType picks the header or row layout. getView inflates that
 * layout and fills a row from the save. Rows with no save show dash placeholders.
 */
package com.welledor.speedread.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welledor.speedread.R;
import com.welledor.speedread.SpeedReadApplication;
import com.welledor.speedread.game.GameSavesDTO;

import java.text.SimpleDateFormat;
import java.util.List;

public class StatisticsListAdapter extends BaseAdapter {
	private static final int TYPE_HEADER = 0;
	private static final int TYPE_ITEM = 1;

	/**
	 * Formats a save date as day.month.year hours:minutes for the date column.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm");

	private List<GameSavesDTO> gameSaves;
	private Resources resources ;

	private String TAG = "StatisticsListAdapter";

	public StatisticsListAdapter(List<GameSavesDTO> gameSaves) {
		super();
		this.gameSaves = gameSaves;
		this.resources = SpeedReadApplication.getAppContext()
				.getResources();
	}

	@Override
	public int getCount() {
		Log.d(TAG, "getCount:" + 11);
		// Always one header plus ten rows: saves past the tenth are not shown, and missing ones
		// appear as placeholder rows.
		return 11;
	}

	/**
	 * Item 0 is the title - all other items from db
	 */
	@Override
	public Object getItem(int position) {
		// The empty string marks the header and rows with no save; getView tells them apart with
		// an instanceof check.
		Object ret = new String();
		Log.d(TAG, "getItem:" + position);
        if (position > 0 && position <= gameSaves.size() ) {
        	// Position 1 maps to the first save, because position 0 is the header.
        	ret = gameSaves.get((position - 1));
        } 
		return ret; // header row or empty row
	}

	@Override
	public long getItemId(int position) {
		Log.d(TAG, "getItemId:" + position);
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		LayoutInflater mInflater = (LayoutInflater) SpeedReadApplication
				.getAppContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		Log.d(TAG, "getView :" + position);
		if (type == TYPE_HEADER) {
			Log.d(TAG, "getView for header:" + position);
			// A new view is inflated on every call, and convertView is not reused.
			convertView = mInflater.inflate(
					R.layout.activity_statistics_list_header, parent, false);
		} else if (type == TYPE_ITEM) {
			Log.d(TAG, "getView for statistics row:" + position);
			convertView = mInflater.inflate(
					R.layout.activity_statistics_list_row, parent, false);
			TextView txtRowDt = convertView
					.findViewById(R.id.txtRowDt);
			TextView txtRowLevel = convertView
					.findViewById(R.id.txtRowLevel);
			TextView txtRowResult = convertView
					.findViewById(R.id.txtRowResult);
			// When the position has no matching save, getItem returns a String and the row falls
			// through to the dash placeholders.
			if (getItem(position) instanceof GameSavesDTO) {
				GameSavesDTO save = (GameSavesDTO) getItem(position);
				txtRowDt.setText(sdf.format(save.getGameDate()));
				// Shows the difficulty name and a 1-based level, for example difficulty 1, level 0
				// shows the second name followed by " 1".
				txtRowLevel
						.setText(resources.getString(ChooseLevelAdapter.CONTENT[save
								.getDiff()])
								+ " " + (save.getLevel() + 1));
				txtRowResult.setText(save.getResultPerc() + " %");
				txtRowResult.setTextColor(SpeedReadApplication.getColorByStar(save.getStarCount()));
			} else {
				txtRowDt.setText("--.--.---- --:--");
				txtRowLevel.setText("--------------");
				txtRowResult.setText("--- %");

			}
		}

		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		// Only position 0 is the header; every other position is a result row.
		return position == 0 ? TYPE_HEADER : TYPE_ITEM;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the two type constants, because getItemViewType returns only 0 or 1.
		return 2;
	}

}
