/*
 * Read-only holder for a file-creation reply: drive, file, parent and upload identifiers,
 * availability, existence and rapid-upload flags, a status string, and a list of AliyunPartInfo
 * entries. It has no setters, so its fields are filled only by reflection, such as a JSON mapper
 * binding to these snake_case names.
 */
package com.zallazo.writer.bean.cloud;

import java.util.List;

public class AliyunCreateFile {
    private boolean available;
    private String drive_id;
    private boolean exist;
    private String file_id;
    private String file_name;
    private String parent_file_id;
    /**
     * Stays null when the source gave no list, so check it before iterating.
     */
    private List<AliyunPartInfo> part_info_list;
    private boolean rapid_upload;
    private String status;
    private String upload_id;

    public String getDrive_id() {
        return drive_id;
    }

    public String getFile_id() {
        return file_id;
    }

    public String getFile_name() {
        return file_name;
    }

    public String getParent_file_id() {
        return parent_file_id;
    }

    public List<AliyunPartInfo> getPart_info_list() {
        return part_info_list;
    }

    public String getStatus() {
        return status;
    }

    public String getUpload_id() {
        return upload_id;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isExist() {
        return exist;
    }

    public boolean isRapid_upload() {
        return rapid_upload;
    }
}
