/*
 * Gson-mapped floor plan record read from the JSON keys desc, levelId, kmlAligned, name, kml,
 * access and fpId, each a String except the Integer levelId. Keys missing from the JSON leave
 * their fields null, and the plain getters and setters add no checks.
 */
package com.seltetix.create.app.v2.accuware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FloorPlanlModel {

@SerializedName("desc")
@Expose
private String desc;
@SerializedName("levelId")
@Expose
private Integer levelId;
@SerializedName("kmlAligned")
@Expose
private String kmlAligned;
@SerializedName("name")
@Expose
private String name;
@SerializedName("kml")
@Expose
private String kml;
@SerializedName("access")
@Expose
private String access;
@SerializedName("fpId")
@Expose
private String fpId;
private String levelName;

public String getDesc() {
return desc;
}

public void setDesc(String desc) {
this.desc = desc;
}

public Integer getLevelId() {
return levelId;
}

public void setLevelId(Integer levelId) {
this.levelId = levelId;
}

public String getKmlAligned() {
return kmlAligned;
}

public void setKmlAligned(String kmlAligned) {
this.kmlAligned = kmlAligned;
}

public String getName() {
return name;
}

public void setName(String name) {
this.name = name;
}

public String getKml() {
return kml;
}

public void setKml(String kml) {
this.kml = kml;
}

public String getAccess() {
return access;
}

public void setAccess(String access) {
this.access = access;
}

public String getFpId() {
return fpId;
}

public void setFpId(String fpId) {
this.fpId = fpId;
}

public String getLevelName() {
return levelName;
}

public void setLevelName(String levelName) {
this.levelName = levelName;
}

}
