/*
 * Plain entity holding a Long id and a path string. Its constructors let callers set no field,
 * only the id, or both fields, and the setters can change either field later.
 */
package com.galnemex.frame.dao;

public class DbUserExt {

    private Long id;
    private String mainBkFilePath;

    public DbUserExt() {
    }

    public DbUserExt(Long id) {
        this.id = id;
    }

    public DbUserExt(Long id, String mainBkFilePath) {
        this.id = id;
        this.mainBkFilePath = mainBkFilePath;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMainBkFilePath() {
        return mainBkFilePath;
    }

    public void setMainBkFilePath(String mainBkFilePath) {
        this.mainBkFilePath = mainBkFilePath;
    }
}
