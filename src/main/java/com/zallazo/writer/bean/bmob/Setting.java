/*
 * Maps a row of the remote "Setting" table to version text, release notes and price text.
 */
package com.zallazo.writer.bean.bmob;

import cn.bmob.v3.BmobObject;

public class Setting extends BmobObject {

    private String version; //版本号
    private String writeversion; //版本号

    public String getVersion(){
        return writeversion;
    }

    private String writeinfo; //版本说明

    /**
     * Splits the notes on the full-width period and drops it, ending each piece with a newline, so
     * "a。b" becomes "a\nb\n". A null writeinfo throws NullPointerException.
     */
    public String getVersioninfo(){
        String info="";
        String[] list=writeinfo.split("。");
        for(int i=0;i<list.length;i++){
            info+=list[i]+"\n";
        }
        return info;
    }

    private String writeprice; //配置说明

    public String getPrice(){
        return writeprice;
    }

    @Override
    public String getTableName() {
        return "Setting";
    }
}
