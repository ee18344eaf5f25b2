/*
 * Shows a full-screen splash with the app's version name. After 2000 ms it opens the screen
 * matching the work mode saved under TrybPracyZapamientaj in the MyAppSettings preferences, then
 * finishes itself. Before scheduling anything it checks whether any of six app activities is
 * already the base of a running task. If one is, the splash just finishes and the delayed launch
 * is never posted.
 */
package rob.astroterion.astmini;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.List;

public class SplashScreen extends Activity {

	public static final String PREFS_NAME = "MyAppSettings";
	

    // Splash screen timer
    private static int SPLASH_TIME_OUT = 2000;
	   
    private ActionBar actionBar;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
    	
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        
        
        TextView NumerWersjiProgramu;
        NumerWersjiProgramu = (TextView)findViewById(R.id.textProgramVersion);
        try {
			// The version name comes from the package manifest; if the lookup fails the exception
			// is only printed and the text view keeps its layout text.
			NumerWersjiProgramu.setText(this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        
        // Only the base activity of each task is checked, so one of these classes sitting higher
        // in a task's stack does not count.
        if(isActivityRunning(MainActivity.class) || isActivityRunning(MainActivityBanki.class) || isActivityRunning(DeviceListActivity.class) || isActivityRunning(TrybPracyProgramu.class) || isActivityRunning(BankiMainClass.class) || isActivityRunning(MainActivityMapaAll.class) ){
        	
        	finish();
        	
        }else{
            // The Handler is created in onCreate on the main thread, so run() executes there once
            // SPLASH_TIME_OUT has passed.
            new Handler().postDelayed(new Runnable() {
                 // Opens the screen for the remembered work mode once the delay has passed
                 @Override
                 public void run() {	
                	
                	 SharedPreferences settings = getSharedPreferences(PREFS_NAME,  0);
                	 // With no stored value the default 0 leads to TrybPracyProgramu.
                	 int TrybPracy = settings.getInt("TrybPracyZapamientaj", 0);
                 	                 	
                	 // Values other than 0 to 3 match no branch, so only finish() runs and no next
                	 // screen starts.
                	 if(TrybPracy == 0)
                	 {                    
                         Intent i = new Intent(SplashScreen.this, TrybPracyProgramu.class);
                         startActivity(i);
                	 }                	
                	 
                	if(TrybPracy == 1)
              	 	{                    
                         Intent i = new Intent(SplashScreen.this, DeviceListActivity.class);
                         startActivity(i);
              	 	}
                	if(TrybPracy == 2)
               	 	{                    
                         Intent i = new Intent(SplashScreen.this, BankiMainClass.class);
                         startActivity(i);
               	 	}
                	if(TrybPracy == 3)
               	 	{                    
                         Intent i = new Intent(SplashScreen.this, MainActivityMapaAll.class);
                         startActivity(i);
               	 	}
                	
                     // close this activity
                     finish();
        		 
                 }
            }, SPLASH_TIME_OUT);
        }
        
          
    }

    
    

   
    
    /**
     * Compares the class's canonical name, ignoring case, against the class name of each running
     * task's base activity. Integer.MAX_VALUE asks for every task the system will report.
     */
    protected Boolean isActivityRunning(Class activityClass)
    {   	  
        ActivityManager activityManager = (ActivityManager) getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);

        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (activityClass.getCanonicalName().equalsIgnoreCase(task.baseActivity.getClassName()))
                return true;
        }

        return false;
    }
    
}
