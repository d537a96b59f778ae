/*
 * Wraps a single private SharedPreferences file named "QuizApp" with typed getters, setters and
 * add-style counters. Each call fetches the file again through the stored Context. Each write
 * opens its own editor and commits synchronously on the calling thread. A getter returns its
 * default when the key is absent. The add methods read the current value, using the same default
 * as the matching getter, and write back the sum, so reading and writing are two separate steps. A
 * getter and setter share data only when their key strings match exactly.
 */
package com.zalsaro.riyaaio;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    /**
     * The file is identified by its name, not by the context, so an Activity and a View's context
     * both reach the same data.
     */
    private Context context;


    public PrefsStore(Context context) {
        this.context = context;
    }

    /**
     * Each write gets its own Editor, and each setter commits at once, so writes are never batched
     * across calls.
     */
    private SharedPreferences.Editor openEditor(){
        return preferences().edit();
    }

    private SharedPreferences preferences(){
       // MODE_PRIVATE keeps the file readable only by this app.
       return context.getSharedPreferences("QuizApp",Context.MODE_PRIVATE);
    }


    protected String getWatchAdsRate(){
        return preferences().getString("watchads_rate","0.10");
    }
    protected String getSpinWin(){
        return preferences().getString("spinwine","00");
    }
    protected String getCountry(){
        return preferences().getString("country","BD");
    }
    protected String getHash(){
       return preferences().getString("hash","no");
    }
    /**
     * The default of 1 matches the default used in addScratchCount, so both read the same value
     * when nothing is stored.
     */
    protected int getScratchCount(){
        return preferences().getInt("scart",1);
    }
    protected int getSavedSlots(){
        // This default of 10 matches the one in addSavedSlots, so with nothing stored,
        // addSavedSlots(5) stores 15.
        return preferences().getInt("savesloat",10);
    }
    protected void setLoggedIn(boolean isLoggedIn) {
        // commit writes synchronously before returning, so a read right after this call sees the
        // new value.
        openEditor().putBoolean("logged_in", isLoggedIn).commit();
    }

    protected boolean isLoggedIn() {
        // Returns false when the key was never written, so a fresh install starts logged out.
        return preferences().getBoolean("logged_in", false);
    }

    protected void setTelegram(String telegram){
        openEditor().putString("telegrame",telegram).commit();
    }

    protected String getTelegram(){
        return preferences().getString("telegrame","http://gogole.com/");
    }



    protected void addVisitTask1(int rvisittask1){
        // With nothing stored, addVisitTask1(3) stores 0 + 3 = 3, and a second call stores 6. A
        // negative argument subtracts.
        openEditor().putInt("save_rvisittask1",preferences().getInt("save_rvisittask1",0) + rvisittask1).commit();

    }

    protected void addVisitTask2(int rvisittask2){
        // Works like addVisitTask1, with its own key and a default of 0.
        openEditor().putInt("save_rvisittask2",preferences().getInt("save_rvisittask2",0) + rvisittask2).commit();
    }

    protected String getConvNotice(){
        return preferences().getString("save_convnotice","this message from admin");
    }

    protected  void addScratchCount(int count){
        // Example: with nothing stored, addScratchCount(2) stores 1 + 2 = 3.
        openEditor().putInt("scart",preferences().getInt("scart",1) + count).commit();
    }

    protected void addSavedSlots(int slots){
        openEditor().putInt("savesloat",preferences().getInt("savesloat",10) + slots).commit();
    }


    protected String getIp(){
        return preferences().getString("save_ip","https://google.com");
    }

    protected void setSpinTurn(String spinTurn){
        // This writes the key save_math_quiz, which is the same key getSpinTurn reads, so the pair
        // stays consistent despite the key's name.
        openEditor().putString("save_math_quiz",spinTurn).commit();

    }

    protected void setNeedHelp(String needhelp){
        openEditor().putString("need_help",needhelp).commit();
    }

    protected String getNeedHelp(){
        return preferences().getString("need_help","https://google.com");
    }

    protected String getNotice(){
        return preferences().getString("save_notice","this message from admin");
    }

    protected void setPrivacyLink(String privacyUrl){
        openEditor().putString("privacy_link",privacyUrl).commit();
    }

    protected Integer getPoints(){
        // The int read from storage is boxed into an Integer, and addPoints unboxes it again.
        return preferences().getInt("save_point",0);
    }

    protected int getPostNo(){
        // Holds the position last saved by NewsAdapter's title click, or 0 when nothing was saved.
        return preferences().getInt("postno",0);
    }


    protected String getPrivacyLink(){
        return preferences().getString("privacy_link","https://google.com");
    }

    protected int getSpin1(){
        return preferences().getInt("save_spin1",0);
    }

    protected String getSpinBonus(){

        return preferences().getString("spin_bonus","0.10");
    }

    protected void  setSpinWin(String spinWin){
        openEditor().putString("spinwine",spinWin).commit();

    }
    protected void setCountry(String country){
        openEditor().putString("country",country).commit();
    }

    protected void setHash(String hash){
        openEditor().putString("hash",hash).commit();
    }


    protected String getVTaskC(){
        return preferences().getString("save_vtaskc","A");
    }

    protected String getWatchAdsBonus(){
        // The getter and setWatchAdsBonus both use the key spelled "watcgads_bonus", so they read
        // and write the same entry.
        return preferences().getString("watcgads_bonus","0.10");
    }

    protected int getWatchAds(){
        return preferences().getInt("save_watchads",0);
    }


    protected String getEmail(){
        // Withdrow sends this value as the email parameter, so "not found" is sent when no email
        // has been stored.
        return preferences().getString("email","not found");

    }

    protected void setEmail(String email) {openEditor().putString("email",email).commit();}

    protected String getTask(){
        return preferences().getString("task","Null");
    }

    protected void setYoutube(String youtube){
        openEditor().putString("youutube",youtube).commit();
    }

    protected void setAboutUs(String aboutus){
        openEditor().putString("aboutus",aboutus).commit();
    }

    protected String  getConvertRate(){
        return preferences().getString("convart_rate","00");
    }

    protected void setConvertRate(String convertRate){
        openEditor().putString("convart_rate",convertRate).commit();
    }

    protected String getHowToWorkLink(){
        return preferences().getString("how_to_work_link","https://google.com");
    }

    protected void setHowToWorkLink(String howToWorkLink){
        openEditor().putString("how_to_work_link",howToWorkLink).commit();

    }
    protected void setInviteText(String inviteText){
        openEditor().putString("invitetext",inviteText).commit();
    }

    protected String getSpinTurn(){
        // This reads save_math_quiz, the key setSpinTurn writes, and returns "A" when it is unset.
        return preferences().getString("save_math_quiz","A");
    }

    protected int getMathQuizNo(){
        return preferences().getInt("save_mathquiz_no",0);
    }

    protected void setNotice(String notice){
        openEditor().putString("save_notice",notice).commit();
    }

    protected void setPaymentNotice(String paymentNotice){
        openEditor().putString("payment_notice",paymentNotice).commit();
    }
    protected String getPaymentNotice(){
        return preferences().getString("payment_notice","0.10");
    }

    protected void setSpinBonus(String spinBonus){
        openEditor().putString("spin_bonus",spinBonus).commit();
    }



    protected void setUrl(String url){
        openEditor().putString("save_url",url).commit();
    }

    protected void setVTaskC(String vtaskc){
        openEditor().putString("save_vtaskc",vtaskc).commit();
    }

    protected void setWatchAdsBonus(String watchAdsBonus){
        openEditor().putString("watcgads_bonus",watchAdsBonus).commit();
    }
    protected void setWatchAdsRate(String rate){
        openEditor().putString("watchads_rate",rate).commit();
    }

    protected String getUrl(){
        return preferences().getString("save_url","https://www.google.com/");
    }

    protected int getVisitTask1(){
        return preferences().getInt("save_rvisittask1",0);

    }

    protected int getVisitTask2(){
        return preferences().getInt("save_rvisittask2",0);
    }







    protected void setApps(String ap){
        openEditor().putString("apps",ap).commit();
    }

    protected void addPoints(int point){
        // The current value comes from getPoints with a default of 0, so 10 stored plus
        // addPoints(5) gives 15. A sum above Integer.MAX_VALUE wraps negative under int
        // arithmetic.
        openEditor().putInt("save_point",getPoints() + point).commit();
    }

    protected void setPostNo(int postno){
        openEditor().putInt("postno",postno).commit();
    }

    protected void addSpin1(int spin1){
        // Same read-then-write as addPoints, using getSpin1 with a default of 0.
        openEditor().putInt("save_spin1",getSpin1() + spin1).commit();
    }

    protected String getAboutUs(){
        return preferences().getString("aboutus","https://google.com");
    }
    
    protected void setBonusNotice(String bonusNotice){
        openEditor().putString("bonus_notich",bonusNotice).commit();
    }

    protected void addWatchAds(int watchads){
        // The total is computed before the editor is opened, then written in one commit.
        int update = getWatchAds()+watchads;
        openEditor().putInt("save_watchads",update).commit();
    }

    protected void setConvNotice(String notice){
        openEditor().putString("save_convnotice",notice).commit();
    }

    protected String getInviteText(){
       return preferences().getString("invitetext","https://google.com");
    }
    protected void addMathQuizNo(int mqno){
        // Adds to save_mathquiz_no starting from a default of 0, the same default getMathQuizNo
        // uses.
        openEditor().putInt("save_mathquiz_no",preferences().getInt("save_mathquiz_no",0) + mqno).commit();
    }

}
