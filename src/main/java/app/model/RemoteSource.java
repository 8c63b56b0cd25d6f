package app.model;

import java.net.URL;

/**
 * An update offered by the server: release to import, download link, format version and size in
 * KB. The default one has count 0, meaning no update is offered.
 */
public class RemoteSource {
    public int type;
    public URL link;
    public int count;
    public int size;

    public RemoteSource() {
    }

    public RemoteSource(int type, URL link, int count, int size) {
        this.type = type;
        this.link = link;
        this.count = count;
        this.size = size;
    }
}
