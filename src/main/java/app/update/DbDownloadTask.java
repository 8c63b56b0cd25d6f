/*
 * Runs an update on an AsyncTask. doInBackground streams the HTTP body from url into a private
 * file with OkHttp, publishing each new whole percentage below 100, then sends 100 and passes
 * release to GpuDataQuery.importGpuDatabase on the same background thread. The listeners run on
 * the main thread: progressListener for every published value, and finishedListener once with the
 * result, which onCancelled always reports as 1.
 */
package app.update;

import android.content.Context;
import android.os.AsyncTask;

import app.consent.GpuDataQuery;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a database update to files/tmp_dl, reporting the percentage, and imports it once the
 * download is complete (progress 100). Results: 0 done, 1 cancelled, -4 download failed, any other
 * value is the import's error code.
 */
public class DbDownloadTask extends AsyncTask<Void, Integer, Integer> {

    public URL url;
    public int release;
    public Context context;
    public FinishedListener finishedListener;
    public ProgressListener progressListener;

    public DbDownloadTask(URL url, int release, Context context, FinishedListener finishedListener, ProgressListener progressListener) {
        this.url = url;
        this.release = release;
        this.context = context;
        this.finishedListener = finishedListener;
        this.progressListener = progressListener;
    }

    @Override
    public Integer doInBackground(Void... params) {
        // Each task creates its own client, and execute blocks this background thread until the
        // response headers arrive.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        // try-with-resources closes the response, and its body with it, on every return path,
        // including the cancel return.
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return -4;
            }
            // Without a known length no percentage can be given until the end.
            long total = body.contentLength();
            long done = 0;
            // Starts at -1 so the first chunk is always published, even at 0 percent.
            int lastPercent = -1;
            // MODE_PRIVATE replaces any earlier tmp_dl, so bytes from a previous download are
            // never mixed into this one.
            try (InputStream in = body.byteStream(); FileOutputStream out = context.openFileOutput("tmp_dl", Context.MODE_PRIVATE)) {
                byte[] buffer = new byte[16384];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    // Checked once per read, so a cancel takes effect after at most one more chunk
                    // of up to 16 KB.
                    if (isCancelled()) {
                        return 1;
                    }
                    out.write(buffer, 0, count);
                    done += count;
                    // Example: 5,000,000 of 20,000,000 bytes gives 500,000,000 / 20,000,000 = 25.
                    // The product is kept in long so it cannot overflow on large files, and an
                    // unknown length (-1) keeps percent at 0.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // 100 is kept for the import that follows the download.
                    if (percent != lastPercent && percent < 100) {
                        lastPercent = percent;
                        publishProgress(percent);
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
            // Any network or file error, including one thrown while writing, ends as the same -4.
            return -4;
        }
        // Reached only after the whole body has been written and both streams are closed.
        publishProgress(100);
        // The import's return code becomes the task result unchanged, so any value other than 0, 1
        // and -4 comes from it.
        return GpuDataQuery.importGpuDatabase(false, release, context);
    }

    @Override
    public void onProgressUpdate(Integer... progress) {
        // The array holds the single value given to that publishProgress call.
        progressListener.onProgress(progress);
    }

    @Override
    public void onPostExecute(Integer result) {
        finishedListener.onFinished(result);
    }

    @Override
    public void onCancelled(Integer result) {
        // The result from doInBackground is dropped, so a cancel reports 1 even if another code
        // was returned.
        finishedListener.onFinished(1);
    }

    public interface FinishedListener {
        void onFinished(Integer result);
    }

    public interface ProgressListener {
        void onProgress(Integer[] progress);
    }
}
