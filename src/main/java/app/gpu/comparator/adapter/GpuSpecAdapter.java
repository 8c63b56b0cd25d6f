/*
 * Renders one GPU's spec entries in five row layouts, chosen per entry by its kind through
 * getItemViewType. Most rows copy the entry's name and value into recycled holders. The summary
 * row ignores the entry and draws on the adapter's own gpuType, gpuId and GpuIds, loading a vendor
 * icon or a remote thumbnail with Glide and filling up to three progress bars. Once the thumbnail
 * loads and a host is set, tapping it runs an ImagePopupClickListener that reads host and author
 * back from this adapter.
 */
package app.gpu.comparator.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvarel.gpul.CustomViews.SummarySpecProgressBar;
import com.dalvarel.gpul.R;

import app.AppRequestBuilder;
import app.AppRequestManager;
import app.model.GpuIds;
import app.model.GpuSpecEntry;
import gpu.ui.GpuInfoFragment;
import app.text.TextUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Shows one GPU's spec list. Each entry's kind picks the row: 1 group header, 2 notes, 3
 * summary with image and bars, 4 unreleased banner, any other value a name/value row.
 */
public class GpuSpecAdapter extends ArrayAdapter<GpuSpecEntry> {

    /**
     * The same list handed to ArrayAdapter, read directly by getItemViewType.
     */
    public ArrayList<GpuSpecEntry> items;
    public Context context;
    /**
     * May be null; then the loaded thumbnail gets no tap handler.
     */
    public GpuInfoFragment host;
    /**
     * Only a value above 0 enables the remote image; 0 or less shows the default icon alone.
     */
    public int gpuId;
    /**
     * Picks the icon and the cores label: 1 and 2 each have their own, and any other value falls
     * to the default.
     */
    public int gpuType;
    /**
     * Never null after construction: a null argument becomes "", so the popup caption then shows
     * the label with nothing after it.
     */
    public String author;
    /**
     * Read without null checks whenever a kind 3 row is bound, so it must be set if the list holds
     * such a row.
     */
    public GpuIds specs;

    public GpuSpecAdapter(Context context, GpuInfoFragment host, ArrayList<GpuSpecEntry> data, int gpuType, int gpuId, String author, GpuIds specs) {
        super(context, 0, data);
        this.items = data;
        this.context = context;
        this.host = host;
        this.gpuType = gpuType;
        this.gpuId = gpuId;
        if(author != null){
            this.author = author;
        } else {
            this.author = "";
        }
        this.specs = specs;
    }

    @Override
    public int getItemViewType(int position) {
        // The kind is the view type. ListView requires it to lie in 0..getViewTypeCount()-1, so
        // kinds must stay within 0–4.
        return items.get(position).kind;
    }

    @Override
    public int getViewTypeCount() {
        // Covers kinds 0–4; raise this before adding a new kind, or recycling fails.
        return 5;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView always comes from the same view type, so its tag holds the
        // matching holder class and the casts below hold.
        int type = getItemViewType(position);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        switch (type) {
            case 1: {
                GroupHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_info_group, parent, false);
                    holder = new GroupHolder();
                    holder.label = (TextView) convertView.findViewById(R.id.groupName);
                    convertView.setTag(holder);
                } else {
                    holder = (GroupHolder) convertView.getTag();
                }
                GpuSpecEntry entry = getItem(position);
                if (entry != null) {
                    holder.label.setText(entry.name);
                }
                break;
            }
            case 2: {
                InfoHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_info_notes, parent, false);
                    holder = new InfoHolder();
                    holder.name = (TextView) convertView.findViewById(R.id.specificacionName);
                    holder.value = (TextView) convertView.findViewById(R.id.specificacionValue);
                    convertView.setTag(holder);
                } else {
                    holder = (InfoHolder) convertView.getTag();
                }
                GpuSpecEntry entry = getItem(position);
                if (entry != null) {
                    holder.name.setText(entry.name);
                    holder.value.setText(entry.value);
                }
                break;
            }
            case 3: {
                SummaryHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_summary_specs_gpu, parent, false);
                    holder = new SummaryHolder();
                    holder.icon = convertView.findViewById(R.id.imgCPU);
                    holder.coresBar = convertView.findViewById(R.id.sspb_sp);
                    holder.clockBar = convertView.findViewById(R.id.sspb_clk);
                    holder.memoryBar = convertView.findViewById(R.id.sspb_mem);
                    convertView.setTag(holder);
                } else {
                    holder = (SummaryHolder) convertView.getTag();
                }

                // The default icon also serves as Glide's placeholder and error image, so a
                // pending or failed load still shows the vendor icon.
                Drawable def = null;
                switch (gpuType) {
                    case 1:
                        def = context.getDrawable(R.drawable.icon_gpu_nvidia);
                        break;
                    case 2:
                        def = context.getDrawable(R.drawable.icon_gpu_intel);
                        break;
                    default:
                        def = context.getDrawable(R.drawable.icon_gpu_amd);
                }

                if (gpuId > 0) {
                    // With false, only preferences not yet set get their defaults from the xml, so
                    // a user's choice is kept and the first run reads the xml default.
                    PreferenceManager.setDefaultValues(context, R.xml.user_settings, false);
                    if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("allow_show_gpu_images", true)) {
                        // The two URLs differ only by the thumbnails segment: gpuType 1 and gpuId
                        // 42 give ".../1/thumbnails/42.jpg" for the row and ".../1/42.jpg" for the
                        // popup.
                        final String imgThumbUrl = TextUtils.newBuilderWith("https://www.gpu-images.example/images/gpus/").append(gpuType).append("/thumbnails/").append(gpuId).append(".jpg").toString();
                        final String imgUrl = TextUtils.newBuilderWith("https://www.gpu-images.example/images/gpus/").append(gpuType).append("/").append(gpuId).append(".jpg").toString();

                        ((AppRequestBuilder) ((AppRequestManager) com.bumptech.glide.Glide.with(context)).asDrawable().load(imgThumbUrl)).listener(new com.bumptech.glide.request.RequestListener() {
                            @Override
                            public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                // once the thumbnail is shown, a tap opens the full-size image
                                if (host != null) {
                                    holder.icon.setOnClickListener(new ImagePopupClickListener(GpuSpecAdapter.this, imgUrl));
                                }
                                // Returning false in both callbacks leaves it to Glide to put the
                                // image or the error drawable into the view.
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException exception, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
                                return false;
                            }
                        }).placeholder(def).error(def).into(holder.icon);
                    } else {
                        // Image display turned off in the preferences.
                        holder.icon.setImageDrawable(def);
                    }
                } else {
                    holder.icon.setImageDrawable(def);
                }

                // Bars are only ever made visible here, never hidden. The cores bar needs cores
                // > 0, the clock bar always shows, with "N/A" for 0 or less, and the memory bar
                // needs memorySize > 0.
                if (specs.cores > 0) {
                    if (holder.coresBar != null) {
                        holder.coresBar.setVisibility(View.VISIBLE);
                        holder.coresBar.setSpecProgress(specs.cores);
                        holder.coresBar.setSpecTextValue(String.valueOf(specs.cores));
                        switch (gpuType) {
                            case 1:
                                holder.coresBar.setSpecTextName(context.getString(R.string.gpu_cuda_cores));
                                break;
                            case 2:
                                holder.coresBar.setSpecTextName(context.getString(R.string.gpu_cores));
                                break;
                            default:
                                holder.coresBar.setSpecTextName(context.getString(R.string.gpu_sp));
                        }
                    }
                }
                if (holder.clockBar != null) {
                    holder.clockBar.setVisibility(View.VISIBLE);
                    // Progress is set even when the clock is 0 or less; only the text switches to
                    // "N/A".
                    holder.clockBar.setSpecProgress(specs.coreClock);
                    if (specs.coreClock > 0) {
                        holder.clockBar.setSpecTextValue(String.valueOf(specs.coreClock) + " " + context.getString(R.string.txtMHz));
                    } else {
                        holder.clockBar.setSpecTextValue("N/A");
                    }
                }
                if (holder.memoryBar != null && specs.memorySize > 0) {
                    holder.memoryBar.setVisibility(View.VISIBLE);
                    holder.memoryBar.setSpecProgress(specs.memorySize);
                    String text = "";
                    // Values under 1024 show as MB; larger ones are divided by 1024 with up to two
                    // decimals, so 1000 gives "1000 MB", 1536 gives "1.5 GB" and 2048 gives "2
                    // GB".
                    if (specs.memorySize < 1024) {
                        text = String.valueOf(specs.memorySize) + " MB";
                    } else {
                        final DecimalFormat decimalFormat = new DecimalFormat("###0.##");
                        text = decimalFormat.format(specs.memorySize / 1024.0f) + " GB";
                    }
                    holder.memoryBar.setSpecTextValue(text);
                }
                break;
            }

            case 4:
                // The unreleased banner has no holder or data, so a recycled view is returned
                // unchanged.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_unreleased, parent, false);
                }
                break;

            // Kind 0 and any unmatched kind land here; it uses the same InfoHolder as kind 2 with
            // a different layout.
            default: {
                InfoHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_info_new, parent, false);
                    holder = new InfoHolder();
                    holder.name = (TextView) convertView.findViewById(R.id.specificacionName);
                    holder.value = (TextView) convertView.findViewById(R.id.specificacionValue);
                    convertView.setTag(holder);
                } else {
                    holder = (InfoHolder) convertView.getTag();
                }
                final GpuSpecEntry entry = getItem(position);
                if (entry != null) {
                    holder.name.setText(entry.name);
                    holder.value.setText(entry.value);
                }
            }
        }
        return convertView;
    }

    public static class InfoHolder {
        public TextView name;
        public TextView value;
    }

    public static class GroupHolder {
        public TextView label;
    }

    /**
     * Fields start null and each bar is null-checked before use, so a summary layout without one
     * of the bar ids just skips that bar.
     */
    public static class SummaryHolder {
        public ImageView icon = null;
        public SummarySpecProgressBar coresBar = null;
        public SummarySpecProgressBar clockBar = null;
        public SummarySpecProgressBar memoryBar = null;
    }
}
