/*
 * Maps one product record between a JSON object and ContentValues. The constructor reads id,
 * product_name, family, order_product and type and skips any other key. toContentValues writes
 * them under the same names, with id renamed to "_id".
 */
package app.model;

import android.content.ContentValues;
import android.util.JsonReader;

import java.io.IOException;

public class GpuProduct {

    public int rowId;   // _id field in column
    public String productName; // product_name field in table
    public String family;   // family field in table
    public int orderProduct;    // order_product field in table
    public String type; // type field in table

    /**
     * Both ints pass through Integer.parseInt on the text from nextString, so "7" or 7 gives 7
     * while "" throws NumberFormatException. A missing key leaves its int at 0 or its string null,
     * and toContentValues passes that value on unchanged.
     */
    public GpuProduct(JsonReader reader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            String key = reader.nextName();
            switch (key) {
                case "id":
                    rowId = Integer.parseInt(reader.nextString());
                    break;
                case "product_name":
                    productName = reader.nextString();
                    break;
                case "family":
                    family = reader.nextString();
                    break;
                case "order_product":
                    orderProduct = Integer.parseInt(reader.nextString());
                    break;
                case "type":
                    type = reader.nextString();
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
        values.put("product_name", productName);
        values.put("family", family);
        values.put("order_product", orderProduct);
        values.put("type", type);
        return values;
    }
}
