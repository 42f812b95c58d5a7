/*
 * Mutable result record holding an errno code, a path, an upload id, a return type and a
 * block_list of integers. Each field has a plain getter and setter; errno and return_type read as
 * 0 when never set.
 */
package com.zallazo.writer.bean.cloud;

import java.util.List;

public class BaiduCreateFile {
    /**
     * Elements are boxed Integers, so an entry may be null, and unboxing it to int throws
     * NullPointerException.
     */
    private List<Integer> block_list;
    private int errno;
    private String path;
    private int return_type;
    private String uploadid;

    public List<Integer> getBlock_list() {
        return block_list;
    }

    public int getErrno() {
        return errno;
    }

    public String getPath() {
        return path;
    }

    public int getReturn_type() {
        return return_type;
    }

    public String getUploadid() {
        return uploadid;
    }

    public void setBlock_list(List<Integer> block_list) {
        this.block_list = block_list;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setReturn_type(int return_type) {
        this.return_type = return_type;
    }

    public void setUploadid(String uploadid) {
        this.uploadid = uploadid;
    }
}
