/*
 * Registers the given StepCounter's sensor listener; start2 runs it on a newly created thread.
 */
package com.qihoo.srautosdk;

final class StepCounterStarter implements Runnable {  
    private StepCounter stepCounter;  

    public StepCounterStarter(StepCounter stepCounter) {  
        this.stepCounter = stepCounter;  
    }  

    public final void run() {  
        StepCounter.registerSensor(this.stepCounter);  
    }  

}
