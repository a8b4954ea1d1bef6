/*
 * Shows translators as a single-choice list, each row labelled with the translator's name and the
 * language title in parentheses. The choice is kept in ObjectCache under "translatorarray". A row
 * is checked when it is the in-memory selectedPosition or when its label matches the saved entry's
 * label, compared without regard to case. Tapping the radio moves the check and saves the entry;
 * tapping the row also saves it, sets selectedPosition, and passes the position to the
 * DataListener.
 */
package app.adapter;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.model.TranslatorObject;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import app.core.ObjectCache;
import app.listener.DataListener;

import java.util.List;

public class TranslatorAdapter extends ArrayAdapter<TranslatorObject> {
    private final String tag = "tafsirAdapter";

    private LayoutInflater inflater;
    private Context context;
    private RadioButton selectedRadio;
    private int selectedPosition = -1;
    private String selectedName = "";
    private List<TranslatorObject> translators;
    DataListener selectionListener;
    ObjectCache prefStore;

    public TranslatorAdapter(Context context, final List<TranslatorObject> translators, DataListener selectionListener) {
        super(context, R.layout.singlechoicelistitem, translators);
        this.context = context;
        this.translators = translators;
        this.selectionListener = selectionListener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        prefStore = new ObjectCache(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TranslatorViewHolder holder = null;
        if (convertView == null) {
            holder = new TranslatorViewHolder();
            convertView = inflater.inflate(R.layout.singlechoicelistitem, parent, false);

            holder.layout = (LinearLayout) convertView.findViewById(R.id.lvRowTafseer);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            holder.titleSeparator = (TextView) convertView.findViewById(R.id.title_separator);
            holder.radioButton = (RadioButton) convertView.findViewById(R.id.radioBtn);

            convertView.setTag(holder);
        } else {
            holder = (TranslatorViewHolder) convertView.getTag();
        }
        // The position tag is read back by the row click handler further down.
        holder.layout.setTag(position);
        // Unchecks the previous radio when another row is picked, then records this radio and
        // saves the entry without notifying the listener.
        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position != selectedPosition && selectedRadio != null) {
                    selectedRadio.setChecked(false);
                }
                selectedName = "";
                selectedPosition = position;
                selectedRadio = (RadioButton) view;
                prefStore.put("translatorarray", translators.get(position));
            }
        });

        String cTafsirObject = translators.get(position).getTranslatorsName();
        if (selectedName.equals(cTafsirObject)) {
            selectedPosition = position;
        }
        // Both branches set the state, so a recycled radio never carries over the last row's
        // check.
        if (selectedPosition != position) {
            holder.radioButton.setChecked(false);
        } else {
            holder.radioButton.setChecked(true);
            selectedRadio = holder.radioButton;
        }
        // A name N with language L shows as "N(L)", with no space before the parenthesis; the
        // saved-entry match below builds the same form.
        holder.text.setText(translators.get(position).getTranslatorsName() + "(" + translators.get(position).getLanguagesTitle() + ")");
        // Only the row at index 5 shows the title separator; every other row hides it.
        if (position == 5) {
            holder.titleSeparator.setVisibility(View.VISIBLE);
        } else {
            holder.titleSeparator.setVisibility(View.GONE);
        }

        // Matching on the full label keeps two translators with the same name but different
        // languages apart. A missing saved entry throws while its label is built; the exception is
        // printed and skipped, leaving the state set above.
        try {
            TranslatorObject obj = (TranslatorObject) prefStore.get("translatorarray", TranslatorObject.class);

            String ctranslators =
                    translators.get(position).getTranslatorsName() + "(" +
                            translators.get(position).getLanguagesTitle() + ")";
            String prefs = obj.getTranslatorsName() + "(" + obj.getLanguagesTitle() + ")";

            if (ctranslators.equalsIgnoreCase(prefs)) {
                holder.radioButton.setChecked(true);
                selectedRadio = holder.radioButton;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The tag holds the same position captured here. This handler sets selectedPosition but
        // does not move the radio check itself; the change shows only when the row is bound again.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (Integer) v.getTag();
                selectedName = "";
                selectedPosition = position;
                prefStore.put("translatorarray", translators.get(pos));
                selectionListener.onItemSelected(pos, true);
            }
        });

        return convertView;
    }

    private static class TranslatorViewHolder {
        LinearLayout layout;
        ImageView icon;
        TextView text, titleSeparator;
        RadioButton radioButton;
    }
}
