/*
 * Shows an about screen: applies the app locale, sets the title from this activity's manifest
 * label, shows the installed version name, and wires three text views to open the website, open
 * the privacy policy page, or show the bundled open source licenses in a dialog. The dialog title
 * and button strings are read once in onCreate and kept in fields that the licenses click listener
 * reads later. A missing package record is reported to Crashlytics and the screen stays open. A
 * null pointer during setup is reported and closes the activity.
 */
package com.dalvarel.gpul;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;


import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.gpuinfo.util.GpuUtils;

public class AboutActivity extends AppCompatActivity {

    /**
     * Holds the activity itself; the licenses dialog builder uses it as its context.
     */
    public Context context;
    public String okButtonText;
    public String licensesTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.context = this;

        GpuUtils.applyLocale(this);

        // Set the activity's title dynamically from the manifest.
        try {
            PackageManager pm = getPackageManager();
            ActivityInfo info = pm.getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            int labelRes = info.labelRes;
            // labelRes is 0 when the manifest gives this activity no resource label, and then the
            // default title is kept.
            if (labelRes != 0) {
                setTitle(labelRes);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // The activity should be present in the manifest; ignore if not.
        }

        // Both strings are read here, during onCreate, so the licenses click listener only has to
        // read these fields when the dialog opens.
        licensesTitle = this.getString(R.string.action_licenses);
        okButtonText = this.getString(android.R.string.ok);

        setContentView(R.layout.activity_about);

        // The window fills the display width, while its height wraps the inflated layout.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            TextView versionTxt = (TextView) this.findViewById(R.id.txtVersion);

            // The text is the txtVersion label, then ": ", then the versionName from the package
            // info.
            StringBuilder version = new StringBuilder().append(this.getResources().getString(R.string.txtVersion)).append(": ").append(info.versionName);
            versionTxt.setText(version);

            TextView websiteTxt = (TextView) this.findViewById(R.id.txtWeb);
            websiteTxt.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        Intent browserIntent = new Intent("android.intent.action.VIEW");
                        browserIntent.setData(Uri.parse("https://www.app-vendor.example/"));
                        startActivity(browserIntent);
                    } catch (ActivityNotFoundException e) {
                        Activity activity = AboutActivity.this;
                        String errorMessage = AboutActivity.this.getString(R.string.errOpenURL) + "\nhttps://www.app-vendor.example/";
                        Context context = activity.getApplicationContext();
                        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            TextView privacyPolicyTxt = (TextView) this.findViewById(R.id.txtPrivacyPolicy);
            privacyPolicyTxt.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        Intent browserIntent = new Intent("android.intent.action.VIEW");
                        browserIntent.setData(Uri.parse("https://www.app-vendor.example/privacy-policy/"));
                        startActivity(browserIntent);
                    } catch (ActivityNotFoundException e) {
                        Activity activity = AboutActivity.this;
                        String errorMessage = AboutActivity.this.getString(R.string.errOpenURL) + "\nhttps://www.app-vendor.example/privacy-policy/";
                        Context context = activity.getApplicationContext();
                        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            TextView openLicensesTxt = (TextView) this.findViewById(R.id.txtOpenLicenses);
            openLicensesTxt.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Show the "Open Source Licenses" in a dialog.
                    LayoutInflater inflater = LayoutInflater.from(AboutActivity.this);
                    // The layout is inflated with a null parent because the dialog takes it as its
                    // content view. The page is loaded from the app's assets folder.
                    WebView view = (WebView) inflater.inflate(R.layout.dialog_licenses, null);
                    view.loadUrl("file:///android_asset/open_source_licenses.html");

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert);
                    alertDialog.setTitle(licensesTitle);
                    alertDialog.setView(view);
                    // The listener is null, so the OK button only dismisses the dialog.
                    alertDialog.setPositiveButton(okButtonText, null);
                    alertDialog.show();
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            // Catch package name not found
            e.toString();
            // The failure is recorded and the screen stays open with whatever was set before it.
            FirebaseCrashlytics.getInstance().recordException(e);
        } catch (NullPointerException npe) {
            npe.toString();
            FirebaseCrashlytics.getInstance().recordException(npe);
            // This is reached, for example, when a view id is not found in the layout; the error
            // is recorded and the activity is closed.
            finish();
        }
    }
}
