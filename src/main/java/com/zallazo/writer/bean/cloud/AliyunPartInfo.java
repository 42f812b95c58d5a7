/*
 * Mutable description of one upload part: its number, size, content type, upload URL and etag.
 * Unlike AliyunCreateFile it has setters, so entries of a part_info_list can be changed after they
 * are bound.
 */
package com.zallazo.writer.bean.cloud;

public class AliyunPartInfo {
    private String content_type;
    private String etag;
    private int part_number;
    /**
     * An int holds at most 2147483647, so no larger part size fits here.
     */
    private int part_size;
    private String upload_url;

    public String getContent_type() {
        return content_type;
    }

    public String getEtag() {
        return etag;
    }

    public int getPart_number() {
        return part_number;
    }

    public int getPart_size() {
        return part_size;
    }

    public String getUpload_url() {
        return upload_url;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public void setPart_number(int part_number) {
        this.part_number = part_number;
    }

    public void setPart_size(int part_size) {
        this.part_size = part_size;
    }

    public void setUpload_url(String upload_url) {
        this.upload_url = upload_url;
    }
}
