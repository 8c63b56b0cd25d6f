/*
 * Static helpers for an Android GPU catalogue app: Firebase event logging, null-tolerant number
 * parsing, display formatting of GPU figures, and settings kept in the default SharedPreferences
 * (theme, locale, database status, last check time). The only state the methods share is those
 * preferences and files in the app's files directory. Updating the database takes two calls in
 * order: decryptUpdate writes the decrypted bytes to tmp_dc, then unzipPendingUpdate reads tmp_dc
 * and writes its first zip entry to tmp_uz. Both return 0 on success and a negative code on
 * failure instead of throwing.
 */
package app.gpuinfo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.model.TopGpuEntry;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalvarel.gpul.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class GpuUtils {

  /**
   * Logs a generic "action" event whose only parameter is the given name, so every action lands
   * under one event name and is told apart by action_name.
   */
  public static void logAction(Context mContext, String actionName) {



    Bundle params = new Bundle();
    params.putString("action_name", actionName);
    FirebaseAnalytics.getInstance(mContext).logEvent("action", params);
  }

  public static void logAddToFavorite(Context mContext, String gpuname) {

    // Analytics
    Bundle params = new Bundle();
    params.putString("item_name", gpuname);
    params.putString("item_category", "GPU");
    FirebaseAnalytics.getInstance(mContext).logEvent("add_to_favorite", params);
  }

  /**
   * The brand parameter comes from getVendorName, so a vendor id other than 0, 1 or 2 is logged
   * with an empty brand.
   */
  public static void logViewItem(Context mContext, int itemId, String gpuName, int vendorId) {

    // Analytics
    Bundle params = new Bundle();
    params.putInt("item_id", itemId);
    params.putString("item_name", gpuName);
    params.putString("item_category", "GPU");
    params.putString("item_brand", getVendorName(vendorId));
    FirebaseAnalytics.getInstance(mContext).logEvent("view_item", params);
  }

  /**
   * Hashes the package name with the algorithm named in a string resource and returns lowercase
   * hex, two characters per digest byte. The result is also the key material for decryptUpdate. If
   * the algorithm is unavailable, the exception goes to Crashlytics and the method returns an
   * empty string.
   */
  public static String getPackageHash(Context context) {

    MessageDigest md;
    String hash_type = context.getString(R.string.hash);

    try {

      md = MessageDigest.getInstance(hash_type);
      md.update(context.getPackageName().getBytes());

      byte byteData[] = md.digest();

      StringBuilder hexString = new StringBuilder();
      for (byte aByteData : byteData) {
        // Masking with 0xff turns the signed byte into 0..255 before conversion; a byte of 0x0A
        // gives "a", which the next line pads to "0a" so every byte takes exactly two characters.
        String hex = Integer.toHexString(0xff & aByteData);
        if (hex.length() == 1) hex = "0" + hex;
        hexString.append(hex);
      }
      return hexString.toString();

    } catch (NoSuchAlgorithmException e) {
      FirebaseCrashlytics.getInstance().recordException(e);
    }

    return "";
  }

  public static void measureView(View v, int w, int h, int sw1, int sh1) {
    v.getMeasuredWidth();
    v.getMeasuredHeight();
    // A GONE view is measured at 0x0 regardless of the requested size, and the given modes are
    // still applied to that zero.
    if (v.getVisibility() == View.GONE) {
      w = 0;
      h = 0;
    }

    v.measure(View.MeasureSpec.makeMeasureSpec(w, sw1), View.MeasureSpec.makeMeasureSpec(h, sh1));
    v.getMeasuredWidth();
    v.getMeasuredHeight();
  }

  /**
   * Measure View by width and height, with an exact width and an at-most height
   *
   * @param v view that should be measured.
   * @param w width
   * @param h height
   */
  public static void measureExactly(View v, int w, int h) {
    measureView(v, w, h, View.MeasureSpec.EXACTLY, View.MeasureSpec.AT_MOST);
  }

  /**
   * Measure View by width and height, with an at-most width and an exact height
   *
   * @param v view that should be measured.
   * @param w width
   * @param h height
   */
  public static void measureAtMost(View v, int w, int h) {
    measureView(v, w, h, View.MeasureSpec.AT_MOST, View.MeasureSpec.EXACTLY);
  }


  /**
   * Float.parseFloat throws NullPointerException rather than NumberFormatException on null, so a
   * null input is not turned into a null result here.
   */
  public static Float parseFloatOrNull(String string) {
    try {
      return Float.parseFloat(string);
    } catch (NumberFormatException e) {
      return null;
    }
  }

  /**
   * Null and unparsable text both yield defaultValue, e.g. ("abc", 7) gives 7 and ("12", 7) gives
   * 12.
   */
  public static int parseIntOrDefault(String string, int defaultValue) {
    if (string != null) {
      try {
        return Integer.parseInt(string);
      } catch (NumberFormatException e) {
        return defaultValue;
      }
    }
    return defaultValue;
  }

  /**
   * Integer.parseInt reports null as a NumberFormatException, so a null input returns null here.
   */
  public static Integer parseIntOrNull(String string) {
    try {
      return Integer.parseInt(string);
    } catch (NumberFormatException e) {
      return null;
    }
  }

  /**
   * Puts an underscore before each uppercase character and lowercases it: "gpuName" becomes
   * "gpu_name", a leading capital gives a leading underscore ("Name" becomes "_name"), and runs of
   * capitals are split per letter ("ID" becomes "_i_d").
   */
  public static final String toSnakeCase(String aStr) {
    StringBuilder buf = new StringBuilder();
    for (int i = 0; i < aStr.length(); i++) {
      char c = aStr.charAt(i);
      if (Character.isUpperCase(c)) buf.append("_");
      buf.append(Character.toLowerCase(c));
    }
    return buf.toString();
  }

  public static void checkArgument(boolean expression) {
    if (!expression) {
      throw new IllegalArgumentException();
    }
  }

  /**
   * The type argument is used only to name the class in the exception message.
   */
  public static <T> void checkSet(T object, Class<T> type) {
    if (object == null) {
      throw new IllegalStateException(type.getCanonicalName() + " must be set");
    }
  }


  /**
   * The shift has lower precedence than the subtraction, so this is 1 << (32 - nlz(i - 1)). For i
   * = 5, nlz(4) is 29 and 1 << 3 is 8. For i = 8, nlz(7) is also 29, giving 8. For i = 1, nlz(0)
   * is 32 and the result is 1.
   */
  public static int roundUpToPowerOfTwo(int i) {
    // Smallest power of two that is not less than i.
    return 1 << 32 - Integer.numberOfLeadingZeros(i - 1);
  }

  /**
   * With readAgain false, setDefaultValues writes the XML defaults only when they have not been
   * applied before, so values the user has already chosen are kept.
   */
  public static void applyThemeMode(Context context) {

    androidx.preference.PreferenceManager.setDefaultValues(context, R.xml.user_settings, false);
    SharedPreferences sharedPref =
            context.getSharedPreferences(androidx.preference.PreferenceManager.getDefaultSharedPreferencesName(context),
                    Context.MODE_PRIVATE);

    // "light" and "dark" force a mode. "auto", a missing key or any other stored value falls to
    // the default branch and follows the system setting.
    String themeMode = sharedPref.getString("theme", "auto");
    switch (themeMode) {
      case "light":
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        break;
      case "dark":
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        break;
      default:
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        break;
    }
  }

  /**
   * Returns 0 when no release number has been stored.
   */
  public static int getReleaseMainDb(Context context) {

    PreferenceManager.setDefaultValues(context, R.xml.user_settings, false);
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
    return settings.getInt("release_main_db", 0);
  }

  /**
   * The second flag is written as true on every call, whatever the status, so any status stored
   * through this method also carries that marker.
   */
  public static void setDbStatus(boolean status, Context context) {

    PreferenceManager.setDefaultValues(context, R.xml.user_settings, false);
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

    SharedPreferences.Editor editor = settings.edit();
    editor.putBoolean("db_ok", status);
    editor.putBoolean("db_sqlcipherv4",true);
    editor.apply();
  }

  public static boolean isDbOk(Context context) {

    PreferenceManager.setDefaultValues(context, R.xml.user_settings, false);
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

    // Both flags must be true. Preferences that have db_ok but lack db_sqlcipherv4 report the
    // database as not ready.
    return settings.getBoolean("db_ok", false) && settings.getBoolean("db_sqlcipherv4",false);
  }

  /**
   * Reads the "locale" preference and pushes it into the resources' configuration, which affects
   * strings loaded after this call.
   */
  public static void applyLocale(Context context) {

    PreferenceManager.setDefaultValues(context, R.xml.user_settings, false);
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

    String locale = settings.getString("locale", "auto");

    Locale moreLocale;
    Configuration config = new Configuration();
    if (locale.equals("auto")) {
      config.locale = Locale.getDefault();
      context
              .getResources()
              .updateConfiguration(config, context.getResources().getDisplayMetrics());
    } else {
      // "zh" maps to the simplified Chinese locale. "pt_BR" is split by hand because the
      // single-argument Locale constructor would treat the whole string as a language code. Any
      // other value is used as a bare language code.
      if (locale.equals("zh")) {
        moreLocale = Locale.SIMPLIFIED_CHINESE;
      } else {
        if (locale.equals("pt_BR")) {
          moreLocale = new Locale("pt", "BR");
        } else {
          moreLocale = new Locale(locale);
        }
      }
      config.locale = moreLocale;
      context
              .getResources()
              .updateConfiguration(config, context.getResources().getDisplayMetrics());
    }
  }

  /**
   * The Long parameter is unboxed by putLong, so passing null throws NullPointerException.
   */
  public static void setLastCheckTime(Long time, Context context) {

    PreferenceManager.setDefaultValues(context, R.xml.user_settings, false);
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

    SharedPreferences.Editor editor = settings.edit();
    editor.putLong("last_check_main_db", time);
    editor.apply();
  }

  public static boolean isNetworkAvailable(Context context) {
    ConnectivityManager connectivityManager =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    // No active network yields false; otherwise the network must be both available and connected.
    return activeNetworkInfo != null
            && activeNetworkInfo.isAvailable()
            && activeNetworkInfo.isConnected();
  }

  /**
   * Decrypts either the bundled asset named "assets" or the downloaded file tmp_dl into the
   * private file tmp_dc. Returns 0 on success, -2 when the cipher cannot be set up (unknown
   * algorithm or padding, or a bad key or IV) and -1 for any other exception, including a missing
   * input file.
   */
  public static int decryptUpdate(boolean isAsset, Context context) {
    IvParameterSpec ivParameterSpec;
    SecretKeySpec keySpec;
    Cipher cipher;
    InputStream in = null;
    FileOutputStream out = null;
    CipherOutputStream cipherOutputStream = null;

    try {

      // The key is the package hash; the IV is every other byte of it, read from the end.
      String decryptId = getPackageHash(context);
      byte[] decryptIdBytes = decryptId.getBytes();
      byte[] randBytes = new byte[16];
      // The loop expects a 32-byte hex string. With 32 bytes, i = 0 copies byte 31 into IV byte 0,
      // i = 2 copies byte 29 into IV byte 1, and i = 30 copies byte 1 into IV byte 15, filling all
      // 16 IV bytes.
      for (int i = 0; i < decryptIdBytes.length; i = i + 2) {
        randBytes[i / 2] = decryptIdBytes[31 - i];
      }

      if (isAsset) {
        in = context.getAssets().open("assets");
      } else {
        File pendingUpdateFile = new File(context.getFilesDir() + "/tmp_dl");
        in = new FileInputStream(pendingUpdateFile);
      }

      ivParameterSpec = new IvParameterSpec(randBytes);
      // The same hex-string bytes serve as the AES key, so the key length equals the hex length of
      // the package hash.
      keySpec = new SecretKeySpec(decryptIdBytes, "AES");
      // CFB8 with no padding is a stream mode, so the decrypted output has exactly the length of
      // the input and needs no block alignment.
      cipher = Cipher.getInstance("AES/CFB8/NoPadding");
      cipher.init(Cipher.DECRYPT_MODE, keySpec, ivParameterSpec);

      // MODE_PRIVATE overwrites any earlier tmp_dc, so a failed run can leave a partial file
      // behind that the next run replaces.
      out = context.openFileOutput("tmp_dc", Context.MODE_PRIVATE);
      cipherOutputStream = new CipherOutputStream(out, cipher);

      byte[] buffer = new byte[16384];
      int count;
      // Reads 16 KB chunks until end of stream. Each decrypted chunk is flushed straight through
      // to tmp_dc.
      while ((count = in.read(buffer)) != -1) {
        cipherOutputStream.write(buffer, 0, count);
        cipherOutputStream.flush();
      }

    } catch (UnsupportedEncodingException
            | NoSuchAlgorithmException
            | NoSuchPaddingException
            | InvalidKeyException
            | InvalidAlgorithmParameterException e) {
      e.getMessage();
      return -2;
    } catch (Exception e) {
      e.getMessage();
      return -1;
    } finally {
      try {
        if (in != null) {
          in.close();
        }
        if (out != null) {
          out.close();
        }
        if (cipherOutputStream != null) {
          cipherOutputStream.close();
        }
      } catch (Exception enclosed) {
        // close failures are ignored
      }
    }
    return 0;
  }

  /**
   * Must run after a successful decryptUpdate, since it reads tmp_dc. Only the first zip entry is
   * written to tmp_uz; later entries are ignored. Returns -1 if the archive has no entries or any
   * read or write fails.
   */
  public static int unzipPendingUpdate(Context context) {
    ZipInputStream zis = null;
    FileOutputStream fos = null;
    try {
      zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(context.getFilesDir() + "/tmp_dc")));
      byte[] buffer = new byte[16384];

      ZipEntry ze = zis.getNextEntry();

      if (ze != null) {
        File mainDB = new File(context.getFilesDir() + "/tmp_uz");
        fos = new FileOutputStream(mainDB);

        int len;
        // ZipInputStream.read returns -1 at the end of the current entry, not the end of the
        // archive, so this copies exactly the first entry.
        while ((len = zis.read(buffer)) != -1) {
          fos.write(buffer, 0, len);
        }

      } else {
        return -1;
      }

    } catch (Exception e) {
      e.getMessage();
      return -1;
    } finally {
      // Each stream is closed in its own try so that a failure closing the zip stream still lets
      // the output file be closed.
      try {
        if (zis != null) {
          zis.close();
        }
      } catch (Exception enclosed) {
        // close failures are ignored
      }
      try {
        if (fos != null) {
          fos.close();
        }
      } catch (Exception enclosed) {
        // close failures are ignored
      }
    }
    return 0;
  }

  /**
   * Rethrows only errors the JVM cannot recover from: VM errors, ThreadDeath and LinkageError. Any
   * other throwable returns normally, so the caller may handle it.
   */
  public static void rethrowIfFatal(Throwable t) {
    if (t instanceof VirtualMachineError) {
      throw (VirtualMachineError) t;
    } else if (t instanceof ThreadDeath) {
      throw (ThreadDeath) t;
    } else if (t instanceof LinkageError) {
      throw (LinkageError) t;
    }
  }

  public static boolean isAsciiByte(byte b) {
    // Java bytes are signed, so a non-negative byte has the high bit clear, which covers 0x00 to
    // 0x7F.
    return b >= 0; // 0<<7
  }

  public static boolean isNotTrailingByte(byte b) {
    // (byte) 0xBF is -65, so this is true for -64..127, i.e. 0xC0 to 0xFF and 0x00 to 0x7F. It is
    // false for 0x80 to 0xBF, the UTF-8 continuation byte range.
    return b > (byte) 0xBF; // (byte) (0x80 | 0x40 | 0x20 | 0x10 | 0x08 | 0x04 | 0x02 | 0x01)
  }

  /**
   * Parses the last semicolon-separated field: "a;b;12" gives 12. A non-numeric last field gives
   * 0, and an empty string splits to a single empty field that also gives 0.
   */
  public static int parseTrailingInt(String s) {
    String[] parts = s.split(";");
    int val = 0;
    try {
      val = Integer.parseInt(parts[parts.length - 1]);
    } catch (NumberFormatException ignored) {}
    return val;
  }

  /**
   * Compare-and-set loop that adds toAdd to field without passing Long.MAX_VALUE and returns the
   * value seen before the add. Once the field is at MAX_VALUE, it returns MAX_VALUE without
   * writing. If another thread changes the field between get and compareAndSet, the loop retries
   * with the new value.
   */
  public static long getAndAddCapped(AtomicLong field, long toAdd) {
    long expect;
    for (;;) {
      expect = field.get();
      if (expect == Long.MAX_VALUE) {
        break;
      }
      long update = saturatedAdd(expect, toAdd);
      if (field.compareAndSet(expect, update)) {
        break;
      }
    }
    return expect;
  }

  public static long saturatedAdd(long a, long b) {
    long naiveSum = a + b;
    // Treats any negative sum as overflow: Long.MAX_VALUE - 1 plus 5 wraps negative and is clamped
    // to Long.MAX_VALUE.
    if (naiveSum < 0) {
      // If there was overflow, clamp to Long.MAX_VALUE.
      return Long.MAX_VALUE;
    }
    return naiveSum;
  }

  /**
   * The input is read as kilobytes. Below 1024 it is printed as-is ("512 KB"); otherwise it is
   * divided by 1024 with up to two decimals, so 1536 gives "1.5 MB" and 2048 gives "2 MB".
   */
  public static String formatSize(int studyFileSize) {
    int MB = 1024;
    DecimalFormat df = new DecimalFormat("###0.##");
    if (studyFileSize < MB) {
      return studyFileSize + " KB";
    }

    return df.format(studyFileSize / 1024.0F) + " MB";
  }

  /**
   * Chooses precision by size so figures keep about four significant digits. 50 gives "50.00
   * GFlops", 500 gives "500.0 GFlops", 5000 gives "5.000 TFlops" and 25000 gives "25.00 TFlops".
   * Separators follow the default locale of DecimalFormat.
   */
  public static String formatGflops(double gflops) {
    String unit;
    String result;
    DecimalFormat oneDigit = new DecimalFormat("#,###,##0.0");
    DecimalFormat twoDigits = new DecimalFormat("#,###,##0.00");
    DecimalFormat threeDigits = new DecimalFormat("#,###,##0.000");

    if (gflops < 100) {
      unit = " GFlops";
      result = twoDigits.format(gflops);
    } else {
      if (gflops < 1000) {
        unit = " GFlops";
        result = oneDigit.format(gflops);
      } else {
        if (gflops < 10000) {
          unit = " TFlops";
          result = threeDigits.format(gflops / 1000);
        } else {
          unit = " TFlops";
          result = twoDigits.format(gflops / 1000);
        }
      }
    }

    return result + unit;
  }

  /**
   * Takes a semicolon-separated list of sizes in megabytes and joins them with ", ", switching to
   * GB at 1024: "512;2048" gives "512 MB, 2 GB". The exact string "0" becomes the localized
   * shared-memory label, and fields that are not numbers are skipped silently.
   */
  public static String formatMemorySizes(String memory_size, Context context) {

    float originalValue;
    String targetUnit;

    String[] memory_sizes = memory_size.split(";");
    DecimalFormat df = new DecimalFormat("###0.##");
    String memsize = "";

    if (memory_size.equals("0")) {
      memsize = context.getString(R.string.txtSystemShared);
    } else {

      for (int i = 0; i < memory_sizes.length; i++) {
        try {

          originalValue = Float.parseFloat(memory_sizes[i]);

          if (originalValue >= 1024) {
            targetUnit = " GB";
            originalValue = originalValue / 1024;
          } else {
            targetUnit = " MB";
          }
          String formatted = df.format(originalValue) + targetUnit;

          if (memsize.isEmpty()) {
            memsize += formatted;
          } else {
            memsize += ", " + formatted;
          }

        } catch (NumberFormatException ignore) {
        }
      }
    }

    return memsize;
  }

  /**
   * Vendor ids follow getVendorName (0, 1, 2). Each vendor gets its own list and order of
   * localized category names, and an unknown id gets an empty array.
   */
  public static String[] getGpuTypes(Context context, int vendorId) {
    String[] gpuTypes;
    switch (vendorId) {
      case 0:
        gpuTypes =
                new String[]{
                        context.getString(R.string.gpus_desktop),
                            context.getString(R.string.gpus_mobile),
                            context.getString(R.string.gpus_workstation),
                            context.getString(R.string.gpus_mobile_workstation),
                            context.getString(R.string.gpus_server),
                            context.getString(R.string.gpus_embedded),
                            context.getString(R.string.gpus_console)
                };
        break;
      case 1:
          gpuTypes = new String[]{
                          context.getString(R.string.gpus_desktop),
                          context.getString(R.string.gpus_mobile),
                          context.getString(R.string.gpus_workstation),
                          context.getString(R.string.gpus_mobile_workstation),
                          context.getString(R.string.gpus_server),
                          context.getString(R.string.gpus_supercomputing),
                          context.getString(R.string.gpus_cryptocurrency_mining),
                          context.getString(R.string.gpus_console)
                  };
          break;
      case 2:
          gpuTypes = new String[]{
                          context.getString(R.string.gpus_desktop),
                          context.getString(R.string.gpus_mobile),
                          context.getString(R.string.gpus_workstation),
                          context.getString(R.string.gpus_mobile_workstation),
                          context.getString(R.string.gpus_server)
                  };
          break;
      default:
          gpuTypes = new String[0];
          break;
    }

    return gpuTypes;
  }

  /**
   * Builds a fresh map from property keys to localized labels on each call. The cmp_-prefixed keys
   * share the same map as the per-property keys, so a caller can look both up with one map.
   */
  public static HashMap<String, String> getGpuPropertyLabels(Context context) {
    HashMap<String, String> gpu_property_labels = new HashMap<>();

    gpu_property_labels.put("cmp_general", context.getString(R.string.cmp_general));
    gpu_property_labels.put("name", context.getString(R.string.gpu_name));
    gpu_property_labels.put("variant", context.getString(R.string.gpu_variant));
    gpu_property_labels.put("launch", context.getString(R.string.gpu_launch));
    gpu_property_labels.put("launch_price", context.getString(R.string.gpu_launch_price));
    gpu_property_labels.put("arch", context.getString(R.string.gpu_arch));
    gpu_property_labels.put("chip", context.getString(R.string.gpu_chip));
    gpu_property_labels.put("codename", context.getString(R.string.gpu_codename));
    gpu_property_labels.put("fab", context.getString(R.string.gpu_fab));
    gpu_property_labels.put("transistor_count", context.getString(R.string.gpu_transistor));
    gpu_property_labels.put("die_size", context.getString(R.string.gpu_die));
    gpu_property_labels.put("tdp", context.getString(R.string.gpu_tdp));
    gpu_property_labels.put("bus", context.getString(R.string.gpu_bus));
    gpu_property_labels.put("multi_gpu", context.getString(R.string.gpu_multigpu));

    gpu_property_labels.put("cmp_core", context.getString(R.string.cmp_core));
    gpu_property_labels.put("core_clk", context.getString(R.string.gpu_coreclk));
    gpu_property_labels.put("core_clk_boost", context.getString(R.string.gpu_coreboost));
    gpu_property_labels.put("shader_clk", context.getString(R.string.gpu_shaderclk));
    gpu_property_labels.put("pixel_shaders", context.getString(R.string.gpu_pixelshader));
    gpu_property_labels.put("vertex_shaders", context.getString(R.string.gpu_vertexshader));
    gpu_property_labels.put("tmus", context.getString(R.string.gpu_tmus));
    gpu_property_labels.put("rops", context.getString(R.string.gpu_rops));
    gpu_property_labels.put("cu", context.getString(R.string.gpu_cu));
    gpu_property_labels.put("rt_cores", context.getString(R.string.gpu_rt_cores));
    gpu_property_labels.put("tensor_cores", context.getString(R.string.gpu_tensor_cores));
    gpu_property_labels.put("cache_l1", context.getString(R.string.gpu_cachel1));
    gpu_property_labels.put("cache_l2", context.getString(R.string.gpu_cachel2));
    gpu_property_labels.put("cache_l3", context.getString(R.string.gpu_cachel3));
    gpu_property_labels.put("px_fill_rate", context.getString(R.string.gpu_pxfiltrate));
    gpu_property_labels.put("px_fill_rate_boost", context.getString(R.string.gpu_pxfiltrate_boost));
    gpu_property_labels.put("tx_fill_rate", context.getString(R.string.gpu_txfiltrate));
    gpu_property_labels.put("tx_fill_rate_boost", context.getString(R.string.gpu_txfiltrate_boost));

    gpu_property_labels.put("cmp_memory", context.getString(R.string.cmp_memory));
    gpu_property_labels.put("memory_type", context.getString(R.string.gpu_memoryType));
    gpu_property_labels.put("memory_size", context.getString(R.string.gpu_memorysize));
    gpu_property_labels.put("memory_clk", context.getString(R.string.gpu_memoryclk));
    gpu_property_labels.put(
            "memory_clk_effective", context.getString(R.string.gpu_memoryclk_effective));
    gpu_property_labels.put(
            "memory_clk_effective_br", context.getString(R.string.gpu_memoryclk_effective_br));
    gpu_property_labels.put("memory_bus_width", context.getString(R.string.gpu_memorybus));
    gpu_property_labels.put("memory_band_width", context.getString(R.string.gpu_memorybw));

    gpu_property_labels.put("cmp_features", context.getString(R.string.cmp_features));
    gpu_property_labels.put("directx", context.getString(R.string.gpu_directx));
    gpu_property_labels.put("directx_fl", context.getString(R.string.gpu_directx_fl));
    gpu_property_labels.put("opengl", context.getString(R.string.gpu_opengl));
    gpu_property_labels.put("opencl", context.getString(R.string.gpu_opencl));
    gpu_property_labels.put("vulkan", context.getString(R.string.gpu_vulkan));
    gpu_property_labels.put("cuda", context.getString(R.string.gpu_cuda));

    gpu_property_labels.put("cmp_performance", context.getString(R.string.cmp_performance));
    gpu_property_labels.put("gflops_half", context.getString(R.string.gpu_gflopshalf));
    gpu_property_labels.put("gflops_half_boost", context.getString(R.string.gpu_gflopshalf_boost));
    gpu_property_labels.put("gflops_single", context.getString(R.string.gpu_gflopssingle));
    gpu_property_labels.put("gflops_single_boost", context.getString(R.string.gpu_gflopssingle_boost));
    gpu_property_labels.put("gflops_double", context.getString(R.string.gpu_gflopsdouble));
    gpu_property_labels.put("gflops_double_boost", context.getString(R.string.gpu_gflopsdouble_boost));

    gpu_property_labels.put("cmp_benchmark", context.getString(R.string.cmp_benchmark));
    gpu_property_labels.put("cmp_others", context.getString(R.string.cmp_others));

    gpu_property_labels.put("notes", context.getString(R.string.gpu_notes));
    gpu_property_labels.put("cores", context.getString(R.string.gpu_cores));
    gpu_property_labels.put("sp", context.getString(R.string.gpu_sp));
    gpu_property_labels.put("cuda_cores", context.getString(R.string.gpu_cuda_cores));
    gpu_property_labels.put("eu", context.getString(R.string.gpu_eu));
    gpu_property_labels.put("compute_units", context.getString(R.string.gpu_compute_units));
    gpu_property_labels.put("sm", context.getString(R.string.gpu_sm));

    return gpu_property_labels;
  }

  /**
   * Unknown ids yield an empty string rather than null, which logViewItem passes straight to
   * analytics.
   */
  public static String getVendorName(int vendorId) {
    String vendor_name;

    switch (vendorId) {
      case 0:
        vendor_name = "AMD";
        break;
      case 1:
        vendor_name = "NVIDIA";
        break;
      case 2:
        vendor_name = "Intel";
        break;
        default:
        vendor_name = "";
        break;

    }

    return vendor_name;
  }


  /**
   * Each entry of the default_top_list array is split on ':' into two integers and a name, with 0
   * passed as the fourth constructor argument. An entry that fails to parse stops the loop, but
   * entries already added are still returned.
   */
  public static ArrayList<TopGpuEntry> loadDefaultTopList(Context context){

    String [] data = context.getResources().getStringArray(R.array.default_top_list);
    ArrayList<TopGpuEntry> topEntries = new ArrayList<>();

    try{

      for (String item : data) {
        String [] items = item.split(":");
        topEntries.add(new TopGpuEntry(Integer.parseInt(items[0]),Integer.parseInt(items[1]),items[2] ,0));
      }

    }catch(Exception e){
      e.getMessage();
    }
     return topEntries;
  }

}
