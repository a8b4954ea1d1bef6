/*
 * Lists a verse's translations in a popup, each row showing the language title, translator name
 * and translation text. A tapped row's position is reported through DataListener.onItemSelected.
 * Rows are recycled through a PopupViewHolder kept in the view tag, which looks up the three text
 * views and sets their fonts once for each new row.
 */
package app.adapter;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.model.TranslationWRTPage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.core.QuranDataManager;
import app.listener.DataListener;

import java.util.ArrayList;

public class TranslationPopupAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater = null;
    private ArrayList<TranslationWRTPage> translations;
    private DataListener listener;
    Typeface textTypeface;
    Typeface languageTypeface;

    // Constructors
    public TranslationPopupAdapter(Activity a, ArrayList<TranslationWRTPage> d, DataListener l) {
        languageTypeface = QuranDataManager.getInstance(activity).loadArabicMediumFont();
        textTypeface = QuranDataManager.getInstance(activity).getBoldFont();
        activity = a;
        translations = d;
        this.listener = l;
        inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return translations != null ? translations.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return translations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Any exception during binding is ignored, and convertView is returned in whatever state
        // it had reached.
        try {
            PopupViewHolder popupHolder;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with a null parent, so the row root's layout parameters are not
                // applied.
                convertView = inflater.inflate(R.layout.row_translator_popup, null);

                popupHolder = new PopupViewHolder(convertView);

                convertView.setTag(popupHolder);
            } else {
                popupHolder = (PopupViewHolder) convertView.getTag();
            }
            // The language title is followed by " : " so it reads as a label before the
            // translator's name.
            popupHolder.languageView.setText(translations.get(position).getLanguagesTitle() + " : ");
            popupHolder.nameView.setText(translations.get(position).getTranslatorsName());
            popupHolder.textView.setText(translations.get(position).getTranslationText());

            // The listener is replaced on each bind, so it reports this row's position and not the
            // recycled row's.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemSelected(position, true);
                }
            });
        } catch (Exception e) {
        }
        return convertView;
    }

    /**
     * Built only for newly inflated rows. It reads the outer activity field for fonts: the
     * black-weight font for language and name, the light font for the translation text.
     */
    class PopupViewHolder {
        public TextView languageView;
        public TextView nameView;
        public TextView textView;

        public PopupViewHolder(View itemView) {
            languageView = (TextView) itemView.findViewById(R.id.tvTPReciterLanguage);
            nameView = (TextView) itemView.findViewById(R.id.tvTPReciterName);
            textView = (TextView) itemView.findViewById(R.id.tvTPAyahTranslation);

            languageView.setTypeface(QuranDataManager.getInstance(activity).getGothamBlackFont());
            nameView.setTypeface(QuranDataManager.getInstance(activity).getGothamBlackFont());
            textView.setTypeface(QuranDataManager.getInstance(activity).getGothamLightFont());
        }

    }
}
