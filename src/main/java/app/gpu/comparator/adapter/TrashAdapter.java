/*
 * Shows each TopGpuEntry as its name beside a delete button whose click reports the row position
 * to the ResultCallback; the caller does any removal.
 */
package app.gpu.comparator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalvarel.gpul.R;

import app.consent.ResultCallback;
import app.model.TopGpuEntry;

import java.util.ArrayList;

public class TrashAdapter extends ArrayAdapter<TopGpuEntry> {

    public ResultCallback listener;
    public TrashAdapter(Context context, ArrayList<TopGpuEntry> items, ResultCallback listener) {
        super(context, 0, items);

        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       // Get the data item for this position
       TopGpuEntry item = getItem(position);   
       // Check if an existing view is being reused, otherwise inflate the view
       if (convertView == null) {
          convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_list_with_trash, parent, false);
       }
      
       // No holder is used here: both views are looked up on every bind, whether the row is
       // recycled or not.
       TextView textItem = (TextView) convertView.findViewById(R.id.text1);
       ImageButton btDel = (ImageButton) convertView.findViewById(R.id.btDelete);
      
       textItem.setText(item.name);
       // Storing the position in the tag and reading it on click keeps a recycled button reporting
       // its current row.
       btDel.setTag(position);
       
       btDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onResult((Integer) view.getTag());
            }
           });

       return convertView;
    }
}
