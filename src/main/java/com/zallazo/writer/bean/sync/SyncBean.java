/*
 * Mutable pair of strings, dataFeature and version, with plain accessors and no validation; both
 * stay null until set.
 */
package com.zallazo.writer.bean.sync;

public class SyncBean {
    private String dataFeature;
    private String version;

    public String getDataFeature() {
        return dataFeature;
    }

    public String getVersion() {
        return version;
    }

    public void setDataFeature(String dataFeature) {
        this.dataFeature = dataFeature;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
