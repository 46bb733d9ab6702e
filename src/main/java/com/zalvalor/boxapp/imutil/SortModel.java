package com.zalvalor.boxapp.imutil;

/**
 * One friend in the letter-sorted friend list. Two models are equal when they stand for the same
 * friend (same user id), which is how the screens drop repeated rows.
 */
public class SortModel {
    private String name;
    private int nameId;
    /** The friend's IM status server ip, as the int the IM protocol carries. */
    private int nameImIp;
    private String userNameGroup;
    /** "0" offline, greater than 0 online. */
    private String status;
    private String byte_image;
    /** The section letter: "A" to "Z", or "#". */
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNameId() {
        return nameId;
    }

    public void setNameId(int nameId) {
        this.nameId = nameId;
    }

    public int getNameImIp() {
        return nameImIp;
    }

    public void setNameImIp(int nameImIp) {
        this.nameImIp = nameImIp;
    }

    public String getUserNameGroup() {
        return userNameGroup;
    }

    public void setUserNameGroup(String userNameGroup) {
        this.userNameGroup = userNameGroup;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getByte_image() {
        return byte_image;
    }

    public void setByte_image(String byte_image) {
        this.byte_image = byte_image;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SortModel)) {
            return false;
        }
        return nameId == ((SortModel) o).nameId;
    }

    @Override
    public int hashCode() {
        return nameId;
    }

    @Override
    public String toString() {
        return "SortModel{" +
                "name='" + name + '\'' +
                ", nameId=" + nameId +
                ", nameImIp=" + nameImIp +
                ", userNameGroup='" + userNameGroup + '\'' +
                ", status='" + status + '\'' +
                ", sortLetters='" + sortLetters + '\'' +
                '}';
    }
}
