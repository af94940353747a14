/*
 * Polls playback on every countdown tick; once the Usmanic player reaches its ayah end time while
 * not paused, checkRepeat decides whether to replay the ayah or advance, and polling stops when
 * the length runs out because onFinish does nothing.
 */
package com.sytadex.malay;

import android.os.CountDownTimer;
import android.util.Log;

public class Timer 
{
	MyCount counter;
	long length = 10000;
	long interval = 10;
	long startTime = 0;
	Usmanic usmanic;
	Timer(long length,long interval,Usmanic  usmanic)
	{
		this.usmanic = usmanic;
		this.length = length;
		this.interval=interval;
		counter = new MyCount(length , interval);
	}
	public void startTimer()
	{
		startTime=System.currentTimeMillis();
	 	counter.start();
	}
	public void stopTimer()
	{
		counter.cancel();
	}
	public  class MyCount extends CountDownTimer
	{
        public MyCount(long millisInFuture, long countDownInterval) 
        {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish()
        {
        }
        @Override
        public void onTick(long millisUntilFinished)
        {
        	if(usmanic.player.getCurrentPosition()>=usmanic.Endtime && !usmanic.isPaused) 
			{
				// The 0/12 and 11 tests come before the >1 test, so those codes are never counted
				// down.
				if(usmanic.checkRepeat==0 || usmanic.checkRepeat==12)
				{
					usmanic.NextAyah();
				}
				else if(usmanic.checkRepeat==11)
				{
					// 11 replays the ayah without counting down
					usmanic.player.stop();
					usmanic.PlayAudio();
				}
				else if(usmanic.checkRepeat>1)
				{
					// With repeatValue 3, the ends at 3 and 2 replay (3→2→1) and the end at 1
					// resets to 3 and advances, so the ayah plays three times.
					usmanic.checkRepeat--;
					usmanic.player.stop();
					usmanic.PlayAudio();
				}
				else
				{
					usmanic.checkRepeat=usmanic.repeatValue;
					Log.v("Timer",""+usmanic.checkRepeat);
					
					usmanic.NextAyah();
				}
				
			} 
        }
	}//MyCount class ends here
}
