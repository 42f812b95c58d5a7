/*
 * Mutable detail record for one entry: fs_id as a long, filename, path, a dlink string and isdir
 * held as an int rather than a boolean. Only plain getters and setters, with no checks on any
 * value.
 */
package com.zallazo.writer.bean.cloud;

public class BaiduDetailFile {
    private String dlink;
    private String filename;
    private long fs_id;
    private int isdir;
    private String path;

    public String getDlink() {
        return dlink;
    }

    public String getFilename() {
        return filename;
    }

    public long getFs_id() {
        return fs_id;
    }

    public int getIsdir() {
        return isdir;
    }

    public String getPath() {
        return path;
    }

    public void setDlink(String dlink) {
        this.dlink = dlink;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setFs_id(long fs_id) {
        this.fs_id = fs_id;
    }

    public void setIsdir(int isdir) {
        this.isdir = isdir;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
