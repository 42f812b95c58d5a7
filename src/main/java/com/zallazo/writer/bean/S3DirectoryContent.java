/*
 * Pairs the sub-directory names of one listing level with the object summaries found there. Both
 * lists are stored and returned by reference and stay null until set.
 */
package com.zallazo.writer.bean;

import com.amazonaws.services.s3.model.S3ObjectSummary;

import java.util.List;

public class S3DirectoryContent {

    //目录列表
    private List<String> directories;

    //文件列表
    private List<S3ObjectSummary> objects;

    public List<String> getDirectories() {
        return directories;
    }

    public List<S3ObjectSummary> getObjects() {
        return objects;
    }

    public void setDirectories(List<String> directories) {
        this.directories = directories;
    }

    public void setObjects(List<S3ObjectSummary> objects) {
        this.objects = objects;
    }
}
