/*
 * Fills each list row with a report's event name and info text, tags the name view with the report
 * id, and colours the info red or gray by the report's flag.
 */
package rob.astroterion.astmini;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class ArrayAdapterRaports extends ArrayAdapter<TableRaporty> {
	Context mContext;
	int layoutResourceId;
	TableRaporty data[] = null;

	public ArrayAdapterRaports(Context mContext, int layoutResourceId,
			TableRaporty[] data) {

		super(mContext, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.mContext = mContext;
		this.data = data;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row from the ListView is reused, and the layout is inflated only when none is
		// passed in.
		View listItem = convertView;

		if (listItem == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			listItem = inflater.inflate(layoutResourceId, null);
		}

		// Indexes the array held by this adapter directly, so position must be below data.length.
		TableRaporty objectItem = data[position];

		TextView textViewNazwaZdarzenia = (TextView) listItem.findViewById(R.id.textViewNazwaZdarzenia);
		TextView textViewItemInfo = (TextView) listItem.findViewById(R.id.textViewItemInfo);

		textViewNazwaZdarzenia.setText(objectItem.getNazwaZdarzenia());
		// The row's id is stored as a Long tag on the name view, where anyone holding that view
		// can read it.
		textViewNazwaZdarzenia.setTag(Long.valueOf(objectItem.getId()));
		textViewItemInfo.setText(objectItem.getInfo());
		// The colour is set in both branches because a recycled row may still carry the other
		// colour.
		if (objectItem.getIsRed())
			textViewItemInfo.setTextColor(Color.RED);
		else
			textViewItemInfo.setTextColor(Color.GRAY);

		return listItem;
	}

}
