/*
 * Groups a video type string with one XinWenBean and a list of them. The list is held by reference
 * as passed, so changes made through the caller's list or through getLists() reach the same
 * object. The two-argument and no-argument constructors leave the list null.
 */
package com.zalvalor.boxapp.Data;

import java.util.List;

public class VideoBean {
    private String video_type;
    private XinWenBean xinWenBean;
    private List<XinWenBean> lists;

    public VideoBean(String video_type, XinWenBean xinWenBean, List<XinWenBean> lists) {
        this.video_type = video_type;
        this.xinWenBean = xinWenBean;
        this.lists = lists;
    }

    public List<XinWenBean> getLists() {
        return lists;
    }

    public void setLists(List<XinWenBean> lists) {
        this.lists = lists;
    }

    /**
     * The bean and the list are printed through their own toString methods, and the list shows
     * each element's toString, so the output depends on XinWenBean.
     */
    @Override
    public String toString() {
        return "VideoBean{" +
                "video_type='" + video_type + '\'' +
                ", xinWenBean=" + xinWenBean +
                ", lists=" + lists +
                '}';
    }

    public String getVideo_type() {
        return video_type;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    public XinWenBean getXinWenBean() {
        return xinWenBean;
    }

    public void setXinWenBean(XinWenBean xinWenBean) {
        this.xinWenBean = xinWenBean;
    }

    public VideoBean() {
    }

    public VideoBean(String video_type, XinWenBean xinWenBean) {
        this.video_type = video_type;
        this.xinWenBean = xinWenBean;
    }
}
