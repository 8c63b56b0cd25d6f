/*
 * Reads one product-family record from a JSON object and writes it back as ContentValues under the
 * same key names, except that "id" becomes "_id". Unknown keys are skipped with skipValue. A
 * missing key leaves its int at 0 and serieName null.
 */
package app.model;

import android.content.ContentValues;
import android.util.JsonReader;

import java.io.IOException;

public class GpuFamily {

    public int rowId;   // _id field in column
    public int productFamilyId; // id_product_family field in table
    public String serieName; // serie_name field in table
    public int orderFamily; // order_family field in table

    /**
     * nextString throws IllegalStateException on a JSON null, so each listed key must carry a
     * string or a number. The int keys also need whole-number text, or Integer.parseInt throws
     * NumberFormatException.
     */
    public GpuFamily(JsonReader reader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            String key = reader.nextName();
            switch (key) {
                case "id":
                    rowId = Integer.parseInt(reader.nextString());
                    break;
                case "id_product_family":
                    productFamilyId = Integer.parseInt(reader.nextString());
                    break;
                case "serie_name":
                    serieName = reader.nextString();
                    break;
                case "order_family":
                    orderFamily = Integer.parseInt(reader.nextString());
                    break;
                default:
                    reader.skipValue();
            }
        }

        reader.endObject();
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", rowId);
        values.put("id_product_family", productFamilyId);
        values.put("serie_name", serieName);
        values.put("order_family", orderFamily);
        return values;
    }
}
