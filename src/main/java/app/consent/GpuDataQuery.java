/*
 * Reads a GPU catalogue from an encrypted SQLCipher database and rebuilds that catalogue from a
 * downloaded update. A brand index of 0, 1 or 2 selects one of three parallel table sets:
 * products, series, GPU lists and GPU detail rows. Any other index makes every query method return
 * an empty result without opening the database. The list methods return id and name pairs for
 * products of a type, series of a family, GPUs of a series and the 50 latest launches. getGpuInfo
 * and getGpuSpecs turn one GPU's detail rows into labelled display entries or column-keyed text
 * maps. Each query opens its own handle through openDatabase only when the caller passes none or a
 * closed one, and it closes only a handle it opened itself; importGpuDatabase wipes and refills
 * all twelve tables in one transaction.
 */
package app.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.JsonReader;

import com.dalvarel.gpul.R;

import app.GpuDbTask;
import app.gpuinfo.util.GpuUtils;
import app.model.GpuBrand;
import app.model.GpuDataSet;
import app.model.GpuDetails;
import app.model.GpuFamily;
import app.model.GpuGroup2;
import app.model.GpuIds;
import app.model.GpuProduct;
import app.model.GpuSeries;
import app.model.GpuSpecEntry;
import app.model.GpuTag;
import app.model.TopGpuEntry;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Central data access layer for GPU queries.
 *
 * Provides methods for retrieving GPU details, specifications, listings, product
 * groupings, and importing the GPU database from a pending update.
 */
public class GpuDataQuery {

    /**
     * Retrieves complete GPU information as a list of labelled specification entries.
     *
     * @param gpuId      GPU identifier.
     * @param brand      Brand identifier (0=AMD, 1=NVIDIA, 2=Intel).
     * @param saveState  Whether to save this GPU to browsing history.
     * @param context    Application context for resources and preferences.
     * @param db         Optional pre-opened database (null if not yet opened).
     * @return Parsed GPU data object, or empty result if brand is invalid.
     */
    public static GpuBrand getGpuInfo(int gpuId, int brand, boolean saveState, Context context, SQLiteDatabase db) {
        // The brand is checked before any database or history work, so an out-of-range brand costs
        // nothing and returns a GpuBrand with an empty name and no groups.
        if (brand < 0 || brand > 2) return new GpuBrand(gpuId, "", new ArrayList<>());

        // Uses grouping separators and up to two optional decimals, with symbols from the default
        // locale; for example 1234.5 becomes "1,234.5" and 699.0 becomes "699".
        DecimalFormat df = new DecimalFormat("#,###,##0.##");
        // Always shows at least one decimal, so fill rates keep a fractional look: 100 becomes
        // "100.0" and 94.567 becomes "94.57".
        DecimalFormat df3 = new DecimalFormat("#,###,##0.0#");
        // True only when this method opened the handle itself. A handle passed in by the caller
        // stays open on return.
        Boolean dbIsOpen = false;
        // The MHz unit text comes from resources with a leading space, so it can be appended
        // directly to a bare number such as "1500".
        String mhz = " " + context.getString(R.string.txtMHz);

        // Name and variant are read by position 0 and 1, and the last five columns are read by
        // position counted from the end (count-5 to count-1). New columns must therefore go before
        // "unified_shaders", or those positional reads shift; every other column is looked up by
        // name.
        String[] columnsRequested = {
                "name", "variant", "launch", "launch_price", "arch", "chip", "codename", "foundry", "fab",
                "transistor_count", "die_size", "tdp", "bus", "multi_gpu", "core_clk", "core_clk_boost",
                "shader_clk", "pixel_shaders", "vertex_shaders", "tmus", "rops", "cu", "rt_cores",
                "tensor_cores", "cache_l1", "cache_l1_detail", "cache_l2", "cache_l3",
                "px_fill_rate", "px_fill_rate_boost", "tx_fill_rate", "tx_fill_rate_boost",
                "memory_type", "memory_size", "memory_clk", "memory_clk_effective",
                "memory_bus_width", "memory_band_width", "directx", "directx_fl",
                "opengl", "opencl", "vulkan", "cuda", "gflops_single", "gflops_single_boost",
                "gflops_double", "gflops_double_boost", "gflops_half", "gflops_half_boost",
                "notes", "unified_shaders", "num_gpu", "released", "image_gpu", "image_author"
        };

        // Each row is {kind, key, unit suffix, multiply flag}. Kind 0 is a property, 1 a section
        // header, 2 a note, 3 a subtitle and 4 the unreleased marker; the kind also becomes the
        // entry's kind. A flag of "1" lets the value take an "N x " prefix on multi-GPU
        // boards. Rows are emitted in this order, so reordering them reorders the screen.
        String[][] columnInfo = {
                {"4", "released", "", "0"},
                {"3", "summary", "", "0"},
                {"1", "cmp_general", "", "0"},
                {"0", "launch", "", "0"},
                {"0", "launch_price", " $", "0"},
                {"0", "arch", "", "0"},
                {"0", "chip", "", "1"},
                {"0", "codename", "", "1"},
                {"0", "fab", " nm", "0"},
                {"0", "transistor_count", "", "1"},
                {"0", "die_size", " mm\u00B2", "1"},
                {"0", "tdp", " W", "0"},
                {"0", "bus", "", "0"},
                {"0", "multi_gpu", "", "0"},
                {"1", "cmp_core", "", "0"},
                {"0", "core_clk", mhz, "0"},
                {"0", "core_clk_boost", mhz, "0"},
                {"0", "shader_clk", mhz, "0"},
                {"0", "pixel_shaders", "", "1"},
                {"0", "vertex_shaders", "", "1"},
                {"0", "tmus", "", "1"},
                {"0", "rops", "", "1"},
                {"0", "cu", "", "1"},
                {"0", "rt_cores", "", "1"},
                {"0", "tensor_cores", "", "1"},
                {"0", "cache_l1", "", "1"},
                {"0", "cache_l2", "", "1"},
                {"0", "cache_l3", "", "1"},
                {"1", "cmp_memory", "", "0"},
                {"0", "memory_type", "", "0"},
                {"0", "memory_size", "", "0"},
                {"0", "memory_clk", mhz, "1"},
                {"0", "memory_bus_width", " bits", "1"},
                {"0", "memory_band_width", " GB/s", "1"},
                {"1", "cmp_performance", "", "0"},
                {"0", "px_fill_rate", " GP/s", "1"},
                {"0", "tx_fill_rate", " GT/s", "1"},
                {"0", "gflops_half", " GFlops", "0"},
                {"0", "gflops_single", " GFlops", "0"},
                {"0", "gflops_double", " GFlops", "0"},
                {"1", "cmp_features", "", "0"},
                {"0", "directx", "", "0"},
                {"0", "opengl", "", "0"},
                {"0", "opencl", "", "0"},
                {"0", "vulkan", "", "0"},
                {"0", "cuda", "", "0"},
                {"1", "cmp_others", "", "0"},
                {"2", "notes", "", "0"}
        };

        // Holds one GpuGroup2 for each detail row that matches the id.
        ArrayList<GpuGroup2> list = new ArrayList<>();
        // Maps column keys and header keys to display labels. A key missing from the map gives a
        // null label for that entry.
        HashMap<String, String> entries = GpuUtils.getGpuPropertyLabels(context);
        // A null handle and a closed handle are handled the same way: a fresh handle is opened and
        // marked for closing at the end.
        if (db == null) {
            db = openDatabase(context);
            dbIsOpen = true;
        } else if (!db.isOpen()) {
            db = openDatabase(context);
            dbIsOpen = true;
        }

        // The initial value matches case 0. The brand check above guarantees one of the three
        // cases always runs.
        String gpu_table = "amd_gpu_data";
        switch (brand) {
            case 0:
                gpu_table = "amd_gpu_data";
                break;
            case 1:
                gpu_table = "nvidia_gpu_data";
                break;
            case 2:
                gpu_table = "intel_gpu_data";
                break;
        }
        // Every row with this id_gpu becomes its own group in the result, in the order the cursor
        // returns them.
        Cursor cursor = db.query(gpu_table, columnsRequested, "id_gpu=?", new String[]{String.valueOf(gpuId)}, null, null, null);
        // Temp Vars
        int numGpus = 0, imageId = 0, cores = 0, memorySize = 0, coreClock = 0;
        // Starts at 1, so a row whose released column is null counts as released and gets no
        // unreleased marker.
        int isReleased = 1;
        // These are declared outside the loop, so after the loop they hold the values from the
        // last row; the history save and the returned name use them.
        String variant = "", gpu_name = "", imageAuthor = "";
        // Each row is turned into a flat list of entries by walking columnInfo in order.
        while (cursor.moveToNext()) {
            // A fresh list per row keeps header pruning and entry order independent between rows.
            ArrayList<GpuSpecEntry> specList = new ArrayList<>();
            gpu_name = cursor.getString(0);
            // A null variant is stored as an empty string, so GpuGroup2 never receives null here.
            variant = (cursor.getString(1) != null) ? cursor.getString(1) : "";
            // A value of 1 marks unified shaders. That switches pixel_shaders to a brand-specific
            // core label and hides vertex_shaders.
            boolean unifiedShadersTmp = (cursor.getInt(cursor.getColumnCount() - 5) == 1);
            // Only a count above 1 turns on the "N x " prefix.
            numGpus = cursor.getInt(cursor.getColumnCount() - 4);
            // Set released parameter
            if (cursor.getString(cursor.getColumnCount() - 3) != null)
                isReleased = Integer.parseInt(cursor.getString(cursor.getColumnCount() - 3));
            // Set imageId parameter
            if (cursor.getString(cursor.getColumnCount() - 2) != null)
                imageId = Integer.parseInt(cursor.getString(cursor.getColumnCount() - 2));
            // Set source parameter
            if (cursor.getString(cursor.getColumnCount() - 1) != null)
                imageAuthor = cursor.getString(cursor.getColumnCount() - 1);
            // Process each field
            for (int idx = 0; idx < columnInfo.length; idx++) {
                // Each row's fields are {kind, key, unit suffix, multiply flag}.
                String[] colData = columnInfo[idx];
                // The string kind picks the branch; any kind outside "0" to "4" adds nothing.
                switch (colData[0]) {
                    case "0": // Property
                        // Property values are fetched by column name. A null value adds no entry
                        // at all, which is how missing specs disappear from the screen.
                        String value = cursor.getString(cursor.getColumnIndex(colData[1]));
                        if (value != null) {
                            // Example: with numGpus 2, the rops row (flag "1") and value "64", the
                            // entry becomes "2 x 64". The tdp row has flag "0", so it never gets a
                            // prefix.
                            String prefix = (numGpus > 1 && colData[3].equals("1")) ? numGpus + " x " : "";
                            try {
                                // The label defaults to the column key's label; some branches
                                // below replace it with a brand-specific or boost label.
                                String name = entries.get(colData[1]);
                                if (colData[1].equals("codename")) {
                                    // Semicolons separate several codenames, so "A;B" is shown on
                                    // two lines.
                                    String mod = value.replace(";", "\n");
                                    specList.add(new GpuSpecEntry(name, mod, 0));
                                } else if (colData[1].equals("fab")) {
                                    // The foundry is appended in parentheses when present: fab "7"
                                    // with foundry "F" shows "7 nm (F)", and without a foundry it
                                    // shows "7 nm".
                                    String foundry = cursor.getString(cursor.getColumnIndex("foundry"));
                                    specList.add(new GpuSpecEntry(name, (foundry != null ? value + colData[2] + " (" + foundry + ")" : value + colData[2]), 0));
                                } else if (colData[1].equals("launch_price")) {
                                    // The price is parsed as a double and regrouped, so "1299"
                                    // becomes "1,299 $". A non-numeric price throws and is skipped
                                    // by the catch below.
                                    specList.add(new GpuSpecEntry(name, df.format(Double.parseDouble(value)) + colData[2], 0));
                                } else if (colData[1].equals("transistor_count") || colData[1].equals("die_size") || colData[1].equals("tdp")) {
                                    // These three columns go through Integer.parseInt, so a
                                    // decimal value such as "250.5" throws and the entry is
                                    // dropped.
                                    specList.add(new GpuSpecEntry(name, df.format(Integer.parseInt(value)) + colData[2], 0));
                                } else if (colData[1].equals("multi_gpu")) {
                                    // A "-" in multi_gpu means none and is shown with the
                                    // localized "no" text; any other value is shown as stored.
                                    if (value.equals("-")) {
                                        specList.add(new GpuSpecEntry(name, context.getString(R.string.txtno), 0));
                                    } else {
                                        specList.add(new GpuSpecEntry(name, value + colData[2], 0));
                                    }
                                } else if (colData[1].equals("pixel_shaders") && unifiedShadersTmp) {
                                    // With unified shaders, the pixel_shaders count is relabeled
                                    // per brand: index 0 uses "sp", 1 uses "cuda_cores" and 2 uses
                                    // "cores".
                                    switch (brand) {
                                        case 0:
                                            name = entries.get("sp");
                                            break;
                                        case 1:
                                            name = entries.get("cuda_cores");
                                            break;
                                        case 2:
                                            name = entries.get("cores");
                                            break;
                                    }
                                    // The entry is added before parsing. If the value is not an
                                    // integer, the entry stays but cores keeps its previous value.
                                    specList.add(new GpuSpecEntry(name, prefix + value, 0));
                                    // Stores the total cores across all GPUs on the board; for
                                    // example "2048" with numGpus 2 gives 4096. With numGpus 0 the
                                    // result is 0.
                                    cores = Integer.parseInt(value) * numGpus;
                                    // This break leaves the outer case "0" branch, the same exit
                                    // as the break after the try block.
                                    break;
                                } else if (colData[1].equals("vertex_shaders") && unifiedShadersTmp) {
                                    // Not shown for unified shader architectures
                                } else if (colData[1].equals("tmus") || colData[1].equals("rops")) {
                                    // A zero TMU or ROP count hides the entry instead of showing
                                    // "0".
                                    if (Integer.parseInt(value) > 0)
                                        specList.add(new GpuSpecEntry(name, prefix + value + colData[2], 0));
                                } else if (colData[1].equals("cu")) {
                                    // The compute-unit label depends on the brand: index 0 uses
                                    // "compute_units", 1 uses "sm" and 2 uses "eu". The value
                                    // keeps the multi-GPU prefix.
                                    switch (brand) {
                                        case 0:
                                            name = entries.get("compute_units");
                                            break;
                                        case 1:
                                            name = entries.get("sm");
                                            break;
                                        case 2:
                                            name = entries.get("eu");
                                            break;
                                    }
                                    specList.add(new GpuSpecEntry(name, prefix + value, 0));
                                } else if (colData[1].equals("core_clk") || colData[1].equals("core_clk_boost")) {
                                    // Clock entries never get the "N x " prefix, because their
                                    // rows carry flag "0".
                                    specList.add(new GpuSpecEntry(name, value + colData[2], 0));
                                    // core_clk_boost is processed after core_clk, so when both are
                                    // present coreClock ends up with the boost value.
                                    coreClock = Integer.parseInt(value);
                                } else if (colData[1].equals("cache_l1")) {
                                    // The optional associativity or detail text follows the
                                    // formatted size after a space.
                                    String assoc = cursor.getString(cursor.getColumnIndex("cache_l1_detail"));
                                    if (assoc != null) {
                                        specList.add(new GpuSpecEntry(name, prefix + GpuUtils.formatSize(Integer.parseInt(value)) + " " + assoc, 0));
                                    } else {
                                        specList.add(new GpuSpecEntry(name, prefix + GpuUtils.formatSize(Integer.parseInt(value)), 0));
                                    }
                                } else if (colData[1].equals("cache_l2") || colData[1].equals("cache_l3")) {
                                    // L2 and L3 sizes use the same size formatter as L1, with the
                                    // prefix and no extra detail.
                                    specList.add(new GpuSpecEntry(name, prefix + GpuUtils.formatSize(Integer.parseInt(value)) + colData[2], 0));
                                } else if (colData[1].equals("px_fill_rate")) {
                                    // A zero fill rate hides the entry. When a boost value exists,
                                    // the label switches to the boost label, and the base and
                                    // boost values share one entry: value 94.5 with boost 120
                                    // shows "94.5 GP/s" then "(120.0 GP/s)" on the next line.
                                    if (Double.parseDouble(value) > 0.0) {
                                        String boost = cursor.getString(cursor.getColumnIndex("px_fill_rate_boost"));
                                        if (boost != null) {
                                            specList.add(new GpuSpecEntry(entries.get("px_fill_rate_boost"), prefix + df3.format(Double.parseDouble(value)) + colData[2] + "\n(" + prefix + df3.format(Double.parseDouble(boost)) + colData[2] + ")", 0));
                                        } else {
                                            specList.add(new GpuSpecEntry(name, prefix + df3.format(Double.parseDouble(value)) + colData[2], 0));
                                        }
                                    }
                                } else if (colData[1].equals("tx_fill_rate")) {
                                    // The texture fill rate follows the same zero-hiding and
                                    // base-plus-boost layout as the pixel fill rate, in GT/s.
                                    if (Double.parseDouble(value) > 0.0) {
                                        String boost = cursor.getString(cursor.getColumnIndex("tx_fill_rate_boost"));
                                        if (boost != null) {
                                            specList.add(new GpuSpecEntry(entries.get("tx_fill_rate_boost"), prefix + df3.format(Double.parseDouble(value)) + colData[2] + "\n(" + prefix + df3.format(Double.parseDouble(boost)) + colData[2] + ")", 0));
                                        } else {
                                            specList.add(new GpuSpecEntry(name, prefix + df3.format(Double.parseDouble(value)) + colData[2], 0));
                                        }
                                    }
                                } else if (colData[1].equals("memory_type")) {
                                    // A "-" memory type marks memory shared with the system and is
                                    // shown with the localized shared text.
                                    if (value.equals("-")) {
                                        specList.add(new GpuSpecEntry(name, context.getString(R.string.txtSystemShared), 0));
                                    } else {
                                        specList.add(new GpuSpecEntry(name, value + colData[2], 0));
                                    }
                                } else if (colData[1].equals("memory_size")) {
                                    // The helper formats the stored size text for display.
                                    // memorySize keeps only the trailing integer that
                                    // parseTrailingInt pulls from the same text.
                                    specList.add(new GpuSpecEntry(name, GpuUtils.formatMemorySizes(value, context), 0));
                                    memorySize = GpuUtils.parseTrailingInt(value);
                                } else if (colData[1].equals("memory_clk")) {
                                    // A memory clock of "0" means shared system memory. Otherwise
                                    // the effective clock, when present, is shown in parentheses
                                    // on a second line under the boost-style label.
                                    if (value.equals("0")) {
                                        specList.add(new GpuSpecEntry(name, context.getString(R.string.txtSystemShared), 0));
                                    } else {
                                        String mfreq = cursor.getString(cursor.getColumnIndex("memory_clk_effective"));
                                        if (mfreq != null) {
                                            specList.add(new GpuSpecEntry(entries.get("memory_clk_effective_br"), prefix + value + colData[2] + "\n(" + prefix + mfreq + colData[2] + ")", 0));
                                        } else {
                                            specList.add(new GpuSpecEntry(name, prefix + value + colData[2], 0));
                                        }
                                    }
                                } else if (colData[1].equals("memory_bus_width") || colData[1].equals("memory_band_width")) {
                                    // A zero value gets different texts: bandwidth "0" shows the
                                    // shared-memory text, while bus width "0" shows the
                                    // system-dependent text.
                                    if (value.equals("0")) {
                                        if (colData[1].equals("memory_band_width")) {
                                            specList.add(new GpuSpecEntry(name, context.getString(R.string.txtSystemShared), 0));
                                        } else {
                                            specList.add(new GpuSpecEntry(name, context.getString(R.string.txtSystemDependent), 0));
                                        }
                                    } else {
                                        if (colData[1].equals("memory_band_width")) {
                                            // Bandwidth is parsed as a double and regrouped, so
                                            // "448.0" becomes "448 GB/s"; the bus width is shown
                                            // as stored.
                                            specList.add(new GpuSpecEntry(name, prefix + df.format(Double.parseDouble(value)) + colData[2], 0));
                                        } else {
                                            specList.add(new GpuSpecEntry(name, prefix + value + colData[2], 0));
                                        }
                                    }
                                } else if (colData[1].equals("directx")) {
                                    // When a feature level exists, the label switches to the
                                    // feature-level label and the value becomes, for example, "12
                                    // (12_1)".
                                    String level = cursor.getString(cursor.getColumnIndex("directx_fl"));
                                    if (level != null) {
                                        String name_mod = entries.get("directx_fl");
                                        String value_mod = value + " (" + level + ")";
                                        specList.add(new GpuSpecEntry(name_mod, value_mod, 0));
                                    } else {
                                        specList.add(new GpuSpecEntry(name, value, 0));
                                    }
                                } else if (colData[1].equals("gflops_half")) {
                                    // The half, single and double precision branches share one
                                    // layout. The label switches to the boost variant, and
                                    // formatGflops renders the base value, then the boost value in
                                    // parentheses on a new line.
                                    String boost = cursor.getString(cursor.getColumnIndex("gflops_half_boost"));
                                    if (boost != null) {
                                        String name_mod = entries.get("gflops_half_boost");
                                        String value_mod = GpuUtils.formatGflops(Double.parseDouble(value)) + "\n(" + GpuUtils.formatGflops(Double.parseDouble(boost)) + ")";
                                        specList.add(new GpuSpecEntry(name_mod, value_mod, 0));
                                    } else {
                                        String value_mod = GpuUtils.formatGflops(Double.parseDouble(value));
                                        specList.add(new GpuSpecEntry(name, value_mod, 0));
                                    }
                                } else if (colData[1].equals("gflops_single")) {
                                    String boost = cursor.getString(cursor.getColumnIndex("gflops_single_boost"));
                                    if (boost != null) {
                                        String name_mod = entries.get("gflops_single_boost");
                                        String value_mod = GpuUtils.formatGflops(Double.parseDouble(value)) + "\n(" + GpuUtils.formatGflops(Double.parseDouble(boost)) + ")";
                                        specList.add(new GpuSpecEntry(name_mod, value_mod, 0));
                                    } else {
                                        String value_mod = GpuUtils.formatGflops(Double.parseDouble(value));
                                        specList.add(new GpuSpecEntry(name, value_mod, 0));
                                    }
                                } else if (colData[1].equals("gflops_double")) {
                                    String boost = cursor.getString(cursor.getColumnIndex("gflops_double_boost"));
                                    if (boost != null) {
                                        String name_mod = entries.get("gflops_double_boost");
                                        String value_mod = GpuUtils.formatGflops(Double.parseDouble(value)) + "\n(" + GpuUtils.formatGflops(Double.parseDouble(boost)) + ")";
                                        specList.add(new GpuSpecEntry(name_mod, value_mod, 0));
                                    } else {
                                        String value_mod = GpuUtils.formatGflops(Double.parseDouble(value));
                                        specList.add(new GpuSpecEntry(name, value_mod, 0));
                                    }
                                } else {
                                    // Any other property, such as rt_cores or vulkan, is shown as
                                    // prefix plus raw value plus the row's unit suffix.
                                    specList.add(new GpuSpecEntry(name, prefix + value + colData[2], 0));
                                }
                            } catch (NumberFormatException e) {
                                // Values that cannot be parsed are skipped
                            }
                        }
                        // A property kind adds at most one entry per row.
                        break;
                    case "1": // Header
                        // When the previous entry is also a header, its section turned out empty.
                        // It is removed so only the newer header remains.
                        if (specList.size() > 0) {
                            if (specList.get(specList.size() - 1).getKind() == 1)
                                specList.remove(specList.size() - 1);
                        }
                        // Headers carry only a label; their value is empty and their kind is 1.
                        String headerName = entries.get(colData[1]);
                        specList.add(new GpuSpecEntry(headerName, "", 1));
                        break;
                    // Notes are ';'-separated like codenames and added with kind 2.
                    case "2": // Note
                        // Notes are looked up by column name like properties, but they skip the
                        // prefix and the number parsing.
                        String note = cursor.getString(cursor.getColumnIndex(colData[1]));
                        if (note != null) {
                            String fnote = note.replace(";", "\n");
                            String fName = entries.get(colData[1]);
                            specList.add(new GpuSpecEntry(fName, fnote, 2));
                        }
                        break;
                    case "3": // Subtitle
                        // Adds an empty kind 3 entry as a placeholder for the subtitle slot.
                        specList.add(new GpuSpecEntry("", "", 3));
                        // A subtitle is added for every row, whatever the data holds.
                        break;
                    case "4": // Released flag
                        // The marker is added only when the row's released value is exactly 0.
                        // Because its row comes first in columnInfo, the marker is always the
                        // first entry when present.
                        if (isReleased == 0)
                            specList.add(new GpuSpecEntry("", "", 4));
                        break;
                }
            }
            // Remove last header if there is no data inside
            if (specList.size() > 0) {
                if (specList.get(specList.size() - 1).getKind() == 1)
                    specList.remove(specList.size() - 1);
            }
            // cores, coreClock and memorySize hold whatever the field loop last assigned. They are not reset
            // between rows, so a row that lacks those fields reuses the earlier row's numbers.
            GpuIds gpuids = new GpuIds(cores, coreClock, memorySize);
            // The group gets the row's identity fields, the derived totals and this row's entries.
            list.add(new GpuGroup2(gpuId, gpu_name, variant, numGpus, isReleased, imageId, imageAuthor, gpuids, specList));
        }
        // The cursor is closed before the history save and before the handle is closed.
        cursor.close();
        // Save gpu in history
        if (saveState) {
            // The history entry stores id, brand and the name from the last row read. With no
            // matching rows the name is empty.
            Bundle argsGD = new Bundle();
            argsGD.putInt("idGPU", gpuId);
            argsGD.putInt("idBrand", brand);
            argsGD.putString("nameGPU", gpu_name);
            // The callback ignores the operation result, so a failed history save does not affect
            // the returned data.
            new GpuDbTask(GpuOperation.SAVEGPUHISTORY, argsGD, context, new GpuDbTask.ResultCallback() {
                @Override
                public void onResult(int op_result) {
                    // Nothing to do
                }
            }).execute();
        }

        // Only a handle opened here is closed; a caller's open handle stays usable after the call.
        if (dbIsOpen) db.close();
        // With no matching rows this returns the id, an empty name and an empty list.
        return new GpuBrand(gpuId, gpu_name, list);
    }

    /**
     * Retrieves complete GPU specifications as one column-to-text map per row.
     *
     * @param gpuId      GPU identifier.
     * @param brand      Brand identifier (0=AMD, 1=NVIDIA, 2=Intel).
     * @param context    Application context for resources and preferences.
     * @param db         Optional pre-opened database (null if not yet opened).
     * @return Parsed GPU data set, or empty result if brand is invalid.
     */
    public static GpuDataSet getGpuSpecs(int gpuId, int brand, Context context, SQLiteDatabase db) {
        // Same early exit as getGpuInfo: an out-of-range brand returns an empty data set without
        // opening the database.
        if (brand < 0 || brand > 2) return new GpuDataSet(gpuId, "", new ArrayList<>());

        // This has the same patterns as in getGpuInfo: df for prices, counts and bandwidth, and
        // df3 for fill rates with a forced decimal.
        DecimalFormat df = new DecimalFormat("#,###,##0.##");
        DecimalFormat df3 = new DecimalFormat("#,###,##0.0#");
        Boolean dbIsOpen = false;
        String mhz = " " + context.getString(R.string.txtMHz);

        // The loop below picks formatting by position in this array, and tags and includesFactor
        // are indexed by the same position. Inserting or moving a column shifts every index test.
        // The last two columns must stay unified_shaders then num_gpu, because they are read by
        // position from the end.
        String[] columns = {
                "name", "variant", "launch", "launch_price", "arch", "chip", "codename", "foundry", "fab",
                "transistor_count", "die_size", "tdp", "bus", "multi_gpu", "core_clk", "core_clk_boost",
                "shader_clk", "pixel_shaders", "vertex_shaders", "tmus", "rops", "cu", "rt_cores",
                "tensor_cores", "cache_l1", "cache_l1_detail", "cache_l2", "cache_l3",
                "px_fill_rate", "px_fill_rate_boost", "tx_fill_rate", "tx_fill_rate_boost",
                "memory_type", "memory_size", "memory_bus_width", "memory_clk", "memory_clk_effective",
                "memory_band_width", "directx", "directx_fl", "opengl", "opencl", "vulkan", "cuda",
                "gflops_half", "gflops_half_boost", "gflops_single", "gflops_single_boost",
                "gflops_double", "gflops_double_boost", "notes", "unified_shaders", "num_gpu"
        };

        // Unit suffixes are looked up by column position in the loop; branches that build their
        // own text do not use this array.
        String[] tags = {
                "", "", "", " $", "", "", "", "", " nm", "", " mm\u00B2",
                " W", "", "", mhz, mhz, mhz, "", "", "", "", "", "", "", "", "", "", "",
                " GP/s", " GP/s", " GT/s", " GT/s", "", "", " bits", mhz, mhz, " GB/s",
                "", "", "", "", "", "", " GFlops ", " GFlops ", " GFlops ", " GFlops", " GFlops", " GFlops", " "
        };

        // Per column position, true means the value gets the "N x " prefix when a row has more
        // than one GPU.
        Boolean[] includesFactor = {false, false, false, false, false, true, true, false, false, true, true, false, false, false, false, false, false, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, false, false, true, true, true, true, false, false, false, false, false, false, false, false, false, false, false, false, false, false};

        // Holds one map per matching row, keyed by column name, with display-ready text.
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        if (db == null) {
            db = openDatabase(context);
            dbIsOpen = true;
        } else if (!db.isOpen()) {
            db = openDatabase(context);
            dbIsOpen = true;
        }
        // The initial value matches brand 0; the early check guarantees one of the three cases
        // runs.
        String gpu_table = "amd_gpu_data";
        switch (brand) {
            case 0:
                gpu_table = "amd_gpu_data";
                break;
            case 1:
                gpu_table = "nvidia_gpu_data";
                break;
            case 2:
                gpu_table = "intel_gpu_data";
                break;
        }
        // Every row with this id_gpu produces its own map.
        Cursor cursor = db.query(gpu_table, columns, "id_gpu=?", new String[]{String.valueOf(gpuId)}, null, null, null);
        String gpu_name = "";
        while (cursor.moveToNext()) {
            // A fresh map per row, so keys from one row never leak into another.
            HashMap<String, String> map = new HashMap<String, String>();
            // numGpus and the unified flag are read from the two trailing columns before any
            // formatting needs them.
            int numGpus = cursor.getInt(cursor.getColumnCount() - 1);
            boolean unifiedShadersTmp = (cursor.getInt(cursor.getColumnCount() - 2) == 1);
            // A null variant is stored as an empty string, so the "variant" key is always present.
            if (cursor.getString(1) != null) {
                map.put(cursor.getColumnName(1), cursor.getString(1));
            } else {
                map.put(cursor.getColumnName(1), "");
            }
            gpu_name = cursor.getString(0);
            // The name is stored as read. gpu_name keeps the last row's name for the returned set.
            map.put(cursor.getColumnName(0), cursor.getString(0));
            // The loop starts after name and variant and stops before the two trailing flag
            // columns. Those flags never appear as keys, and notes is the last column processed.
            for (int idx = 2; idx < cursor.getColumnCount() - 2; idx++) {
                if (cursor.getString(idx) != null) {
                    // Every column processes numeric text through parse calls with no
                    // NumberFormatException handler here, so a non-numeric value in such a column
                    // ends the whole call with that exception.
                    String prefix = (numGpus > 1 && includesFactor[idx]) ? numGpus + " x " : "";

                    // Launch price: "1299" becomes "1,299 $".
                    if (idx == 3) {
                        map.put(cursor.getColumnName(idx), df.format(Double.parseDouble(cursor.getString(idx))) + tags[idx]);
                    } else if (idx == 6) {
                        // Semicolon-separated codenames become one per line, with no prefix.
                        String fixed = cursor.getString(idx).replace(";", "\n");
                        map.put(cursor.getColumnName(idx), fixed);
                    } else if (idx == 8) {
                        // The fab node takes the foundry from the column just before it in
                        // parentheses, for example "7 nm (F)".
                        if (cursor.getString(idx - 1) != null) {
                            map.put(cursor.getColumnName(idx), new StringBuilder(prefix).append(cursor.getString(idx)).append(tags[idx]).append(" (").append(cursor.getString(idx - 1)).append(")").toString());
                        } else {
                            map.put(cursor.getColumnName(idx), new StringBuilder(prefix).append(cursor.getString(idx)).append(tags[idx]).toString());
                        }
                    } else if (idx == 9 || idx == 10 || idx == 11) {
                        // Transistor count, die size and TDP are parsed as integers and grouped,
                        // so "12000" becomes "12,000" plus the unit.
                        map.put(cursor.getColumnName(idx), new StringBuilder(prefix).append(df.format(Integer.parseInt(cursor.getString(idx)))).append(tags[idx]).toString());
                    } else if (idx == 13) {
                        // A "-" means none and becomes the localized "no" text.
                        if (cursor.getString(idx).equals("-")) {
                            map.put(cursor.getColumnName(idx), context.getString(R.string.txtno));
                        } else {
                            map.put(cursor.getColumnName(idx), cursor.getString(idx));
                        }
                    } else if (idx == 17 || idx == 18) {
                        // For unified shaders, both shader columns read "N/A" and the pixel shader
                        // count moves to the extra "cores" key. Non-unified rows set "cores" to
                        // "N/A" and keep both shader counts. The prefix here is built directly
                        // from numGpus.
                        if (unifiedShadersTmp) {
                            map.put(cursor.getColumnName(idx), "N/A");
                            if (idx == 17) {
                                if (numGpus > 1) {
                                    map.put("cores", numGpus + " x " + cursor.getString(idx));
                                } else {
                                    map.put("cores", cursor.getString(idx));
                                }
                            }
                        } else {
                            if (idx == 17) map.put("cores", "N/A");
                            if (numGpus > 1) {
                                map.put(cursor.getColumnName(idx), numGpus + " x " + cursor.getString(idx));
                            } else {
                                map.put(cursor.getColumnName(idx), cursor.getString(idx));
                            }
                        }
                    } else if (idx == 19 || idx == 20) {
                        // A zero TMU or ROP count becomes "N/A" instead of being shown as 0.
                        if (Integer.parseInt(cursor.getString(idx)) > 0) {
                            map.put(cursor.getColumnName(idx), new StringBuilder(prefix).append(cursor.getString(idx)).append(tags[idx]).toString());
                        } else {
                            map.put(cursor.getColumnName(idx), "N/A");
                        }
                    } else if (idx == 24) {
                        // The L1 detail from the next column is appended after the formatted size.
                        if (cursor.getString(idx + 1) != null) {
                            map.put(cursor.getColumnName(idx), new StringBuilder(prefix).append(GpuUtils.formatSize(Integer.parseInt(cursor.getString(idx)))).append(" ").append(cursor.getString(idx + 1)).toString());
                        } else {
                            map.put(cursor.getColumnName(idx), new StringBuilder(prefix).append(GpuUtils.formatSize(Integer.parseInt(cursor.getString(idx)))).toString());
                        }
                    } else if (idx == 26 || idx == 27) {
                        // L2 and L3 get only the prefix and the formatted size; no tag is
                        // appended.
                        map.put(cursor.getColumnName(idx), new StringBuilder(prefix).append(GpuUtils.formatSize(Integer.parseInt(cursor.getString(idx)))).toString());
                    } else if (idx == 28 || idx == 30) {
                        // A zero fill rate becomes "N/A". With a boost value in the next column
                        // the text becomes a range: base 94.5 and boost 120 give "94.5 - 120.0"
                        // followed by the tag.
                        if (Double.parseDouble(cursor.getString(idx)) > 0.0) {
                            if (cursor.getString(idx + 1) != null) {
                                map.put(cursor.getColumnName(idx), new StringBuilder(prefix).append(df3.format(Double.parseDouble(cursor.getString(idx)))).append(" - ").append(df3.format(Double.parseDouble(cursor.getString(idx + 1)))).append(tags[idx]).toString());
                            } else {
                                map.put(cursor.getColumnName(idx), new StringBuilder(prefix).append(df3.format(Double.parseDouble(cursor.getString(idx)))).append(tags[idx]).toString());
                            }
                        } else {
                            map.put(cursor.getColumnName(idx), "N/A");
                        }
                    } else if (idx == 32) {
                        // A "-" memory type is shown with the localized shared-memory text.
                        if (cursor.getString(idx).equals("-")) {
                            map.put(cursor.getColumnName(idx), context.getString(R.string.txtSystemShared));
                        } else {
                            map.put(cursor.getColumnName(idx), cursor.getString(idx));
                        }
                    } else if (idx == 33) {
                        // The helper formats the stored size text; no multi-GPU prefix is applied.
                        map.put(cursor.getColumnName(idx), GpuUtils.formatMemorySizes(cursor.getString(idx), context));
                    } else if (idx == 34) {
                        // Bus width "0" gives the system-dependent text; any other value gets the
                        // prefix and " bits".
                        if (cursor.getString(idx).equals("0")) {
                            map.put(cursor.getColumnName(idx), context.getString(R.string.txtSystemDependent));
                        } else {
                            map.put(cursor.getColumnName(idx), new StringBuilder(prefix).append(cursor.getString(idx)).append(" bits").toString());
                        }
                    } else if (idx == 35 || idx == 36) {
                        // Both the memory clock and the effective memory clock show the shared
                        // text for "0". Otherwise they show prefix, value and the MHz tag.
                        if (cursor.getString(idx).equals("0")) {
                            map.put(cursor.getColumnName(idx), context.getString(R.string.txtSystemShared));
                        } else {
                            map.put(cursor.getColumnName(idx), new StringBuilder(prefix).append(cursor.getString(idx)).append(tags[idx]).toString());
                        }
                    } else if (idx == 37) {
                        // Bandwidth "0" gives the shared text. Otherwise the value is parsed as a
                        // double and grouped, so "448.0" becomes "448" plus the tag.
                        if (cursor.getString(idx).equals("0")) {
                            map.put(cursor.getColumnName(idx), context.getString(R.string.txtSystemShared));
                        } else {
                            map.put(cursor.getColumnName(idx), new StringBuilder(prefix).append(df.format(Double.parseDouble(cursor.getString(idx)))).append(tags[idx]).toString());
                        }
                    } else if (idx == 38) {
                        // The DirectX version takes the feature level from the next column in
                        // parentheses, for example "12 (12_1)".
                        if (cursor.getString(idx + 1) != null) {
                            map.put(cursor.getColumnName(idx), cursor.getString(idx) + " (" + cursor.getString(idx + 1) + ")");
                        } else {
                            map.put(cursor.getColumnName(idx), cursor.getString(idx));
                        }
                    } else if (idx == 44 || idx == 46 || idx == 48) {
                        // Half, single and double precision each pair with the boost column that
                        // follows. With a boost, both numbers are formatted on one scale, and that
                        // scale is chosen by the boost value alone.
                        if (cursor.getString(idx + 1) != null) {
                            double fval1 = Double.parseDouble(cursor.getString(idx));
                            double fval2 = Double.parseDouble(cursor.getString(idx + 1));
                            DecimalFormat df2 = new DecimalFormat("#,###,##0.0");
                            DecimalFormat df4 = new DecimalFormat("#,###,##0.00");
                            DecimalFormat df5 = new DecimalFormat("#,###,##0.000");
                            // Worked cases: boost 85 gives "60.00 - 85.00 GFlops"; boost 850 gives
                            // "700.0 - 850.0 GFlops"; base 3200 with boost 4500 gives "3.200 -
                            // 4.500 TFlops"; base 12000 with boost 15000 gives "12.00 - 15.00
                            // TFlops".
                            String val = (fval2 < 100.0) ? df4.format(fval1) + " - " + df4.format(fval2) + " GFlops" : (fval2 < 1000.0) ? df2.format(fval1) + " - " + df2.format(fval2) + " GFlops" : (fval2 < 10000.0) ? df5.format(fval1 / 1000.0) + " - " + df5.format(fval2 / 1000.0) + " TFlops" : df4.format(fval1 / 1000.0) + " - " + df4.format(fval2 / 1000.0) + " TFlops";
                            map.put(cursor.getColumnName(idx), val);
                        } else {
                            // Without a boost, the single value goes through the shared
                            // formatGflops helper.
                            map.put(cursor.getColumnName(idx), GpuUtils.formatGflops(Double.parseDouble(cursor.getString(idx))));
                        }
                    } else if (idx == 7 || idx == 25 || idx == 29 || idx == 31 || idx == 45 || idx == 47 || idx == 49) {
                        // Nothing to do
                    } else {
                        // Any remaining column, such as arch or vulkan, gets the prefix, the raw
                        // value and its tag; notes also pass through here.
                        map.put(cursor.getColumnName(idx), new StringBuilder(prefix).append(cursor.getString(idx)).append(tags[idx]).toString());
                    }
                } else {
                    // Every looped column whose value is null still gets a key, set to "N/A", so
                    // callers can look keys up without null checks.
                    map.put(cursor.getColumnName(idx), "N/A");
                }
            }
            // Maps are appended in cursor order.
            list.add(map);
        }
        cursor.close();
        // Only a handle opened by this method is closed.
        if (dbIsOpen) db.close();
        // With no matching rows the name is empty and the list is empty.
        return new GpuDataSet(gpuId, gpu_name, list);
    }

    /**
     * Retrieves all GPUs in a series (with optional sorting from preferences).
     *
     * @param serieId  Series identifier to query.
     * @param brand    Brand identifier (0=AMD, 1=NVIDIA, 2=Intel).
     * @param context  Application context for preferences and resources.
     * @param db       Optional pre-opened database (null if not yet opened).
     * @return List of GPUs in the series (empty if brand is invalid).
     */
    public static ArrayList<TopGpuEntry> getSeriesList(int serieId, int brand, Context context, SQLiteDatabase db) {
        String table = "";
        ArrayList<TopGpuEntry> list = new ArrayList<>();
        // The brand is validated before the database is opened, so an invalid brand touches
        // nothing.
        if (brand < 0 || brand > 2) return list;
        Boolean dbIsOpen = false;
        if (db == null) {
            db = openDatabase(context);
            dbIsOpen = true;
        } else if (!db.isOpen()) {
            db = openDatabase(context);
            dbIsOpen = true;
        }
        // Series membership is read from the per-brand GPU list table, not the detail table.
        switch (brand) {
            case 0:
                table = "amd_gpu";
                break;
            case 1:
                table = "nvidia_gpu";
                break;
            case 2:
                table = "intel_gpu";
                break;
        }
        //Getting Listings Order Preferences
        PreferenceManager.setDefaultValues(context, R.xml.user_settings, false);
        // setDefaultValues with false writes the XML defaults only if they were never applied, so
        // an existing user choice is kept.
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The stored value "default", or any value not listed below, leaves orderBy empty, and the
        // series order is used instead.
        String listOrder = mSharedPreferences.getString("listings_order", "default");
        String orderBy = "";
        switch (listOrder) {
            case "newest":
                orderBy = "launch DESC";
                break;
            case "oldest":
                orderBy = "launch ASC";
                break;
            case "ascending_name":
                orderBy = "name ASC";
                break;
            case "descending_name":
                orderBy = "name DESC";
                break;
            case "ascending_cores":
                orderBy = "cores ASC";
                break;
            case "descending_cores":
                orderBy = "cores DESC";
                break;
            case "ascending_clock":
                orderBy = "clock ASC";
                break;
            case "descending_clock":
                orderBy = "clock DESC";
                break;
        }
        // The fallback is the table's own order_number column, giving the catalogue's curated
        // order.
        if (orderBy.equals("")) orderBy = "order_number";
        // orderBy is chosen only from the fixed strings above, never from raw preference text.
        Cursor cursor = db.query(table, new String[]{"_id", "order_number", "name"}, "id_serie=?", new String[]{String.valueOf(serieId)}, null, null, orderBy);
        while (cursor.moveToNext()) {
            // Each entry carries the GPU id, the brand and the name; the last argument is always 0
            // here.
            list.add(new TopGpuEntry(cursor.getInt(0), brand, cursor.getString(2), 0));
        }
        cursor.close();
        // The caller's handle, if it was open, is left open.
        if (dbIsOpen) db.close();
        return list;
    }

    /**
     * Retrieves the 50 most recently launched GPUs.
     *
     * @param brand    Brand identifier (0=AMD, 1=NVIDIA, 2=Intel).
     * @param context  Application context.
     * @param db       Optional pre-opened database (null if not yet opened).
     * @return List of recent GPUs (empty if brand is invalid).
     */
    public static ArrayList<TopGpuEntry> getLatestGpus(int brand, Context context, SQLiteDatabase db) {
        String table = "";
        ArrayList<TopGpuEntry> list = new ArrayList<>();
        // An invalid brand returns the empty list before any database work.
        if (brand < 0 || brand > 2) return list;
        Boolean dbIsOpen = false;
        if (db == null) {
            db = openDatabase(context);
            dbIsOpen = true;
        } else if (!db.isOpen()) {
            db = openDatabase(context);
            dbIsOpen = true;
        }
        switch (brand) {
            case 0:
                table = "amd_gpu";
                break;
            case 1:
                table = "nvidia_gpu";
                break;
            case 2:
                table = "intel_gpu";
                break;
        }
        // Only GPUs with a positive series id are included, sorted newest launch first. GPUs
        // launched on the same date are ordered by descending _id, and at most 50 rows are
        // returned.
        Cursor cursor = db.query(table, new String[]{"_id", "order_number", "name"}, "id_serie>?", new String[]{"0"}, null, null, "launch DESC, _id DESC", "50");
        while (cursor.moveToNext()) {
            // Entries have the same shape as in getSeriesList: id, brand, name and 0.
            list.add(new TopGpuEntry(cursor.getInt(0), brand, cursor.getString(2), 0));
        }
        cursor.close();
        if (dbIsOpen) db.close();
        return list;
    }

    /**
     * Retrieves products matching the specified type and brand.
     *
     * @param type     Product type index, mapped to a brand specific type tag.
     * @param brand    Brand identifier (0=AMD, 1=NVIDIA, 2=Intel).
     * @param context  Application context.
     * @param db       Optional pre-opened database (null if not yet opened).
     * @return List of matching products (empty if brand is invalid).
     */
    public static ArrayList<GpuTag> getProductList(int type, int brand, Context context, SQLiteDatabase db) {
        String table = "";
        String tag = "";
        ArrayList<GpuTag> list = new ArrayList<>();
        // An invalid brand returns the empty list before any database work.
        if (brand < 0 || brand > 2) return list;
        Boolean dbIsOpen = false;
        if (db == null) {
            db = openDatabase(context);
            dbIsOpen = true;
        } else if (!db.isOpen()) {
            db = openDatabase(context);
            dbIsOpen = true;
        }
        switch (brand) {
            case 0: // Amd
                // Type indexes map to stored type tags per brand. Indexes 0 to 4 share the same
                // tags for all brands, while the higher indexes differ: brand 0 maps 5 and 6,
                // brand 1 maps 5 to 7, and brand 2 stops at 4. A type with no case keeps the
                // initial tag.
                switch (type) {
                    case 0: // Desktop
                        tag = "dk";
                        break;
                    case 1: // Mobile
                        tag = "mb";
                        break;
                    case 2: // Desktop Workstation
                        tag = "dw";
                        break;
                    case 3: // Mobile Workstation
                        tag = "mw";
                        break;
                    case 4: // Server
                        tag = "sv";
                        break;
                    case 5: // Embedded
                        tag = "ed";
                        break;
                    case 6:
                        tag = "cs";
                        break;
                }
                // Each brand case also sets its own products table.
                table = "amd_products";
                break;
            case 1: // Nvidia
                switch (type) {
                    case 0: // Desktop
                        tag = "dk";
                        break;
                    case 1: // Mobile
                        tag = "mb";
                        break;
                    case 2: // Desktop Workstation
                        tag = "dw";
                        break;
                    case 3: // Mobile Workstation
                        tag = "mw";
                        break;
                    case 4: // Server
                        tag = "sv";
                        break;
                    case 5:
                        tag = "sc";
                        break;
                    case 6:
                        tag = "cm";
                        break;
                    case 7:
                        tag = "cs";
                        break;
                }
                table = "nvidia_products";
                break;
            case 2: //Intel
                switch (type) {
                    case 0: // Desktop
                        tag = "dk";
                        break;
                    case 1: // Mobile
                        tag = "mb";
                        break;
                    case 2: // Desktop Workstation
                        tag = "dw";
                        break;
                    case 3: // Mobile Workstation
                        tag = "mw";
                        break;
                    case 4: // Server
                        tag = "sv";
                        break;
                }
                table = "intel_products";
                break;
        }
        // Products of the chosen tag are returned highest order_product first.
        Cursor cursor = db.query(table, new String[]{"_id", "product_name", "order_product"}, "type=?", new String[]{tag}, null, null, "order_product DESC");
        while (cursor.moveToNext()) {
            // Only the id and product name reach the caller; order_product is used only for
            // sorting.
            list.add(new GpuTag(cursor.getInt(0), cursor.getString(1)));
        }
        cursor.close();
        if (dbIsOpen) db.close();
        return list;
    }

    /**
     * Retrieves series within a product family.
     *
     * @param family   Family identifier to query.
     * @param brand    Brand identifier (0=AMD, 1=NVIDIA, 2=Intel).
     * @param context  Application context.
     * @param db       Optional pre-opened database (null if not yet opened).
     * @return List of series in the family (empty if brand is invalid).
     */
    public static ArrayList<GpuTag> getSeriesByFamily(int family, int brand, Context context, SQLiteDatabase db) {
        String table = "";
        ArrayList<GpuTag> list = new ArrayList<>();
        // An invalid brand returns the empty list before any database work.
        if (brand < 0 || brand > 2) return list;
        Boolean dbIsOpen = false;
        if (db == null) {
            db = openDatabase(context);
            dbIsOpen = true;
        } else if (!db.isOpen()) {
            db = openDatabase(context);
            dbIsOpen = true;
        }
        // Series come from the per-brand series table, filtered by the family id.
        switch (brand) {
            case 0:
                table = "amd_series";
                break;
            case 1:
                table = "nvidia_series";
                break;
            case 2:
                table = "intel_series";
                break;
        }
        // Series are returned with the highest order_family first.
        Cursor cursor = db.query(table, new String[]{"_id", "serie_name"}, "id_product_family=?", new String[]{String.valueOf(family)}, null, null, "order_family DESC");
        while (cursor.moveToNext()) {
            list.add(new GpuTag(cursor.getInt(0), cursor.getString(1)));
        }
        cursor.close();
        if (dbIsOpen) db.close();
        return list;
    }

    /**
     * Opens the local GPU database with encryption.
     *
     * @param context  Application context.
     * @return Opened database instance.
     */
    public static SQLiteDatabase openDatabase(Context context) {
        // Every call builds a new helper for database "gpusv2", schema version 6, and returns a
        // new handle that the caller must close.
        GpuDatabaseHelper hlp = new GpuDatabaseHelper(context, "gpusv2", null, 6);
        // The SQLCipher key comes from GpuUtils.getPackageHash, so the same context must be used
        // when opening and importing.
        return hlp.getReadableDatabase(GpuUtils.getPackageHash(context));
    }

    /**
     * Imports the GPU database from the unpacked pending update in files/tmp_uz.
     *
     * @param symDecrypt   Flag passed to the update decryption step.
     * @param updateNumber Update version number to save after successful import.
     * @param context      Application context.
     * @return 0 on success, -3 if the import failed, otherwise the code of the unpack step.
     */
    public synchronized static int importGpuDatabase(boolean symDecrypt, int updateNumber, Context context) {
        // The handle, stream and reader start as null so the finally block can tell which of them
        // were actually opened.
        SQLiteDatabase db = null;
        InputStream isd = null;
        JsonReader jreader = null;
        // Decryption runs first, and its outcome is not checked here; the unpack step's status
        // decides whether the import runs.
        GpuUtils.decryptUpdate(symDecrypt, context);
        File dcFile = null;
        File uzFile = null;
        // A non-zero status from the unpack step skips the whole import and is returned unchanged.
        // The database and temporary files are left as they are.
        int status = GpuUtils.unzipPendingUpdate(context);
        if (status == 0) {
            try {
                // tmp_dc and tmp_uz sit in the app's files directory. Their File objects are
                // created before anything can fail, so the finally block can delete them.
                dcFile = new File(context.getFilesDir() + "/tmp_dc");
                uzFile = new File(context.getFilesDir() + "/tmp_uz");
                isd = new FileInputStream(uzFile);
                // The database is flagged as not ready before any write. The flag returns to true
                // only after a successful commit.
                GpuUtils.setDbStatus(false, context);
                // A fresh handle is opened for the import and is closed in the finally block.
                db = openDatabase(context);
                // Begin Database Operations: the wipe is part of the transaction, so a failed
                // import rolls it back.
                db.beginTransaction();
                // All twelve tables are emptied first, so rows from the old catalogue never mix
                // with the update.
                db.delete("amd_products", null, null);
                db.delete("amd_series", null, null);
                db.delete("amd_gpu", null, null);
                db.delete("amd_gpu_data", null, null);
                db.delete("intel_products", null, null);
                db.delete("intel_series", null, null);
                db.delete("intel_gpu", null, null);
                db.delete("intel_gpu_data", null, null);
                db.delete("nvidia_products", null, null);
                db.delete("nvidia_series", null, null);
                db.delete("nvidia_gpu", null, null);
                db.delete("nvidia_gpu_data", null, null);
                // The file is read as UTF-8 JSON. Its top level is one object whose keys are table
                // names and whose values are arrays of row objects.
                jreader = new JsonReader(new InputStreamReader(isd, "UTF-8"));
                jreader.beginObject();
                while (jreader.hasNext()) {
                    // The key names the target table directly and is used as the insert table
                    // name.
                    String appTable = jreader.nextName();
                    jreader.beginArray();
                    while (jreader.hasNext()) {
                        // Each table family has a model class that reads exactly one row object
                        // from the reader and converts it to column values.
                        if (appTable.equals("amd_products") || appTable.equals("intel_products") || appTable.equals("nvidia_products")) {
                            GpuProduct ent = new GpuProduct(jreader);
                            db.insert(appTable, null, ent.toContentValues());
                        } else if (appTable.equals("amd_series") || appTable.equals("intel_series") || appTable.equals("nvidia_series")) {
                            GpuFamily ent = new GpuFamily(jreader);
                            db.insert(appTable, null, ent.toContentValues());
                        } else if (appTable.equals("amd_gpu") || appTable.equals("intel_gpu") || appTable.equals("nvidia_gpu")) {
                            GpuSeries ent = new GpuSeries(jreader);
                            db.insert(appTable, null, ent.toContentValues());
                        } else if (appTable.equals("amd_gpu_data") || appTable.equals("intel_gpu_data") || appTable.equals("nvidia_gpu_data")) {
                            GpuDetails ent = new GpuDetails(jreader);
                            db.insert(appTable, null, ent.toContentValues());
                        } else {
                            // Arrays under unknown keys are skipped element by element, so extra
                            // data in the file does not stop the import.
                            jreader.skipValue();
                        }
                    }
                    // Each array is closed before the next table key is read.
                    jreader.endArray();
                }
                jreader.endObject();
                // The commit happens only after the whole JSON document has been read and
                // inserted.
                db.setTransactionSuccessful();
                db.endTransaction();
                // Marks the database ready again only after the commit.
                GpuUtils.setDbStatus(true, context);
                PreferenceManager.setDefaultValues(context, R.xml.user_settings, false);
                SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor mEditor = mSharedPreferences.edit();
                // The update number is stored only after a successful import, so a failed import
                // leaves the previous release number in place.
                mEditor.putInt("release_main_db", updateNumber);
                mEditor.apply();
            } catch (Exception ex) {
                // Any failure during reading, parsing or inserting is reported as -3, and the
                // ready flag is not set back to true.
                status = -3;
                ex.getMessage();
                ex.printStackTrace();
            } finally {
                // Cleanup runs on success and on failure: the handle is closed first, then the
                // reader and stream.
                if (db != null) db.close();
                try {
                    if (jreader != null) jreader.close();
                    if (isd != null) isd.close();
                } catch (Exception e) {
                    // Nothing to do
                }
                // The download, decrypted and unpacked temporary files are all removed. This only
                // happens when the unpack step succeeded.
                File tmpFile = new File(context.getFilesDir() + "/tmp_dl");
                if (tmpFile.exists()) tmpFile.delete();
                if (dcFile != null && dcFile.exists()) dcFile.delete();
                if (uzFile != null && uzFile.exists()) uzFile.delete();
            }
        }
        // Returns 0 after a full import, -3 after a failed one, or the unpack step's own code.
        return status;
    }
}
