/*
 * Runs on the handler's thread and hands the fetched places and profile string to the fetcher's
 * callback, printing rather than propagating anything the callback throws.
 */
package com.qihoo.srautosdk;

import java.util.List;

final class ResultDispatcher implements Runnable {  
    private FrequentPlaceFetcher fetcher;  
    private List places;  
    private String profile;  

    public ResultDispatcher(FrequentPlaceFetcher fetcher, List list, String str){  
        this.fetcher = fetcher;  
        this.places = list;  
        this.profile = str;  
    }  

    public final void run() {  
        try {  
            this.fetcher.callback.onResult(this.places, this.profile);  
        } catch (Throwable e) {  
            e.printStackTrace();  
        }  
    }  

}
