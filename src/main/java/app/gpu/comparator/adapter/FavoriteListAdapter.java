/*
 * Binds TopGpuEntry items to rows that each show a numbered name and two buttons, recycling row
 * views through a FavoriteHolder kept in each view's tag. One button builds a Bundle from the
 * entry and runs a GpuDbTask with SAVEGPUFAVORITE in the background, then reports the result in a
 * toast. The other button passes the row's position to the ResultCallback supplied by the caller.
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

public class FavoriteListAdapter extends ArrayAdapter<TopGpuEntry> {

    /**
     * Kept for the toasts and the task built inside the click handlers; listener may be null, and
     * then compare taps do nothing.
     */
    public Context context;
    public ResultCallback listener;

    public FavoriteListAdapter(Context context, ArrayList<TopGpuEntry> objects, ResultCallback listener) {
        // Resource id 0 is passed because getView inflates its own layout, so ArrayAdapter's
        // default row is never used.
        super(context, 0, objects);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FavoriteHolder holder;
        // Layout and child lookups happen only for a new view; a recycled view returns its holder
        // from the tag, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_list_with_compare_and_star, parent, false);
            holder = new FavoriteHolder();
            holder.nameView = convertView.findViewById(R.id.text1);
            holder.compareButton = convertView.findViewById(R.id.btCompare);
            holder.deleteButton = convertView.findViewById(R.id.btDelete);
            convertView.setTag(holder);
        } else {
            holder = (FavoriteHolder) convertView.getTag();
        }

        final TopGpuEntry e = getItem(position);

        if (e != null) {

            // Numbering is 1-based: position 0 with name "X" shows "1. X".
            holder.nameView.setText(String.valueOf(position + 1) + ". " + e.name);

            // Listeners are reattached on every bind so that a recycled view acts on the entry it
            // now shows, not on the one it showed before.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle params = new Bundle();
                    params.putInt("idGPU", e.gpuId);
                    params.putInt("idBrand", e.brandId);
                    params.putString("nameGPU", e.name);
                    GpuDbTask task = new GpuDbTask(GpuOperation.SAVEGPUFAVORITE, params, context, new GpuDbTask.ResultCallback() {
                        @Override
                        public void onResult(int status) {
                            // Status 0 counts as success and any other value as failure.
                            if (status == 0) {
                                String text = e.name + " " + context.getString(R.string.txtFavoriteAddOk);
                                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                            } else {
                                String text = context.getString(R.string.errInsertGpuFavorite);
                                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    task.execute();
                }
            });

            // The position goes into the button's tag and is read back on click, so the callback
            // gets this row's index; the int cast relies on the tag set here.
            holder.compareButton.setTag(position);
            holder.compareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onResult((int) v.getTag());
                    }
                }
            });
        }

        return convertView;
    }

    public static class FavoriteHolder {
        public TextView nameView;
        public ImageButton compareButton;
        public ImageButton deleteButton;
    }
}
