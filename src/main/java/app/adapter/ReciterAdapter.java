/*
 * Shows a list of reciters. Each row has a radio button for choosing the reciter, the reciter
 * title, a row tap and a chapter-list button. Both taps are passed to the DataListener, with a
 * flag telling them apart. The selection is tracked across recycled rows by selectedPosition,
 * selectedTitle and a reference to the last checked RadioButton. It is also restored from the
 * reciter id saved in AppPreferences. Clicking a radio button saves that reciter through
 * QuranDataManager.saveReciterSettings.
 */
package app.adapter;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.model.ReciteritemObject;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import app.core.QuranDataManager;

import prefs.AppPreferences;

import app.listener.DataListener;

import java.util.List;

public class ReciterAdapter extends ArrayAdapter<ReciteritemObject> {

	private final String tag = "ReciterAdapter";
	private Context context;
	private List<ReciteritemObject> reciters;
	private LayoutInflater inflater;
	Typeface textTypeface,typefaceA,typefaceB,titleTypeface;
	/**
	 * -1 means no row has been picked in this adapter yet.
	 */
	private int selectedPosition = -1;
	private String selectedTitle = "";
	private DataListener listener;
	/**
	 * This is the radio button checked last, kept so that a click on another row can uncheck it.
	 */
	private RadioButton selectedRadio;
	private boolean arabicMode;
	public ReciterAdapter(Context context, List<ReciteritemObject> reciters,DataListener listener) {
		super(context, R.layout.item_reciterlist, reciters);
		this.context = context;
		this.reciters = reciters;
		// The language mode is read once, when the adapter is built.
		this.arabicMode = AppPreferences.getInstance().isArabic();
		this.listener = listener;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.textTypeface = QuranDataManager.getInstance(context).getHelveticaLightFont();
		this.typefaceA = QuranDataManager.getInstance(context).getHelveticaLightFont();
		this.typefaceB = QuranDataManager.getInstance(context).getHelveticaLightFont();
		this.titleTypeface = QuranDataManager.getInstance(context).getHelveticaLightFont();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ReciterHolder holder;
		View rowView;

		if (convertView == null) {
			holder = new ReciterHolder();
			// Passing parent with false gives the row proper layout params without adding it to
			// the list.
			rowView = this.inflater.inflate(R.layout.item_reciterlist, parent, false);

			holder.icon = (ImageView) rowView.findViewById(R.id.icon);
			holder.text = (TextView) rowView.findViewById(R.id.text);
			holder.titleSeparator = (TextView) rowView.findViewById(R.id.title_separator);
			holder.radioButton = (RadioButton) rowView.findViewById(R.id.radioBtn);
			holder.listRow = (LinearLayout) rowView.findViewById(R.id.linerList);
			holder.chapterListButton = (ImageView) rowView.findViewById(R.id.listofchapter);
			rowView.setTag(holder);

		} else {
			holder = (ReciterHolder) convertView.getTag();
			rowView = convertView;
		}

		holder.radioButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The previous button is unchecked only when a different position was clicked and
				// it is a different view from the one clicked.
				if(position != selectedPosition && selectedRadio != null && selectedRadio != v){
					selectedRadio.setChecked(false);
				}
				Log.e("radioclicked","#####clicked"+reciters.get(position).getId());

				QuranDataManager.getInstance(context).saveReciterSettings(reciters.get(position));
				// Clearing selectedTitle stops the title check during binding from moving the
				// selection away from the clicked position.
				selectedTitle = "";
				selectedPosition = position;
				selectedRadio = (RadioButton)v;
			}
		});

		String travelerTitle = reciters.get(position).getReciterTitle();

		// A row whose title equals selectedTitle takes over the selection when it is bound.
		if (selectedTitle.equals(travelerTitle)) {
			selectedPosition = position;
		}
		
		// The checked state is set on every bind because a recycled radio button keeps the state
		// of the row it showed before.
		if (selectedPosition != position) {
			holder.radioButton.setChecked(false);
		} else {
			holder.radioButton.setChecked(true);
			selectedRadio = holder.radioButton;
		}
		
		holder.titleSeparator.setText(reciters.get(position).getReciterTitle());
		holder.text.setVisibility(View.GONE);

		// The saved reciter id, a String, is compared with this row's id turned into a string. A
		// match checks the button even when selectedPosition points elsewhere, so the saved choice
		// always shows as checked.
		if(AppPreferences.getInstance().getReciterId().equals(""+reciters.get(position).getId())){
			holder.radioButton.setChecked(true);
			selectedRadio = holder.radioButton;
		}
		holder.titleSeparator.setTypeface(titleTypeface);
		holder.text.setTypeface(textTypeface);

		holder.listRow.setOnClickListener(new OnClickListener() {
			@Override
				public void onClick(View v) {
				// A row tap reports true, and the chapter-list button below reports false for the
				// same position.
				listener.onItemSelected(position, true);
			 }
		});

		holder.chapterListButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onItemSelected(position, false);
				}
		});

 		return rowView;
	}

	private static class ReciterHolder {
		ImageView icon;
		TextView text,titleSeparator;
		RadioButton radioButton;
		LinearLayout listRow;
		ImageView chapterListButton;
	}

}
