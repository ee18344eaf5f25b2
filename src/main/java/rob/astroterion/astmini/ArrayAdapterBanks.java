/*
 * Shows an array of TableBank rows in a list: each row gets the bank's name and its added date,
 * and the name view also carries the bank's id as a tag. The constructor keeps the array it is
 * given, and getView reads it directly by position.
 */
package rob.astroterion.astmini;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class ArrayAdapterBanks extends ArrayAdapter<TableBank> {
	Context mContext;
	int layoutResourceId;
	TableBank data[] = null;

	public ArrayAdapterBanks(Context mContext, int layoutResourceId,
			TableBank[] data) {

		super(mContext, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.mContext = mContext;
		this.data = data;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View listItem = convertView;

		// A recycled row already holds both text views, so a layout is inflated only when none is
		// offered. Inflating with a null parent drops the layout root's own layout parameters.
		if (listItem == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			listItem = inflater.inflate(layoutResourceId, null);
		}

		TableBank objectItem = data[position];

		TextView textViewItem = (TextView) listItem.findViewById(R.id.textViewItem);
		TextView textViewItemData = (TextView) listItem.findViewById(R.id.textViewItemData);

		// the tag carries the bank id in the database (read back by the list click listeners)
		textViewItem.setText(objectItem.getNazwa());
		textViewItem.setTag(Long.valueOf(objectItem.getId()));
		textViewItemData.setText(objectItem.getDataDodania());

		return listItem;
	}

}
