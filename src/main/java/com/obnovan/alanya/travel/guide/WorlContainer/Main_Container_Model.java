/*
 * Holds one content section for a list: a title, optional parent title, prefix, color, position
 * and ids, plus three separate item lists (database images, tour data, best-experience cards).
 * Boolean flags mark the section's kind and whether it is selected. The constructors fill only the
 * title, prefix, selection, section-B flag and image list. Every other value is set through
 * setters afterwards. No check ties the kind flags together, so callers must keep them consistent.
 */
package com.obnovan.alanya.travel.guide.WorlContainer;

import com.obnovan.alanya.travel.guide.model.BestExperienceModel;
import com.obnovan.alanya.travel.guide.model.ToursListResponse.Datum;

import java.util.List;

public class Main_Container_Model {
    private String Title;
    private String dest_id;
    private String parentTitle;
    private String prefix;
    private String color;
    private int position;
    private boolean Selection;
    private boolean isSectionB;
    /**
     * These kind flags start false and no constructor touches them, so a section has no kind until
     * its setter is called.
     */
    private boolean isTours = false;
    private boolean isDidyouKnow = false;
    private boolean isMap = false;
    private boolean isBestExperience = false;
    private boolean isHotels=false;

    public List<Datum> getDatum() {
        return datum;
    }

    public void setDatum(List<Datum> datum) {
        this.datum = datum;
    }

    /**
     * Set only through setDatum; the list reference is stored as given, so later changes by the
     * caller show through getDatum.
     */
    private List<Datum> datum;
    private List<DatabaseImageModel> databaseImageModelsList;
    private List<BestExperienceModel.Card> bestExperienceList;

    public int getCat_id() {
        return cat_id;
    }
    /**
     * No constructor sets this, so it reads 0 until setCat_id is called; dest_id and color
     * likewise stay null.
     */
    private int cat_id ;


    /**
     * Leaves every string and list null and every flag false; callers must use setters before
     * reading lists.
     */
    public Main_Container_Model() {
    }



    /**
     * The only constructor that sets parentTitle; the others leave it null, so getParentTitle
     * returns null for them unless setParentTitle is called.
     */
    public Main_Container_Model(String title, String parentTitle, String prefix, boolean selection, boolean isSectionB, List<DatabaseImageModel> databaseImageModelsList) {
        Title = title;
        Selection = selection;
        this.isSectionB = isSectionB;
        this.parentTitle = parentTitle;
        this.databaseImageModelsList = databaseImageModelsList;
        this.prefix = prefix;
    }

    public Main_Container_Model(String title, String prefix, boolean selection, boolean isSectionB, List<DatabaseImageModel> databaseImageModelsList) {
        Title = title;
        Selection = selection;
        this.isSectionB = isSectionB;
        this.databaseImageModelsList = databaseImageModelsList;
        this.prefix = prefix;
    }

    /**
     * Behaves like the five-argument constructor called with isSectionB false; the explicit
     * assignment matches the field's default.
     */
    public Main_Container_Model(String title,  String prefix, boolean selection, List<DatabaseImageModel> databaseImageModelsList) {
        Title = title;
        Selection = selection;
        this.isSectionB = false;
        this.databaseImageModelsList = databaseImageModelsList;
        this.prefix = prefix;
    }

    /**
     * Starts from the constructor argument, or false with the no-arg constructor, and changes only
     * through setSelection.
     */
    public boolean isSelection() {
        return Selection;
    }

    public void setSelection(boolean selection) {
        Selection = selection;
    }

    public boolean isSectionB() {
        return isSectionB;
    }

    public void setSectionB(boolean sectionB) {
        isSectionB = sectionB;
    }
    public String getDest_id() {
        return dest_id;
    }

    public void setDest_id(String dest_id) {
        this.dest_id = dest_id;
    }



    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public String getTitle() {

        return Title;
    }
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getParentTitle() {
        return parentTitle;
    }
    public boolean isTours() {
        return isTours;
    }

    public void setTours(boolean tours) {
        isTours = tours;
    }

    public boolean isDidyouKnow() {
        return isDidyouKnow;
    }

    public void setDidyouKnow(boolean didyouKnow) {
        isDidyouKnow = didyouKnow;
    }

    public boolean isMap() {
        return isMap;
    }

    public void setMap(boolean map) {
        isMap = map;
    }

    public boolean isBestExperience() {
        return isBestExperience;
    }

    public void setBestExperience(boolean bestExperience) {
        isBestExperience = bestExperience;
    }

    public List<BestExperienceModel.Card> getBestExperienceList() {
        return bestExperienceList;
    }

    public void setBestExperienceList(List<BestExperienceModel.Card> bestExperienceList) {
        this.bestExperienceList = bestExperienceList;
    }

    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
    }

    public List<DatabaseImageModel> getDatabaseImageModelsList() {
        return databaseImageModelsList;
    }

    public void setDatabaseImageModelsList(List<DatabaseImageModel> databaseImageModelsList) {
        this.databaseImageModelsList = databaseImageModelsList;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getColor() {
        return color;
    }

    /**
     * Stored as the raw string with no parsing or validation, so any format the caller passes
     * comes back unchanged.
     */
    public void setColor(String color) {
        this.color = color;
    }

    public boolean isHotels() {
        return isHotels;
    }

    public void setHotels(boolean hotels) {
        isHotels = hotels;
    }
}
