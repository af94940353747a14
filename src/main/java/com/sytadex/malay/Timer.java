package com.sytadex.malay;

import android.os.CountDownTimer;
import android.util.Log;

public class Timer 
{
	MyCount counter;
	long length = 10000;
	long interval = 10;
	long startTime = 0;
	Usmanic myClass;
	Timer(long lenght,long interv,Usmanic  myClass)
	{
		this.myClass = myClass;
		length = lenght;
		interval=interv;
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
        	// Each tick checks if playback reached Endtime while not paused; the countdown itself
        	// does nothing on finish, so polling stops when length runs out.
        	if(myClass.player.getCurrentPosition()>=myClass.Endtime && !myClass.isPaused) 
			{
				// 0 and 12 advance at once; values above 1 replay and count down; 1 (or below)
				// resets to repeatValue and advances.
				if(myClass.checkRepeat==0 || myClass.checkRepeat==12)
				{
					myClass.NextAyah();
				}
				else if(myClass.checkRepeat==11)
				{
					// 11 replays the ayah without counting down
					myClass.player.stop();
					myClass.PlayAudio();
				}
				else if(myClass.checkRepeat>1)
				{
					// Decrement before replay, so a value of 3 gives two replays before the reset
					// branch advances.
					myClass.checkRepeat--;
					myClass.player.stop();
					myClass.PlayAudio();
				}
				else
				{
					// Reset the counter so the next ayah starts with the full repeat count.
					myClass.checkRepeat=myClass.repeatValue;
					Log.v("Timer",""+myClass.checkRepeat);
					
					myClass.NextAyah();
				}
				
			} 
        }
	}//MyCount class ends here
}
