/*
 * Parses one GPU specification record from a JSON object into public fields, and turns those
 * fields back into ContentValues for a database row. The JsonReader constructor consumes exactly
 * one object. It reads each value as text and converts it according to its key. toContentValues
 * writes each field under a column named like its JSON key; the row id is the one exception and
 * goes to "_id". Fields are boxed Integer, Float or String, so a key that is absent or JSON null
 * leaves its field null rather than 0, and that null is carried into the ContentValues.
 */
package app.model;

import android.content.ContentValues;
import android.util.JsonReader;
import android.util.JsonToken;

import app.gpuinfo.util.GpuUtils;

import java.io.IOException;

public class GpuDetails {

    /**
     * Filled from the JSON key "id". This is the only field whose column name differs from its
     * JSON key.
     */
    public Integer rowId; // _id field in column
    public Integer gpuId;
    public String name;
    public String variant;

    /**
     * Kept as the raw text that was received; nothing here parses or checks it.
     */
    public String launchDate;
    public Float launchPrice;
    /**
     * Parsed with Integer.parseInt, so a "released" value such as "" or "n/a" throws
     * NumberFormatException and the whole record is lost.
     */
    public Integer releasedYear;

    public String architecture;
    public String chip;
    public String codename;
    public String foundry;
    public Integer fabrication;
    public Integer coreClock;
    public Integer coreClockBoost;
    public Integer shaderClock;
    public Float transistorCount;
    public Integer dieSize;

    public String busType;
    public Float tdp;

    public String multiGpu;
    public Integer memoryClock;
    public Integer memoryClockEffective;
    public Integer gpuCount;

    public Integer pixelShaders;
    public Integer vertexShaders;
    public Integer unifiedShaders;
    public Integer tmus;
    public Integer rops;
    public Integer rtCores;
    public Integer tensorCores;
    public Integer computeUnits;

    public Integer cacheL1;
    public String cacheL1Detail;
    public Integer cacheL2;
    public Integer cacheL3;
    public Float pixelFillRate;
    public Float pixelFillRateBoost;
    public Float textureFillRate;
    public Float textureFillRateBoost;

    public String memoryType;
    public Integer memoryBusWidth;
    /**
     * Stays a String, unlike memoryBusWidth and memoryBandwidth, so the column gets exactly the
     * text that was sent.
     */
    public String memorySize;
    public Float memoryBandwidth;

    public String directxVersion;
    public String directxFeatureLevel;
    public String openGl;
    public String openCl;
    public String vulkan;
    public String cuda;

    public Float gflopsHalf;
    public Float gflopsHalfBoost;
    public Float gflopsSingle;
    public Float gflopsSingleBoost;
    public Float gflopsDouble;
    public Float gflopsDoubleBoost;

    public String notes;

    public Integer imageGpu;
    public String imageAuthor;

    /**
     * The reader must be positioned at the start of an object, or beginObject throws
     * IllegalStateException. After endObject the reader sits just past the closing brace, so a
     * caller walking a JSON array can call this constructor once per element. If a key appears
     * twice, the later value overwrites the earlier one.
     */
    public GpuDetails(JsonReader reader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            String key = reader.nextName();
            // This check must come before the switch because nextString throws
            // IllegalStateException on a NULL token. Skipping the token leaves the field at null.
            // Example: {"id":"12","tdp":null,"foo":"x"} gives rowId 12, tdp null, and "foo" is
            // skipped by the default branch.
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }

            // Every case reads with nextString, which also accepts a JSON number and returns its
            // text, so "12" and 12 both give 12. A boolean, array or object value makes nextString
            // throw IllegalStateException.
            switch (key) {
                case "id":
                    // Integer.parseInt throws the unchecked NumberFormatException on empty or
                    // non-numeric text. That exception escapes the constructor even though only
                    // IOException is declared. The keys parsed this way are id, id_gpu, released,
                    // core_clk, num_gpu, pixel_shaders, vertex_shaders, tmus, rops,
                    // memory_bus_width, unified_shaders and image_gpu.
                    rowId = Integer.parseInt(reader.nextString());
                    break;
                case "id_gpu":
                    gpuId = Integer.parseInt(reader.nextString());
                    break;

                case "name":
                    name = reader.nextString();
                    break;
                case "variant":
                    variant = reader.nextString();
                    break;

                case "launch":
                    launchDate = reader.nextString();
                    break;
                case "launch_price":
                    // Optional numeric keys go through the GpuUtils helpers instead of
                    // Float.parseFloat or Integer.parseInt. What an unparsable value turns into is
                    // decided inside those helpers, not here.
                    launchPrice = GpuUtils.parseFloatOrNull(reader.nextString());
                    break;
                case "released":
                    releasedYear = Integer.parseInt(reader.nextString());
                    break;

                case "arch":
                    architecture = reader.nextString();
                    break;
                case "chip":
                    chip = reader.nextString();
                    break;
                case "codename":
                    codename = reader.nextString();
                    break;
                case "foundry":
                    foundry = reader.nextString();
                    break;
                case "fab":
                    // fab uses the helper while core_clk just below uses plain Integer.parseInt.
                    // Moving a key from one form to the other changes how bad input for that key
                    // is handled.
                    fabrication = GpuUtils.parseIntOrNull(reader.nextString());
                    break;
                case "core_clk":
                    coreClock = Integer.parseInt(reader.nextString());
                    break;
                case "core_clk_boost":
                    coreClockBoost = GpuUtils.parseIntOrNull(reader.nextString());
                    break;
                case "shader_clk":
                    shaderClock = GpuUtils.parseIntOrNull(reader.nextString());
                    break;
                case "transistor_count":
                    transistorCount = GpuUtils.parseFloatOrNull(reader.nextString());
                    break;
                case "die_size":
                    dieSize = GpuUtils.parseIntOrNull(reader.nextString());
                    break;

                case "bus":
                    busType = reader.nextString();
                    break;
                case "tdp":
                    tdp = GpuUtils.parseFloatOrNull(reader.nextString());
                    break;

                case "memory_clk":
                    memoryClock = GpuUtils.parseIntOrNull(reader.nextString());
                    break;
                case "memory_clk_effective":
                    memoryClockEffective = GpuUtils.parseIntOrNull(reader.nextString());
                    break;
                case "multi_gpu":
                    multiGpu = reader.nextString();
                    break;
                case "num_gpu":
                    gpuCount = Integer.parseInt(reader.nextString());
                    break;

                case "pixel_shaders":
                    pixelShaders = Integer.parseInt(reader.nextString());
                    break;
                case "vertex_shaders":
                    vertexShaders = Integer.parseInt(reader.nextString());
                    break;
                case "tmus":
                    tmus = Integer.parseInt(reader.nextString());
                    break;
                case "rops":
                    rops = Integer.parseInt(reader.nextString());
                    break;
                case "rt_cores":
                    rtCores = GpuUtils.parseIntOrNull(reader.nextString());
                    break;
                case "tensor_cores":
                    tensorCores = GpuUtils.parseIntOrNull(reader.nextString());
                    break;
                case "cu":
                    computeUnits = GpuUtils.parseIntOrNull(reader.nextString());
                    break;

                case "cache_l1":
                    cacheL1 = GpuUtils.parseIntOrNull(reader.nextString());
                    break;
                case "cache_l1_detail":
                    cacheL1Detail = reader.nextString();
                    break;
                case "cache_l2":
                    cacheL2 = GpuUtils.parseIntOrNull(reader.nextString());
                    break;
                case "cache_l3":
                    cacheL3 = GpuUtils.parseIntOrNull(reader.nextString());
                    break;
                case "px_fill_rate":
                    pixelFillRate = GpuUtils.parseFloatOrNull(reader.nextString());
                    break;
                case "px_fill_rate_boost":
                    pixelFillRateBoost = GpuUtils.parseFloatOrNull(reader.nextString());
                    break;
                case "tx_fill_rate":
                    textureFillRate = GpuUtils.parseFloatOrNull(reader.nextString());
                    break;
                case "tx_fill_rate_boost":
                    textureFillRateBoost = GpuUtils.parseFloatOrNull(reader.nextString());
                    break;

                case "memory_type":
                    memoryType = reader.nextString();
                    break;
                case "memory_bus_width":
                    memoryBusWidth = Integer.parseInt(reader.nextString());
                    break;
                case "memory_size":
                    memorySize = reader.nextString();
                    break;
                case "memory_band_width":
                    // Float.parseFloat throws NumberFormatException on text it cannot read, such
                    // as "" or "N/A". It accepts forms like "1e3", which gives 1000.0.
                    memoryBandwidth = Float.parseFloat(reader.nextString());
                    break;

                case "unified_shaders":
                    unifiedShaders = Integer.parseInt(reader.nextString());
                    break;

                case "directx":
                    directxVersion = reader.nextString();
                    break;
                case "directx_fl":
                    directxFeatureLevel = reader.nextString();
                    break;
                case "opengl":
                    openGl = reader.nextString();
                    break;
                case "opencl":
                    openCl = reader.nextString();
                    break;
                case "vulkan":
                    vulkan = reader.nextString();
                    break;
                case "cuda":
                    cuda = reader.nextString();
                    break;

                case "gflops_half":
                    gflopsHalf = GpuUtils.parseFloatOrNull(reader.nextString());
                    break;
                case "gflops_half_boost":
                    gflopsHalfBoost = GpuUtils.parseFloatOrNull(reader.nextString());
                    break;
                case "gflops_single":
                    gflopsSingle = GpuUtils.parseFloatOrNull(reader.nextString());
                    break;
                case "gflops_single_boost":
                    gflopsSingleBoost = GpuUtils.parseFloatOrNull(reader.nextString());
                    break;
                case "gflops_double":
                    gflopsDouble = GpuUtils.parseFloatOrNull(reader.nextString());
                    break;
                case "gflops_double_boost":
                    gflopsDoubleBoost = GpuUtils.parseFloatOrNull(reader.nextString());
                    break;

                case "notes":
                    notes = reader.nextString();
                    break;

                case "image_gpu":
                    imageGpu = Integer.parseInt(reader.nextString());
                    break;
                case "image_author":
                    imageAuthor = reader.nextString();
                    break;

                // skipValue consumes the whole value, including a nested object or array. Without
                // it, the next nextName call would land on a value instead of a name and throw.
                default:
                    reader.skipValue();
            }

        }

        // Called once hasNext reports no more names; it consumes the closing brace so the caller's
        // reader stays in step.
        reader.endObject();
    }

    /**
     * Builds a new ContentValues on each call. A null field is stored as an explicit null entry
     * rather than left out, so every record produces the same set of keys.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();

        // The JSON "id" is written as "_id"; all other keys below reuse their JSON names.
        values.put("_id", rowId);
        values.put("id_gpu", gpuId);

        values.put("name", name);
        values.put("variant", variant);

        values.put("launch", launchDate);
        values.put("launch_price", launchPrice);

        values.put("arch", architecture);
        values.put("chip", chip);
        values.put("codename", codename);
        values.put("foundry", foundry);
        values.put("fab", fabrication);
        values.put("transistor_count", transistorCount);
        values.put("die_size", dieSize);

        values.put("tdp", tdp);

        values.put("bus", busType);

        values.put("multi_gpu", multiGpu);

        values.put("core_clk", coreClock);
        values.put("core_clk_boost", coreClockBoost);
        values.put("shader_clk", shaderClock);
        values.put("memory_clk", memoryClock);
        values.put("memory_clk_effective", memoryClockEffective);

        values.put("pixel_shaders", pixelShaders);
        values.put("vertex_shaders", vertexShaders);
        values.put("tmus", tmus);
        values.put("rops", rops);
        values.put("cu", computeUnits);
        values.put("rt_cores", rtCores);
        values.put("tensor_cores", tensorCores);

        values.put("cache_l1", cacheL1);
        values.put("cache_l1_detail", cacheL1Detail);
        values.put("cache_l2", cacheL2);
        values.put("cache_l3", cacheL3);

        values.put("px_fill_rate", pixelFillRate);
        values.put("px_fill_rate_boost", pixelFillRateBoost);
        values.put("tx_fill_rate", textureFillRate);
        values.put("tx_fill_rate_boost", textureFillRateBoost);

        values.put("memory_type", memoryType);
        values.put("memory_size", memorySize);
        values.put("memory_band_width", memoryBandwidth);
        values.put("memory_bus_width", memoryBusWidth);

        values.put("directx", directxVersion);
        values.put("directx_fl", directxFeatureLevel);
        values.put("opengl", openGl);
        values.put("opencl", openCl);
        values.put("vulkan", vulkan);
        values.put("cuda", cuda);

        values.put("gflops_half", gflopsHalf);
        values.put("gflops_half_boost", gflopsHalfBoost);
        values.put("gflops_single", gflopsSingle);
        values.put("gflops_single_boost", gflopsSingleBoost);
        values.put("gflops_double", gflopsDouble);
        values.put("gflops_double_boost", gflopsDoubleBoost);

        values.put("notes", notes);
        values.put("unified_shaders", unifiedShaders);
        values.put("num_gpu", gpuCount);

        // The order of the puts has no effect, because ContentValues is keyed by column name.
        values.put("released", releasedYear);

        values.put("image_gpu", imageGpu);
        values.put("image_author", imageAuthor);

        return values;
    }
}
