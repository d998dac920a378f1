/*
 * Holds one match tip as read from the database or built in code: teams, league, date, time, odds,
 * result, per-team score strings, team logo URLs and two ints, logo and location. match_activity
 * fills it through getValue(matchModel.class), which needs the empty constructor. It then keeps
 * only models whose location equals the requested list number and replaces the 0/1/2 logo code
 * with a drawable resource ID. The getters feed RecyclerAdapter's row binding.
 */
package com.obnora.flashbettingtips;

public class matchModel {
    String id;


    /**
     * Starts as the status code from the database. After match_activity's mapping it holds an
     * R.drawable ID that RecyclerAdapter passes to setImageResource.
     */
    int logo;
    /**
     * List number the model belongs to. It is compared with the PN value match_activity was
     * started with.
     */
    int location;
    String date;
    String time;
    String league;
    String hometeam;
    String guestteam;
    String resut;
    String odd;
    String reliability;
    String homeurl,guesturl;

    String app;

    public String getHomeurl() {
        return homeurl;
    }

    public void setHomeurl(String homeurl) {
        this.homeurl = homeurl;
    }

    public String getGuestur() {
        return guesturl;
    }

    public void setGuestur(String guesturl) {
        this.guesturl = guesturl;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }
    /**
     * homeresult and guestresult are set by neither constructor, only through their setters or by
     * deserialization.
     */
    String homeresult,guestresult;
    /**
     * The empty constructor lets deserialization create the object before setting its fields.
     * Until then every field is null or 0.
     */
    public matchModel(){

    }

    public matchModel(int location,String id  ,  String date, String time, String league, String hometeam, String guestteam, String resut, String odd, String reliability,String homeurl,String guesturl) {
        // This constructor leaves logo at its default 0.
        this.id = id;
        this.location = location;
        this.date = date;
        this.time = time;
        this.league = league;
        this.hometeam = hometeam;
        this.guestteam = guestteam;
        this.resut = resut;
        this.odd = odd;
        this.reliability = reliability;
        this.homeurl=homeurl;
        this.guesturl=guesturl;
    }

    //id,logo[0,1,2],location[chosen FT anc.],date,time,league,homeT,guestT,results,odd,reliability
    public matchModel(String id, int logo, int location, String date, String time, String league, String hometeam, String guestteam, String resut, String odd, String reliability) {
        // This constructor leaves homeurl and guesturl null, and neither homeresult nor
        // guestresult is set.
        this.id = id;
        this.logo = logo;
        this.location = location;
        this.date = date;
        this.time = time;
        this.league = league;
        this.hometeam = hometeam;
        this.guestteam = guestteam;
        this.resut = resut;
        this.odd = odd;
        this.reliability = reliability;
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLogo() {
        return logo;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }
    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLeague() {
        return league;
    }

    public void setLeague(String league) {
        this.league = league;
    }

    public String getHometeam() {
        return hometeam;
    }
    public String getHomeresult() {
        return homeresult;
    }

    public void setHomeresult(String homeresult) {
        this.homeresult = homeresult;
    }

    public String getGuestresult() {
        return guestresult;
    }

    public void setGuestresult(String guestresult) {
        this.guestresult = guestresult;
    }
    public void setHometeam(String hometeam) {
        this.hometeam = hometeam;
    }

    public String getGuestteam() {
        return guestteam;
    }

    public void setGuestteam(String guestteam) {
        this.guestteam = guestteam;
    }

    public String getResut() {
        return resut;
    }

    public void setResut(String resut) {
        this.resut = resut;
    }

    public String getOdd() {
        return odd;
    }

    public void setOdd(String odd) {
        this.odd = odd;
    }

    public String getReliability() {
        return reliability;
    }

    public void setReliability(String reliability) {
        this.reliability = reliability;
    }
}
