/*
 * Builds the GPU catalogue database through SQLCipher's SQLiteOpenHelper, with four tables per
 * brand (AMD, Intel, Nvidia): a GPU list, full GPU data, series and products, twelve in all. Each
 * brand's four schemas match the other brands' column for column. The CREATE strings are instance
 * fields, and both onCreate and recreateDataTables reuse them. onCreate runs all twelve statements
 * on a new database; onUpgrade from versions 1 to 5 drops and rebuilds only the three data tables,
 * so their rows are lost, while the list, series and products tables keep theirs.
 */
package app.consent;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Class that performs the creation and upgrade of the GPU data database.
 *
 */
public class GpuDatabaseHelper extends SQLiteOpenHelper {



    /**
     * Column types are written in MySQL style; SQLite keeps only their affinity, so int(11) gets
     * INTEGER affinity and the (11) width is ignored. _id is NOT NULL but is neither a primary key
     * nor unique, so two rows may share an _id. No foreign key constrains id_serie.
     */
    public String createAmdGpuTable = "CREATE TABLE `amd_gpu` (" +
            "`_id` int(11) NOT NULL," +
            " `id_serie` int(11) NOT NULL," +
            " `order_number` int(4) NOT NULL DEFAULT '0'," +
            " `name` varchar(50) NOT NULL," +
            " `launch` int(6) NOT NULL," +
            " `cores` int(5) NOT NULL," +
            "`clock` int(4) NOT NULL)";

    /**
     * varchar(n) gets TEXT affinity and float(8,2) gets REAL affinity, with no length or precision
     * enforced: a 60-character name is stored whole in a varchar(50) column. Quoted defaults such
     * as '0' are stored as the integer 0 in an integer-affinity column. Nothing ties id_gpu to
     * another table.
     */
    public String createAmdGpuDataTable = "CREATE TABLE `amd_gpu_data` (" +
            "`_id` int(11) NOT NULL," +
            " `id_gpu` int(11) NOT NULL," +
            " `name` varchar(50) NOT NULL," +
            " `variant` varchar(50) DEFAULT NULL," +
            " `launch` varchar(30) NOT NULL," +
            " `launch_price` float(8,2) DEFAULT NULL," +
            " `arch` varchar(50) DEFAULT NULL," +
            " `chip` varchar(16) NOT NULL," +
            " `codename` varchar(50) DEFAULT NULL," +
            " `foundry` varchar(45) DEFAULT NULL," +
            " `fab` int(5) DEFAULT NULL," +
            " `transistor_count` int(8) DEFAULT NULL," +
            " `die_size` int(8) DEFAULT NULL," +
            " `tdp` int(4) DEFAULT NULL," +
            " `bus` varchar(30) NOT NULL," +
            " `multi_gpu` varchar(30) DEFAULT NULL," +
            " `core_clk` int(8) NOT NULL," +
            " `core_clk_boost` int(8) DEFAULT NULL," +
            " `shader_clk` int(8) DEFAULT NULL," +
            " `memory_clk` int(8) NOT NULL DEFAULT '0'," +
            " `memory_clk_effective` int(8) DEFAULT NULL," +
            " `pixel_shaders` int(8) DEFAULT NULL," +
            " `vertex_shaders` int(8) NOT NULL," +
            " `tmus` int(8) NOT NULL," +
            " `rops` int(8) NOT NULL," +
            " `cu` int(8) DEFAULT NULL," +
            " `rt_cores` int(8) DEFAULT NULL," +
            " `tensor_cores` int(8) DEFAULT NULL," +
            " `cache_l1` int(8) DEFAULT NULL," +
            " `cache_l1_detail` varchar(50) DEFAULT NULL," +
            " `cache_l2` int(8) DEFAULT NULL," +
            " `cache_l3` int(8) DEFAULT NULL," +
            " `px_fill_rate` float(10,2) DEFAULT NULL," +
            " `px_fill_rate_boost` float(10,2) DEFAULT NULL," +
            " `tx_fill_rate` float(10,2) DEFAULT NULL," +
            " `tx_fill_rate_boost` float(10,2) DEFAULT NULL," +
            " `memory_type` varchar(16) NOT NULL," +
            " `memory_size` varchar(48) NOT NULL," +
            " `memory_band_width` float(10,2) NOT NULL," +
            " `memory_bus_width` int(4) NOT NULL DEFAULT '0'," +
            " `directx` varchar(20) DEFAULT NULL," +
            " `directx_fl` varchar(8) DEFAULT NULL," +
            " `opengl` varchar(8) DEFAULT NULL," +
            " `opencl` varchar(8) DEFAULT NULL," +
            " `vulkan` varchar(8) DEFAULT NULL," +
            " `cuda` varchar(8) DEFAULT NULL," +
            " `gflops_half` float(10,2) DEFAULT NULL," +
            " `gflops_half_boost` float(10,2) DEFAULT NULL," +
            " `gflops_single` float(10,2) DEFAULT NULL," +
            " `gflops_single_boost` float(10,2) DEFAULT NULL," +
            " `gflops_double` float(10,2) DEFAULT NULL," +
            " `gflops_double_boost` float(10,2) DEFAULT NULL," +
            " `notes` TEXT DEFAULT NULL,"+
            " `unified_shaders` int(1) NOT NULL DEFAULT '0'," +
            " `num_gpu` int(1) NOT NULL DEFAULT '1'," +
            " `released` int(1) NOT NULL DEFAULT '1'," +
            " `image_gpu` int(8) NOT NULL DEFAULT '0'," +
            " `image_author` varchar(80) DEFAULT NULL)";

    /**
     * No constraint ties id_product_family to another table; order_family is 0 when an insert
     * leaves it out.
     */
    public String createAmdSeriesTable = "CREATE TABLE `amd_series` ( `_id` int(11) NOT NULL, `id_product_family` int(11) NOT NULL, `serie_name` varchar(50) NOT NULL, `order_family` int(4) NOT NULL DEFAULT '0')";

    /**
     * type is declared varchar(2), but as with every width here SQLite does not enforce it, so
     * longer values are stored as given.
     */
    public String createAmdProductsTable = "CREATE TABLE `amd_products` (`_id` int(11) NOT NULL,`product_name` varchar(45) NOT NULL,`family` varchar(20) NOT NULL,`order_product` int(3) NOT NULL,`type` varchar(2) NOT NULL)";

    /**
     * Same columns as amd_gpu; only the table name differs.
     */
    public String createIntelGpuTable = "CREATE TABLE `intel_gpu` (`_id` int(11) NOT NULL, `id_serie` int(11) NOT NULL, `order_number` int(4) NOT NULL DEFAULT '0', `name` varchar(50) NOT NULL, `launch` int(6) NOT NULL, `cores` int(5) NOT NULL,`clock` int(4) NOT NULL)";

    /**
     * Column list identical to amd_gpu_data, including the double space before notes, which SQLite
     * ignores; a column added to one brand's data string appears only in that brand's table unless
     * all three strings are edited.
     */
    public String createIntelGpuDataTable = "CREATE TABLE `intel_gpu_data` (`_id` int(11) NOT NULL, `id_gpu` int(11) NOT NULL, `name` varchar(50) NOT NULL, `variant` varchar(50) DEFAULT NULL, `launch` varchar(30) NOT NULL, `launch_price` float(8,2) DEFAULT NULL, `arch` varchar(50) DEFAULT NULL, `chip` varchar(16) NOT NULL, `codename` varchar(50) DEFAULT NULL, `foundry` varchar(45) DEFAULT NULL, `fab` int(5) DEFAULT NULL, `transistor_count` int(8) DEFAULT NULL, `die_size` int(8) DEFAULT NULL, `tdp` int(4) DEFAULT NULL, `bus` varchar(30) NOT NULL, `multi_gpu` varchar(30) DEFAULT NULL, `core_clk` int(8) NOT NULL, `core_clk_boost` int(8) DEFAULT NULL, `shader_clk` int(8) DEFAULT NULL, `memory_clk` int(8) NOT NULL DEFAULT '0', `memory_clk_effective` int(8) DEFAULT NULL, `pixel_shaders` int(8) DEFAULT NULL, `vertex_shaders` int(8) NOT NULL, `tmus` int(8) NOT NULL, `rops` int(8) NOT NULL, `cu` int(8) DEFAULT NULL, `rt_cores` int(8) DEFAULT NULL, `tensor_cores` int(8) DEFAULT NULL, `cache_l1` int(8) DEFAULT NULL, `cache_l1_detail` varchar(50) DEFAULT NULL, `cache_l2` int(8) DEFAULT NULL, `cache_l3` int(8) DEFAULT NULL, `px_fill_rate` float(10,2) DEFAULT NULL, `px_fill_rate_boost` float(10,2) DEFAULT NULL, `tx_fill_rate` float(10,2) DEFAULT NULL, `tx_fill_rate_boost` float(10,2) DEFAULT NULL, `memory_type` varchar(16) NOT NULL, `memory_size` varchar(48) NOT NULL, `memory_band_width` float(10,2) NOT NULL, `memory_bus_width` int(4) NOT NULL DEFAULT '0', `directx` varchar(20) DEFAULT NULL, `directx_fl` varchar(8) DEFAULT NULL, `opengl` varchar(8) DEFAULT NULL, `opencl` varchar(8) DEFAULT NULL, `vulkan` varchar(8) DEFAULT NULL, `cuda` varchar(8) DEFAULT NULL, `gflops_half` float(10,2) DEFAULT NULL, `gflops_half_boost` float(10,2) DEFAULT NULL, `gflops_single` float(10,2) DEFAULT NULL, `gflops_single_boost` float(10,2) DEFAULT NULL, `gflops_double` float(10,2) DEFAULT NULL, `gflops_double_boost` float(10,2) DEFAULT NULL,  `notes` TEXT DEFAULT NULL, `unified_shaders` int(1) NOT NULL DEFAULT '0', `num_gpu` int(1) NOT NULL DEFAULT '1', `released` int(1) NOT NULL DEFAULT '1', `image_gpu` int(8) NOT NULL DEFAULT '0', `image_author` varchar(80) DEFAULT NULL)";

    /**
     * Same columns as amd_series.
     */
    public String createIntelSeriesTable = "CREATE TABLE `intel_series` ( `_id` int(11) NOT NULL, `id_product_family` int(11) NOT NULL, `serie_name` varchar(50) NOT NULL, `order_family` int(4) NOT NULL DEFAULT '0')";

    /**
     * Same columns as amd_products.
     */
    public String createIntelProductsTable = "CREATE TABLE `intel_products` (`_id` int(11) NOT NULL,`product_name` varchar(45) NOT NULL,`family` varchar(20) NOT NULL,`order_product` int(3) NOT NULL,`type` varchar(2) NOT NULL)";

    /**
     * Same columns as amd_gpu and intel_gpu.
     */
    public String createNvidiaGpuTable = "CREATE TABLE `nvidia_gpu` (`_id` int(11) NOT NULL, `id_serie` int(11) NOT NULL, `order_number` int(4) NOT NULL DEFAULT '0', `name` varchar(50) NOT NULL, `launch` int(6) NOT NULL, `cores` int(5) NOT NULL,`clock` int(4) NOT NULL)";

    /**
     * Same columns as the AMD and Intel data tables; recreateDataTables rebuilds this table from
     * this string.
     */
    public String createNvidiaGpuDataTable = "CREATE TABLE `nvidia_gpu_data` (`_id` int(11) NOT NULL, `id_gpu` int(11) NOT NULL, `name` varchar(50) NOT NULL, `variant` varchar(50) DEFAULT NULL, `launch` varchar(30) NOT NULL, `launch_price` float(8,2) DEFAULT NULL, `arch` varchar(50) DEFAULT NULL, `chip` varchar(16) NOT NULL, `codename` varchar(50) DEFAULT NULL, `foundry` varchar(45) DEFAULT NULL, `fab` int(5) DEFAULT NULL, `transistor_count` int(8) DEFAULT NULL, `die_size` int(8) DEFAULT NULL, `tdp` int(4) DEFAULT NULL, `bus` varchar(30) NOT NULL, `multi_gpu` varchar(30) DEFAULT NULL, `core_clk` int(8) NOT NULL, `core_clk_boost` int(8) DEFAULT NULL, `shader_clk` int(8) DEFAULT NULL, `memory_clk` int(8) NOT NULL DEFAULT '0', `memory_clk_effective` int(8) DEFAULT NULL, `pixel_shaders` int(8) DEFAULT NULL, `vertex_shaders` int(8) NOT NULL, `tmus` int(8) NOT NULL, `rops` int(8) NOT NULL, `cu` int(8) DEFAULT NULL, `rt_cores` int(8) DEFAULT NULL, `tensor_cores` int(8) DEFAULT NULL, `cache_l1` int(8) DEFAULT NULL, `cache_l1_detail` varchar(50) DEFAULT NULL, `cache_l2` int(8) DEFAULT NULL, `cache_l3` int(8) DEFAULT NULL, `px_fill_rate` float(10,2) DEFAULT NULL, `px_fill_rate_boost` float(10,2) DEFAULT NULL, `tx_fill_rate` float(10,2) DEFAULT NULL, `tx_fill_rate_boost` float(10,2) DEFAULT NULL, `memory_type` varchar(16) NOT NULL, `memory_size` varchar(48) NOT NULL, `memory_band_width` float(10,2) NOT NULL, `memory_bus_width` int(4) NOT NULL DEFAULT '0', `directx` varchar(20) DEFAULT NULL, `directx_fl` varchar(8) DEFAULT NULL, `opengl` varchar(8) DEFAULT NULL, `opencl` varchar(8) DEFAULT NULL, `vulkan` varchar(8) DEFAULT NULL, `cuda` varchar(8) DEFAULT NULL, `gflops_half` float(10,2) DEFAULT NULL, `gflops_half_boost` float(10,2) DEFAULT NULL, `gflops_single` float(10,2) DEFAULT NULL, `gflops_single_boost` float(10,2) DEFAULT NULL, `gflops_double` float(10,2) DEFAULT NULL, `gflops_double_boost` float(10,2) DEFAULT NULL,  `notes` TEXT DEFAULT NULL, `unified_shaders` int(1) NOT NULL DEFAULT '0', `num_gpu` int(1) NOT NULL DEFAULT '1', `released` int(1) NOT NULL DEFAULT '1', `image_gpu` int(8) NOT NULL DEFAULT '0', `image_author` varchar(80) DEFAULT NULL)";

    /**
     * Same columns as the other two series tables.
     */
    public String createNvidiaSeriesTable = "CREATE TABLE `nvidia_series` ( `_id` int(11) NOT NULL, `id_product_family` int(11) NOT NULL, `serie_name` varchar(50) NOT NULL, `order_family` int(4) NOT NULL DEFAULT '0')";

    /**
     * Same columns as the other two products tables.
     */
    public String createNvidiaProductsTable = "CREATE TABLE `nvidia_products` (`_id` int(11) NOT NULL,`product_name` varchar(45) NOT NULL,`family` varchar(20) NOT NULL,`order_product` int(3) NOT NULL,`type` varchar(2) NOT NULL)";


    /**
     * The factory argument is accepted but not passed on; null always goes to the superclass.
     * version is compared with the version stored in the file to choose between onCreate and
     * onUpgrade.
     */
    public GpuDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Order does not matter, because no table refers to another through a constraint.
        db.execSQL(createAmdGpuTable);
        db.execSQL(createAmdGpuDataTable);
        db.execSQL(createAmdSeriesTable);
        db.execSQL(createAmdProductsTable);
        db.execSQL(createIntelGpuTable);
        db.execSQL(createIntelGpuDataTable);
        db.execSQL(createIntelSeriesTable);
        db.execSQL(createIntelProductsTable);
        db.execSQL(createNvidiaGpuTable);
        db.execSQL(createNvidiaGpuDataTable);
        db.execSQL(createNvidiaSeriesTable);
        db.execSQL(createNvidiaProductsTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each handled old version (1 to 5) runs recreateDataTables exactly once and stops,
        // whatever newVersion is: going from 2 to 6 rebuilds the data tables once. An oldVersion
        // of 6 or above matches no case, so nothing changes and existing data stays.
        switch (oldVersion){
            case 1:{
                recreateDataTables(db);
                break;
            }
            case 2:{
                recreateDataTables(db);
                break;
            }
            case 3:{
                recreateDataTables(db);
                break;
            }
            case 4:{
                recreateDataTables(db);
                break;
            }
            case 5:{
                recreateDataTables(db);
                break;
            }
        }
    }

    /**
     * Drops and recreates the GPU data tables of every brand.
     */
    public final void recreateDataTables(SQLiteDatabase db){
        // IF EXISTS keeps the drop from throwing when a table is absent.
        db.execSQL("DROP TABLE IF EXISTS amd_gpu_data");
        db.execSQL("DROP TABLE IF EXISTS intel_gpu_data");
        db.execSQL("DROP TABLE IF EXISTS nvidia_gpu_data");
        // The data tables come back empty; the other nine tables and their rows are untouched.
        db.execSQL(createAmdGpuDataTable);
        db.execSQL(createIntelGpuDataTable);
        db.execSQL(createNvidiaGpuDataTable);
    }
}
