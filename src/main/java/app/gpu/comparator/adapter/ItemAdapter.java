package app.gpu.comparator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalvarel.gpul.R;

import app.model.GpuTag;

import java.util.ArrayList;

/**
 * Shows each GpuTag's label in a single text row. Resource 0 is passed to super because getView
 * inflates item_list itself.
 */
public class ItemAdapter  extends ArrayAdapter<GpuTag> 
{

    public ItemAdapter(Context context, ArrayList<GpuTag> items) {
       super(context, 0, items);
    }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      // Get the data item for this position
      GpuTag item = getItem(position);    
      // Check if an existing view is being reused, otherwise inflate the view
      if (convertView == null) {
         // Passing parent with false applies the parent's layout params without attaching; the
         // list attaches the row.
         convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_list, parent, false);
      }
     
      TextView textItem = (TextView) convertView.findViewById(R.id.text1);
      
      textItem.setText(item.label);

      return convertView;
   }
}
