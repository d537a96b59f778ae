package com.zalsaro.riyaaio;

/**
 * Row data for the top user list: the rank text, the name and the points text, kept as given.
 */
public class CoinEntry {
    String id,name,coin;

    public CoinEntry(String id,String name,String coin){
        this.id = id;
        this.name = name;
        this.coin = coin;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCoin() {
        return coin;
    }
}
