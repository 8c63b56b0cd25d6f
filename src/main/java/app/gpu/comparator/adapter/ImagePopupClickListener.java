/*
 * Opens a dialog with the full-size GPU image when the summary thumbnail is tapped. It takes the
 * host fragment and the author caption from the GpuSpecAdapter it was built with and stores the
 * new Dialog in the host's imageDialog field. It then sizes the image on small screens, loads it
 * through Glide with an ImageLoadListener holding the dialog's progress bar, logs a view_image
 * analytics event and shows the dialog, with DismissClickListener set on the image.
 */
package app.gpu.comparator.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalvarel.gpul.R;

import app.AppRequestBuilder;
import app.AppRequestManager;
import gpu.ui.DismissClickListener;
import gpu.ui.GpuInfoFragment;
import gpu.ui.ImageLoadListener;

import java.util.Objects;

public class ImagePopupClickListener implements View.OnClickListener {

    public final GpuSpecAdapter adapter;
    public final String imageUrl;

    public ImagePopupClickListener(GpuSpecAdapter adapter, String imageUrl) {
        this.adapter = adapter;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        GpuInfoFragment host = adapter.host;
        String author = adapter.author;
        // Throws NullPointerException at once if the adapter has no host.
        Objects.requireNonNull(host);
        // The dialog is kept on the host, and each tap replaces the previous reference.
        Window window = (host.imageDialog = new Dialog(host.getActivity())).getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Window features must be requested before setContentView, or Android throws.
        host.imageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        host.imageDialog.setContentView(R.layout.image_popup);
        ImageView imageView = (ImageView) host.imageDialog.findViewById(R.id.imageGpu);
        ProgressBar progressBar = (ProgressBar) host.imageDialog.findViewById(R.id.pbLoadImage);
        progressBar.getIndeterminateDrawable()
                .setColorFilter(ContextCompat.getColor(host.getActivity(), R.color.colorProgressbar), PorterDuff.Mode.SRC_IN);
        TextView authorView = (TextView) host.imageDialog.findViewById(R.id.textImageAuthor);
        DisplayMetrics displayMetrics = host.getResources().getDisplayMetrics();
        // Pixels divided by density give dp: 1080 px at density 3.0 is 360 dp.
        int widthDp = (int) (displayMetrics.widthPixels / displayMetrics.density);
        int heightDp = (int) (displayMetrics.heightPixels / displayMetrics.density);
        // on small screens the image is scaled to fit the shorter side
        if (widthDp <= 320 || heightDp < 400) {
            double sizeDp;
            if (widthDp < heightDp) {
                sizeDp = widthDp * 0.95;
            } else {
                sizeDp = heightDp * 0.75;
            }
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = (int) (displayMetrics.density * sizeDp);
            layoutParams.height = (int) (sizeDp * displayMetrics.density);
            imageView.requestLayout();
        }
        authorView.setText(host.getString(R.string.txtAuthor) + ": " + author);
        Activity activity = host.getActivity();
        // Glide needs an attached activity; a detached fragment throws here with this message
        // instead of starting a load.
        Objects.requireNonNull(activity,
                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        ((AppRequestBuilder) ((AppRequestManager) com.bumptech.glide.Glide.get(activity).getRequestManagerRetriever().get(activity)).asDrawable().load(imageUrl))
                .listener(new ImageLoadListener(host, progressBar)).into(imageView);
        Activity analyticsActivity = host.getActivity();
        Bundle bundle = new Bundle();
        // Event parameters come from the host's gpuId, gpuName and brandId, the last mapped to a
        // vendor name, not from the adapter's fields.
        bundle.putInt("item_id", host.gpuId);
        bundle.putString("item_name", host.gpuName);
        bundle.putString("item_category", "GPU");
        bundle.putString("item_brand", app.gpuinfo.util.GpuUtils.getVendorName(host.brandId));
        FirebaseAnalytics.getInstance(analyticsActivity).logEvent("view_image", bundle);
        imageView.setOnClickListener(new DismissClickListener(host));
        // Shown last, after the content, image load, analytics and dismiss handler are all set up.
        host.imageDialog.show();
    }
}
