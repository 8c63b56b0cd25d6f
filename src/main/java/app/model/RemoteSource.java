/*
 * Plain holder of an offered update; the no-argument constructor leaves every field at zero or
 * null.
 */
package app.model;

import java.net.URL;

/**
 * An update offered by the server: release to import, download link, format version and size in
 * KB. The default one has version 0, meaning no update is offered.
 */
public class RemoteSource {
    public int release;
    public URL link;
    public int version;
    /**
     * Given in KB, while the download task counts bytes.
     */
    public int size;

    public RemoteSource() {
    }

    public RemoteSource(int release, URL link, int version, int size) {
        this.release = release;
        this.link = link;
        this.version = version;
        this.size = size;
    }
}
