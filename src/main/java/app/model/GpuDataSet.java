/*
 * Plain holder of one GPU's compare data, not parcelable, with one map of column key to shown text
 * for each variant.
 */
package app.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A GPU's specs for comparing: its id, name and one column-to-text map per variant.
 */
public class GpuDataSet {
    public int id;
    public String label;
    public ArrayList<HashMap<String, String>> rows;

    public GpuDataSet(int id, String label, ArrayList<HashMap<String, String>> rows) {
        this.id = id;
        this.label = label;
        this.rows = rows;
    }
}
