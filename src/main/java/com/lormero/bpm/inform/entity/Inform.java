/*
 * Serializable data holder for one notice: its id, title, status, content, release person, raw and
 * formatted release dates, type, release area and an optional list of content items. All values
 * are plain strings apart from the content list.
 */
package com.lormero.bpm.inform.entity;

import java.io.Serializable;
import java.util.List;

public class Inform implements Serializable{

    /**
     * A fixed serial version keeps instances serialized by one build readable by another, as long
     * as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    
    private String title;
    
    private String status;
    
    private String content;
    
    private String releaseperson;
    
    private String releasedate;
    
    /**
     * The formatted date is stored separately from the raw release date, and the list adapter
     * displays this formatted one.
     */
    private String releasedatefrm;
    
    private String type;
    
    private String releasarea;
    
    /**
     * Serializing an Inform also serializes this list, so the list and every InformContent element
     * in it must themselves be serializable.
     */
    private List<InformContent> informContentList;

    public List<InformContent> getInformContentList() {
        return informContentList;
    }

    public void setInformContentList(List<InformContent> informContentList) {
        this.informContentList = informContentList;
    }

    public Inform() {
    }
    
    /**
     * Arguments are assigned in field order. The content-item list is not a parameter and stays
     * null until setInformContentList is called.
     */
    public Inform (String id,String title,String status,String content,String releaseperson,String releasedate,String releasedatefrm,String type,String releasarea) {
    	this.id=id;
    	this.title=title;
    	this.status=status;
    	this.content=content;
    	this.releaseperson=releaseperson;
    	this.releasedate=releasedate;
    	this.releasedatefrm=releasedatefrm;
    	this.type=type;
    	this.releasarea=releasarea;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReleaseperson() {
        return releaseperson;
    }

    public void setReleaseperson(String releaseperson) {
        this.releaseperson = releaseperson;
    }

    public String getReleasedate() {
        return releasedate;
    }

    public void setReleasedate(String releasedate) {
        this.releasedate = releasedate;
    }

    public String getReleasedatefrm() {
        return releasedatefrm;
    }

    public void setReleasedatefrm(String releasedatefrm) {
        this.releasedatefrm = releasedatefrm;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReleasarea() {
        return releasarea;
    }

    public void setReleasarea(String releasarea) {
        this.releasarea = releasarea;
    }
}
