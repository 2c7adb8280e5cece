/*
 * Holds one tag's id, title and checked flag as plain mutable fields; TagListView builds one
 * TagView per tag and passes the tag back to its listener on a tap.
 */
package com.garrerio.guide.widget.tag;

/**
 * One tag shown by a TagListView.
 */
public class Tag {
    private int id;
    private boolean checked;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
