/*
 * Gson-mapped record holding the JSON key "ap" as a String and "rss" as a nullable Double; an
 * absent key leaves its field null.
 */
package com.seltetix.create.app.v2.accuware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Entry {

@SerializedName("ap")
@Expose
private String ap;
@SerializedName("rss")
@Expose
private Double rss;

public String getAp() {
return ap;
}

public void setAp(String ap) {
this.ap = ap;
}

public Double getRss() {
return rss;
}

public void setRss(Double rss) {
this.rss = rss;
}

}
