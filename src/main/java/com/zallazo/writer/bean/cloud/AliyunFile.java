/*
 * Read-only record of one file entry: drive, file and parent identifiers, name, extension,
 * category, type, creation time and URL, all held as strings. With no setters, values arrive only
 * through reflection, so a mapper that binds by field name depends on this exact spelling.
 */
package com.zallazo.writer.bean.cloud;

public class AliyunFile {
    private String category;
    private String created_at;
    private String drive_id;
    private String file_extension;
    private String file_id;
    private String name;
    private String parent_file_id;
    private String type;
    private String url;

    public String getCategory() {
        return category;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDrive_id() {
        return drive_id;
    }

    public String getFile_extension() {
        return file_extension;
    }

    public String getFile_id() {
        return file_id;
    }

    public String getName() {
        return name;
    }

    public String getParent_file_id() {
        return parent_file_id;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
