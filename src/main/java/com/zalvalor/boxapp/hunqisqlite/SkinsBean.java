/*
 * Holds one skin record plus extra display and ordering data, and gives beans a sort order. The
 * sId to sImg fields and disableTime mirror the skinmine columns that SkinsDb reads and writes.
 * The list field carries a JSON array of further beans, which compareTo parses with Gson on every
 * call before ordering by have_skin and then by the array's length.
 */
package com.zalvalor.boxapp.hunqisqlite;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class SkinsBean implements Comparable<SkinsBean> {

    /**
     * Only have_skin and list affect ordering; disableTime is also stored by SkinsDb, while
     * isAwaken and lvStar have no column in skinmine.
     */
    private int disableTime;
    private int have_skin;
    private int isAwaken;
    private int lvStar;


    public int getLvStar() {
        return lvStar;
    }

    public void setLvStar(int lvStar) {
        this.lvStar = lvStar;
    }

    public int getIsAwaken() {
        return isAwaken;
    }

    public void setIsAwaken(int isAwaken) {
        this.isAwaken = isAwaken;
    }

    @Override
    public String toString() {
        return "SkinsBean{" +
            "sId=" + sId +
            ", sItemId=" + sItemId +
            ", sName='" + sName + '\'' +
            ", sHid=" + sHid +
            ", sHname='" + sHname + '\'' +
            ", sImg='" + sImg + '\'' +
            ", disableTime=" + disableTime +
            ", have_skin=" + have_skin +
            ", isAwaken=" + isAwaken +
            ", lvStar=" + lvStar +
            ", hero_name='" + hero_name + '\'' +
            ", hero_img='" + hero_img + '\'' +
            ", list='" + list + '\'' +
            '}';
    }

    public int getHave_skin() {
        return have_skin;
    }

    public void setHave_skin(int have_skin) {
        this.have_skin = have_skin;
    }

    /**
     * JSON text of a SkinsBean array, not a display string; compareTo parses it on both beans.
     */
    private String list;


    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    public String getHero_name() {
        return hero_name;
    }

    public void setHero_name(String hero_name) {
        this.hero_name = hero_name;
    }

    public String getHero_img() {
        return hero_img;
    }

    public void setHero_img(String hero_img) {
        this.hero_img = hero_img;
    }

    /**
     * Kept only in memory; SkinsDb neither stores nor reads hero_name or hero_img.
     */
    private String hero_name;
    private String hero_img;

    public int getsId() {
        return sId;
    }

    public void setsId(int sId) {
        this.sId = sId;
    }

    public int getsItemId() {
        return sItemId;
    }

    public void setsItemId(int sItemId) {
        this.sItemId = sItemId;
    }

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public int getsHid() {
        return sHid;
    }

    public void setsHid(int sHid) {
        this.sHid = sHid;
    }

    public String getsHname() {
        return sHname;
    }

    public void setsHname(String sHname) {
        this.sHname = sHname;
    }

    public String getsImg() {
        return sImg;
    }

    public void setsImg(String sImg) {
        this.sImg = sImg;
    }

    /**
     * Each of these maps to one skinmine column, and getSkins fills all six from a row.
     */
    private int sId;
    private int sItemId;
    private String sName;
    private int sHid;
    private String sHname;
    private String sImg;

    public int getDisableTime() {
        return disableTime;
    }

    public void setDisableTime(int disableTime) {
        this.disableTime = disableTime;
    }

    @Override
    public int compareTo(SkinsBean daImp) {
        // A new Gson and two full parses run per comparison, so sorting n beans parses on the
        // order of 2 n log n arrays.
        Gson gson = new Gson();
        Type type = new TypeToken<List<SkinsBean>>() {}.getType();
        // If either list is null, fromJson returns null and the size call below throws
        // NullPointerException, so both beans need a list set before sorting.
        List<SkinsBean> retList1 = gson.fromJson(daImp.getList(), type);
        List<SkinsBean> retList2 = gson.fromJson(this.getList(), type);
        // Only element counts matter and the parsed beans are dropped. With equal have_skin, the
        // other holding 1 and this holding 4 gives a=1, b=4, compare returns -1, and this bean
        // sorts first.
        int a = retList1.size();
        int b=retList2.size();
        // Both keys compare the other bean against this one, so order is descending. have_skin 1
        // sorts before 0. With equal have_skin, a list of 3 sorts before one of 2. Values are
        // compared as numbers.
        int comparepf = Integer.compare(daImp.getHave_skin(), this.getHave_skin());
        return comparepf == 0 ? Integer.compare(a, b) : comparepf;
    }
}
