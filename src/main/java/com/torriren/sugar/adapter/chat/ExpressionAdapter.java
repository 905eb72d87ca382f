/*
 * Shows expression icons from a list of drawable resource names. A row view is inflated only when
 * Android does not pass one back for reuse.
 */
package com.torriren.sugar.adapter.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.torriren.sugar.R;

import java.util.List;

public class ExpressionAdapter extends ArrayAdapter<String> {

	public ExpressionAdapter(Context context, int textViewResourceId,
			List<String> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = View.inflate(getContext(), R.layout.row_expression,
					null);
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.iv_expression);
		// The last position always shows the delete icon, whatever string it holds. For example,
		// with 21 entries, position 20 is the delete slot.
		if (position == getCount() - 1) {
			imageView.setImageResource(R.drawable.compose_emotion_delete);
		} else {
			String filename = getItem(position);
			// getIdentifier looks up the drawable by name in this app's package and yields 0 when
			// no drawable matches.
			imageView.setImageResource(getContext().getResources()
					.getIdentifier(filename, "drawable", getContext().getPackageName()));

		}
		return convertView;
	}
}
