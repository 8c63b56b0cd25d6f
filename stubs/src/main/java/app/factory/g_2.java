// Stand-in for app.factory.g_2, Glide's Priority (com.bumptech.glide.Priority) under the name the
// app's generated request classes use. The stand-in loads in arrival order, so no constant is read.
package app.factory;

public enum g_2 {
}
