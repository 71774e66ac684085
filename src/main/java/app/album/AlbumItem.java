/*
 * Plain holder for one scanned image: title, path, name and File, filled through setters by the
 * scanner, with name settable but not read back here.
 */
package app.album;

import java.io.File;

public class AlbumItem {
    String title, path, name;
    File file;

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public File getFile() {
        return file;
    }

    public void setPath(String path) {
        this.path = path;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setFile(File file) {
        this.file = file;
    }


    public void setName(String name) {
        this.name = name;
    }
}
