/*
 * Gson model shared by both endpoints. Each JSON object maps onto it through the SerializedName
 * keys: developer fields for the details page and app fields for the other-apps list. A response
 * fills only the keys it contains, so any field an endpoint does not send stays null.
 */
package com.daltano.listening.DevelperDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RetrofitPCDeveloper {
    @SerializedName("logolink")
    @Expose
    private String logolink;
    @SerializedName("apsname")
    @Expose
    private String apsname;
    @SerializedName("devid")
    @Expose
    private String devid;

    @SerializedName("developertitle")
    @Expose
    private String developertitle;
    @SerializedName("developerdiscription")
    @Expose
    private String developerdiscription;
    /**
     * These keys are capitalized, unlike the lower-case developer keys above, and must match the
     * JSON exactly, because Gson compares names case-sensitively.
     */
    @SerializedName("AppLink")
    @Expose
    private String appLink;
    @SerializedName("AppsName")
    @Expose
    private String appsName;
    @SerializedName("ImageLink")
    @Expose
    private String imageLink;
    /**
     * getImageLink, getAppsName and getAppLink are the values RecyclerAdapter reads for each row.
     */
    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public String getAppsName() {
        return appsName;
    }

    public void setAppsName(String appsName) {
        this.appsName = appsName;
    }

    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }






    public String getDevid() {
        return devid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }


    public String getLogolink() {
        return logolink;
    }

    public void setLogolink(String logolink) {
        this.logolink = logolink;
    }

    public String getApsname() {
        return apsname;
    }

    public void setApsname(String apsname) {
        this.apsname = apsname;
    }

    public String getDevelopertitle() {
        return developertitle;
    }

    public void setDevelopertitle(String developertitle) {
        this.developertitle = developertitle;
    }

    public String getDeveloperdiscription() {
        return developerdiscription;
    }

    public void setDeveloperdiscription(String developerdiscription) {
        this.developerdiscription = developerdiscription;
    }


}
