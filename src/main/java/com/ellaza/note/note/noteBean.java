/*
 * Holds one note's title, content, date and mood as strings, set only by the constructor and read
 * through getters; a list of these is what the tests seed and read back through dataCacheUtils.
 */
package com.ellaza.note.note;

import java.io.Serializable;

/**
 * 一条笔记：标题、内容、日期和心情（headImage，"0" 到 "3"）。
 * Serializable, so dataCacheUtils can write the whole list to a file.
 */
public class noteBean implements Serializable {
    /**
     * Stored files carry this number, and reading a file written under a different one throws,
     * which loadListCache turns into null.
     */
    private static final long serialVersionUID = 1L;

    private String title;
    private String content;
    private String time;
    private String headImage;

    public noteBean(String title, String content, String time, String headImage) {
        this.title = title;
        this.content = content;
        this.time = time;
        this.headImage = headImage;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getHeadImage() {
        return headImage;
    }
}
