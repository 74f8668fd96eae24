/*
 * Gson fills each field of this record from the JSON key named in its @SerializedName, and keys
 * missing from a response leave the field null. Every endpoint in RetrofitApiInterfaceDatabase
 * uses this one type, and each fills only its own subset. The heading list uses id, list_qstn and
 * AudioList, and the row count uses numofcolumn. The two constructors build the heading shape and
 * the question shape by hand.
 */
package com.daltano.listening.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RetrofitPojoClassDatabase {
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Read by getListQstnHead; the adapter shows it as the row heading.
     */
    @SerializedName("list_qstn")
    @Expose
    private String listQstn;
    /**
     * Passed by the adapter as the "listening_audio_position" extra when a row is opened.
     */
    @SerializedName("AudioList")
    @Expose
    private String audioList;
    @SerializedName("test_no")
    @Expose
    private  String testNo;
    @SerializedName("Listeningquestion")
    @Expose
    private String listeningquestion;
    @SerializedName("Listeninganswer")
    @Expose
    private String listeninganswer;
    @SerializedName("SecondAnswer")
    @Expose
    private String secondAnswer;
    @SerializedName("id_primarykey")
    @Expose
    private String idPrimarykey;
    /**
     * The value is a row count sent as a string. SplashScreen parses it to an int from the first
     * list element.
     */
    @SerializedName("numofcolumn")
    @Expose
    private String numofcolumn;
    /**
     * "imagelink" and "ImageLink" (below) are separate JSON keys that differ only in case, so each
     * has its own field, getImagelink and getImageLink. The caller must use the one that matches
     * its endpoint's key.
     */
    @SerializedName("imagelink")
    @Expose
    private String imagelink;
    @SerializedName("qstnno")
    @Expose
    private String qstnno;
    @SerializedName("writeNotification")
    @Expose
    private String writeNotification;

    @SerializedName("ImageLink")
    @Expose
    private String imageLink;


    @SerializedName("AppsName")
    @Expose
    private String appsName;

    @SerializedName("AppLink")
    @Expose
    private String appLink;
    @SerializedName("devid")
    @Expose
    private String devid;
    @SerializedName("logolink")
    @Expose
    private String logolink;
    /**
     * "apsname" is a separate key from "AppsName" above, with its own getter getApsname.
     */
    @SerializedName("apsname")
    @Expose
    private String apsname;
    @SerializedName("developertitle")
    @Expose
    private String developertitle;
    @SerializedName("developerdiscription")
    @Expose
    private String developerdiscription;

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

    /**
     * Heading shape: sets only id, heading text and audio list, and every other field stays null.
     */
    public RetrofitPojoClassDatabase(String id, String listQstn, String audioList) {
        this.id = id;
        this.audioList = audioList;
        this.listQstn = listQstn;
    }

    /**
     * Returns the "id" field, whose setter is named setId.
     */
    public String getHeadId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;

    }

    public String getListQstnHead() {
        return listQstn;
    }


    public void setListQstn(String listQstn) {
        this.listQstn = listQstn;
    }

    public String getAudioList() {
        return audioList;
    }

    public void setAudioList(String audioList) {
        this.audioList = audioList;
    }





    /**
     * Question shape: sets question, answer, second answer and idPrimarykey, and leaves id,
     * heading and audio null.
     */
    public RetrofitPojoClassDatabase(String listeningquestion, String listeninganswer,String secondAnswer,String idPrimarykey) {
        this.listeningquestion = listeningquestion;
        this.listeninganswer = listeninganswer;
        this.secondAnswer=secondAnswer;
        this.idPrimarykey=idPrimarykey;
    }

    public String getTestNo() {
        return testNo;
    }

    public void setTestNo(String testNo) {
        this.testNo = testNo;
    }

    public String getListeningquestion() {
        return listeningquestion;
    }

    public void setListeningquestion(String listeningquestion) {
        this.listeningquestion = listeningquestion;
    }

    public String getListeninganswer() {
        return listeninganswer;
    }

    public void setListeninganswer(String listeninganswer) {
        this.listeninganswer = listeninganswer;
    }

    public String getSecondAnswer() {
        return secondAnswer;
    }

    public void setSecondAnswer(String secondAnswer) {
        this.secondAnswer = secondAnswer;
    }

    public String getIdPrimarykey() {
        return idPrimarykey;
    }

    public void setIdPrimarykey(String idPrimarykey) {
        this.idPrimarykey = idPrimarykey;
    }

    public String getNumofcolumn() {
        return numofcolumn;
    }

    public void setNumofcolumn(String numofcolumn) {
        this.numofcolumn = numofcolumn;
    }

    public String getImagelink() {
        return imagelink;
    }

    public void setImagelink(String imagelink) {
        this.imagelink = imagelink;
    }

    public String getQstnno() {
        return qstnno;
    }

    public void setQstnno(String qstnno) {
        this.qstnno = qstnno;
    }

    public String getWriteNotification() {
        return writeNotification;
    }

    public void setWriteNotification(String writeNotification) {
        this.writeNotification = writeNotification;
    }
}
