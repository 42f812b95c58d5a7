/*
 * Mutable row of a file listing: fs_id, path, server_filename, isdir, server_ctime and size, each
 * with a plain getter and setter and no validation.
 */
package com.zallazo.writer.bean.cloud;

public class BaiduListFile {
    private long fs_id;
    private int isdir;
    private String path;
    /**
     * Held as an int, so a value above 2147483647 cannot be stored.
     */
    private int server_ctime;
    private String server_filename;
    /**
     * Also an int: the largest size it can represent is 2147483647, and anything larger does not
     * fit.
     */
    private int size;

    public long getFs_id() {
        return fs_id;
    }

    public int getIsdir() {
        return isdir;
    }

    public String getPath() {
        return path;
    }

    public int getServer_ctime() {
        return server_ctime;
    }

    public String getServer_filename() {
        return server_filename;
    }

    public int getSize() {
        return size;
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

    public void setServer_ctime(int server_ctime) {
        this.server_ctime = server_ctime;
    }

    public void setServer_filename(String server_filename) {
        this.server_filename = server_filename;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
