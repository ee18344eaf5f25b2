/*
 * Fills the navigation drawer list from an array of TableItemMenu entries, each row showing the
 * entry's image resource next to its name. getView reads the kept array by position, so the list
 * and the array must keep the same length.
 */
package rob.astroterion.astmini;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class ArrayAdapterDrawerMenu extends ArrayAdapter<TableItemMenu> {
	Context mContext;
	int layoutResourceId;
	TableItemMenu data[] = null;

	public ArrayAdapterDrawerMenu(Context mContext, int layoutResourceId,
			TableItemMenu[] data) {

		super(mContext, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.mContext = mContext;
		this.data = data;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View listItem = convertView;

		// The layout is inflated only when no recycled row is offered; a reused row keeps its
		// views, and they are overwritten below.
		if (listItem == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			listItem = inflater.inflate(layoutResourceId, null);
		}

		TableItemMenu objectItem = data[position];

		ImageView imageViewMenuItem = (ImageView) listItem.findViewById(R.id.imageViewMenuItem);
		TextView textViewMenuItem = (TextView) listItem.findViewById(R.id.textViewMenuItem);

		imageViewMenuItem.setImageResource(objectItem.getIdImage());
		textViewMenuItem.setText(objectItem.getNazwaPozycji());

		return listItem;
	}

}
