/*
 * Lists TopGpuEntry rows with the GPU name and two buttons. The button found as btDelete saves the
 * row's GPU as a favorite through a background GpuDbTask and shows a toast with the outcome. The
 * compare button passes the row position to the ResultCallback. The adapter keeps its own Context
 * because the toast and string lookups run later, from the task's callback.
 */
package app.gpu.comparator.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvarel.gpul.R;

import app.GpuDbTask;
import app.consent.GpuOperation;
import app.consent.ResultCallback;
import app.model.TopGpuEntry;

import java.util.ArrayList;

public class FavoriteAdapter extends ArrayAdapter<TopGpuEntry>{

    public ResultCallback listener;
    public Context context;
    public FavoriteAdapter(Context context, ArrayList<TopGpuEntry> items, ResultCallback listener) {
        super(context, 0, items);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
         FavoriteHolder holder = null;
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            // Inflates with the list as parent but attachToRoot false, so the row gets the list's
            // layout params while the list itself adds the row.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_list_with_compare_and_star, parent, false);
            holder = new FavoriteHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.text1);
            holder.compareButton = (ImageButton) convertView.findViewById(R.id.btCompare);
            holder.deleteButton = (ImageButton) convertView.findViewById(R.id.btDelete);
            convertView.setTag(holder);
        }
        else holder = (FavoriteHolder) convertView.getTag();

        // Get the data item for this position
        final TopGpuEntry entry = getItem(position);    
        if (entry != null)
        {
            holder.nameView.setText(entry.name);
            // The click captures the entry of this bind, and the listener is replaced on each
            // bind, so a recycled row acts on the entry it now shows.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bundle carries the GPU id, brand id and name under the keys idGPU,
                    // idBrand and nameGPU for the SAVEGPUFAVORITE operation.
                    Bundle bundle = new Bundle();
                    bundle.putInt("idGPU", entry.gpuId);
                    bundle.putInt("idBrand", entry.brandId);
                    bundle.putString("nameGPU", entry.name);

                    GpuDbTask gpuDbTask = new GpuDbTask(GpuOperation.SAVEGPUFAVORITE, bundle, context, new GpuDbTask.ResultCallback() {
                    @Override
                        public void onResult(int result) {
                            // A result of 0 counts as success and shows the GPU name followed by
                            // the success text; any other value shows the insert error text.
                            String toastText = "";
                            if (result == 0)
                            {
                                toastText = entry.name + " " + context.getString(R.string.txtFavoriteAddOk);
                            }
                            else
                            {
                                toastText = context.getString(R.string.errInsertGpuFavorite);
                            }

                            Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show(); 
                        }
                    });

                    // The click returns at once, and the outcome reaches the user only through the
                    // toast in the callback.
                    gpuDbTask.execute();
                }
            });

            // The position is read back from the tag on click, which keeps a recycled button in
            // step with its current row.
            holder.compareButton.setTag(position);
            holder.compareButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   if (listener != null)
                       listener.onResult((Integer) view.getTag());
               }
            });
        }

        return convertView;
    }

    public static class FavoriteHolder
    {
        public TextView nameView;
        public ImageButton compareButton;
        public ImageButton deleteButton;
    }

}
