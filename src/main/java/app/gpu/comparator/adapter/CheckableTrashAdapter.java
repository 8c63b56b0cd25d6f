/*
 * Shows each TopGpuEntry in a row with its name, a checkbox bound to the entry's saveHistory flag,
 * and a delete button. Ticking the box, or tapping anywhere on the row, writes the new state
 * straight into the entry object. The caller's list therefore holds the choices with no separate
 * save step. The delete button reports the row's position to the ResultCallback, and the caller
 * decides what to remove.
 */
package app.gpu.comparator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalvarel.gpul.R;

import app.consent.ResultCallback;
import app.model.TopGpuEntry;

import java.util.ArrayList;

public class CheckableTrashAdapter extends ArrayAdapter<TopGpuEntry> {

    public ResultCallback listener;
    /**
     * The same list is passed to the ArrayAdapter superclass, so index i here and getItem(i) give
     * the same entry.
     */
    public ArrayList<TopGpuEntry> items;
    public CheckableTrashAdapter(Context context, ArrayList<TopGpuEntry> items, ResultCallback listener) {
        super(context, 0, items);

        this.items = items;
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are looked up once per inflated row and kept in the row's tag, so a recycled row
        // reuses them without new findViewById calls.
        CheckableHolder holder = null;
       // Check if an existing view is being reused, otherwise inflate the view
       if (convertView == null) {
          convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_list_with_trash_checkable, parent, false);
          holder = new CheckableHolder();
          holder.nameView = (TextView) convertView.findViewById(R.id.text1);
          holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
          holder.deleteButton = (ImageButton) convertView.findViewById(R.id.btDelete);
          convertView.setTag(holder);
       }
       else holder = (CheckableHolder) convertView.getTag();
    	  
       // Get the data item for this position
       final TopGpuEntry entry = getItem(position);  
       if (entry != null)
       {
           holder.checkBox.setTag(items.get(position));
           // The listener is replaced before setChecked below. On a recycled row the old listener
           // still points at the previous entry, and calling setChecked first would write this
           // row's state into that other entry.
           holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {        
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    entry.saveHistory = b;
                }
           });
           holder.checkBox.setChecked(entry.saveHistory);
           final CheckableHolder rowHolder = holder;
           convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles through the checkbox rather than the field, so the checkbox's
                    // listener updates entry.saveHistory and the box redraws in one step.
                    rowHolder.checkBox.setChecked(entry.saveHistory ? false : true);
                }
            });
           
          holder.nameView.setText(entry.name);
          // The position is stored in the tag and read back on click, so a recycled button reports
          // the row it currently shows.
          holder.deleteButton.setTag(position);

           holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onResult((Integer) view.getTag());
                }
           });
       }

       return convertView;
    }

    public static class CheckableHolder
    {
        public TextView nameView;
        public CheckBox checkBox;
        public ImageButton deleteButton;
    }
}
