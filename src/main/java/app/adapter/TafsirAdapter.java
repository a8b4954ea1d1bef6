/*
 * Shows tafsir names as a single-choice list with a radio button per row, and keeps the chosen
 * entry in ObjectCache under the "TAFSIRARRAY" key. A row's check state comes first from the
 * in-memory selectedPosition, then from the saved entry, whose name is compared without regard to
 * case. Tapping the radio moves the check and saves the entry. Tapping the row saves the entry and
 * tells the DataListener which position was picked.
 */
package app.adapter;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.model.TafsirObject;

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

public class TafsirAdapter extends ArrayAdapter<TafsirObject> {
    private final String tag = "tafsirAdapter";

    private LayoutInflater inflater;
    private Context context;
    private RadioButton selectedRadio;
    /**
     * -1 means no row has been chosen in this adapter yet.
     */
    private int selectedPosition = -1;
    private String selectedName = "";
    private List<TafsirObject> tafsirs;
    private DataListener selectionListener;
    ObjectCache prefStore;
    private TafsirAdapter self;

    public TafsirAdapter(Context context, final List<TafsirObject> tafsirs, DataListener listener) {
        super(context, R.layout.singlechoicelistitem, tafsirs);
        this.context = context;
        self = this;
        this.tafsirs = tafsirs;
        this.selectionListener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        prefStore = new ObjectCache(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        TafsirViewHolder holder = null;
        if (convertView == null) {
            holder = new TafsirViewHolder();
            convertView = inflater.inflate(R.layout.singlechoicelistitem, parent, false);

            holder.layout = (LinearLayout) convertView.findViewById(R.id.lvRowTafseer);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            holder.titleSeparator = (TextView) convertView.findViewById(R.id.title_separator);
            holder.radioButton = (RadioButton) convertView.findViewById(R.id.radioBtn);

            convertView.setTag(holder);
        } else {
            holder = (TafsirViewHolder) convertView.getTag();
        }

        // Rebuilt on each bind to capture the current position. It unchecks the previously checked
        // radio when a different row is picked, then records this radio and saves the entry; it
        // does not call the selection listener.
        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position != selectedPosition && selectedRadio != null) {
                    selectedRadio.setChecked(false);
                }
                selectedName = "";
                selectedPosition = position;
                selectedRadio = (RadioButton) view;
                prefStore.put("TAFSIRARRAY", tafsirs.get(position));
            }
        });

        String cTafsirObject = tafsirs.get(position).getName();
        if (selectedName.equals(cTafsirObject)) {
            selectedPosition = position;
        }
        // Both branches set the check state, so a recycled radio never keeps its old state.
        if (selectedPosition != position) {
            holder.radioButton.setChecked(false);
        } else {
            holder.radioButton.setChecked(true);
            selectedRadio = holder.radioButton;
        }
        // The position is stored in the layout's tag and read back by the row click handler.
        holder.layout.setTag(position);
        holder.text.setText(tafsirs.get(position).getName());
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (Integer) v.getTag();
                prefStore.put("TAFSIRARRAY", tafsirs.get(pos));
                selectionListener.onItemSelected(pos, true);
            }
        });
        // Only the row at index 5 shows the title separator; every other row hides it.
        if (position == 5) {
            holder.titleSeparator.setVisibility(View.VISIBLE);
        } else {
            holder.titleSeparator.setVisibility(View.GONE);
        }

        // A saved entry with a matching name can turn the check on even when selectedPosition
        // points elsewhere. A missing entry or a failed read falls into the empty catch and leaves
        // the state set above.
        try {
            TafsirObject prefSaved = (TafsirObject) prefStore.get("TAFSIRARRAY", TafsirObject.class);

            String savedTafsir =
                    tafsirs.get(position).getName();
            String savedPref = (prefSaved.getName());

            if (savedTafsir.equalsIgnoreCase(savedPref)) {
                holder.radioButton.setChecked(true);
                selectedRadio = holder.radioButton;
            }
        } catch (Exception e) {
        }

        return convertView;
    }


    private static class TafsirViewHolder {
        LinearLayout layout;
        ImageView icon;
        TextView text, titleSeparator;
        RadioButton radioButton;
    }
}
