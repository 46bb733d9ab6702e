package com.zalvalor.boxapp.Data;

/**
 * One entry of the news and video lists. News entries carry title, picture (image_url), page
 * (link_url), date text and, on the home list, the category; video entries built from a video
 * list carry videoTitle, videoPic and souUrl; message entries carry title, msg and date.
 */
public class XinWenBean {
    /** Category id; on the home list 0 marks news and 1 video for the icon. */
    private int categoryId;
    /** Date text, usually the digits of the server's "/Date(ms)/" value. */
    private String date;
    private String image_url;
    private String link_url;
    private String name;
    /** 0 for news, 1 for video on the home list; the subscription time on the video page. */
    private long time_stamp;
    private String title;
    private String category_Name;

    private String videoTitle;
    private String videoPic;
    private String souUrl;

    private String msg;

    public XinWenBean() {
    }

    public XinWenBean(String date, String image_url, String link_url, String name, long time_stamp,
                      String title, String category_Name) {
        this.date = date;
        this.image_url = image_url;
        this.link_url = link_url;
        this.name = name;
        this.time_stamp = time_stamp;
        this.title = title;
        this.category_Name = category_Name;
    }

    public XinWenBean(int categoryId, String date, String image_url, String link_url, String name,
                      long time_stamp, String title, String category_Name) {
        this(date, image_url, link_url, name, time_stamp, title, category_Name);
        this.categoryId = categoryId;
    }

    public XinWenBean(String videoTitle, String videoPic, String souUrl, int categoryId) {
        this.videoTitle = videoTitle;
        this.videoPic = videoPic;
        this.souUrl = souUrl;
        this.categoryId = categoryId;
    }

    public XinWenBean(String title, String msg, int date) {
        this.title = title;
        this.msg = msg;
        this.date = String.valueOf(date);
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getDate() {
        return date;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getLink_url() {
        return link_url;
    }

    public long getTime_stamp() {
        return time_stamp;
    }

    public String getTitle() {
        return title;
    }

    public String getCategory_Name() {
        return category_Name;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public String getSouUrl() {
        return souUrl;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "XinWenBean{" +
                "categoryId=" + categoryId +
                ", date='" + date + '\'' +
                ", image_url='" + image_url + '\'' +
                ", link_url='" + link_url + '\'' +
                ", time_stamp=" + time_stamp +
                ", title='" + title + '\'' +
                ", category_Name='" + category_Name + '\'' +
                ", videoTitle='" + videoTitle + '\'' +
                ", videoPic='" + videoPic + '\'' +
                ", souUrl='" + souUrl + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
