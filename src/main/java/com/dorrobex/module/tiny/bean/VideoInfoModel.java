/*
 * Plain holder for one video of the script's data list. All eight fields are public and are set
 * together by the only constructor, which makes no checks, so any of the strings may be null.
 */
package com.dorrobex.module.tiny.bean;

/**
 * One video of the script's data list.
 */
public class VideoInfoModel {
    public String title;
    public String thumb;
    public String url;
    public boolean vertical;
    public int screenScale;
    public String index;
    public String vid;
    public String uid;

    public VideoInfoModel(String title, String thumb, String url, boolean vertical, int screenScale, String index, String vid, String uid) {
        this.title = title;
        this.thumb = thumb;
        this.url = url;
        this.vertical = vertical;
        this.screenScale = screenScale;
        this.index = index;
        this.vid = vid;
        this.uid = uid;
    }
}
