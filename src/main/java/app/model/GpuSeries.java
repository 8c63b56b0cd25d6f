/*
 * Reads one series row from a JSON object and writes it as ContentValues. "id" is renamed to
 * "_id", and id_serie, order_number, name, launch, cores and clock keep their names as columns.
 * Each numeric field is a primitive int parsed with Integer.parseInt, so an absent key gives 0
 * rather than null.
 */
package app.model;

import android.content.ContentValues;
import android.util.JsonReader;

import java.io.IOException;

public class GpuSeries {

    public int rowId;   // _id field in column
    public int serieId; // id_serie field in table
    public int orderNumber; // order_number field in table
    public String name;
    public int launchDate;
    public int coreCount;
    public int clockSpeed;

    /**
     * A JSON null for any listed key makes nextString throw IllegalStateException. Text such as
     * "2.5" throws NumberFormatException, since parseInt accepts only whole numbers.
     */
    public GpuSeries(JsonReader reader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            String key = reader.nextName();
            switch (key) {
                case "id":
                    rowId = Integer.parseInt(reader.nextString());
                    break;
                case "id_serie":
                    serieId = Integer.parseInt(reader.nextString());
                    break;
                case "order_number":
                    orderNumber = Integer.parseInt(reader.nextString());
                    break;
                case "name":
                    name = reader.nextString();
                    break;
                case "launch":
                    // launch must be whole-number text here, unlike GpuDetails, which keeps its
                    // launch value as a String.
                    launchDate = Integer.parseInt(reader.nextString());
                    break;
                case "cores":
                    coreCount = Integer.parseInt(reader.nextString());
                    break;
                case "clock":
                    clockSpeed = Integer.parseInt(reader.nextString());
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
        values.put("id_serie", serieId);
        values.put("order_number", orderNumber);
        values.put("name", name);
        values.put("launch", launchDate);
        values.put("cores", coreCount);
        values.put("clock", clockSpeed);
        return values;
    }

    /**
     * Gives "GPU: " followed by name, for example "GPU: null" when the JSON had no name key.
     */
    @Override
    public String toString() {
        return "GPU: " + name;
    }
}
