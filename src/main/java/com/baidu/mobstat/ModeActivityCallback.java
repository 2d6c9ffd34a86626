/*
 * Routes activity pause and resume events by the mode given at construction: resume always goes to
 * StatDataManager's foreground or background hook, while pause also depends on whether
 * StatNetworkState reports enabled. The other lifecycle methods are empty.
 */
package com.baidu.mobstat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class ModeActivityCallback
    implements StatSessionManager.ActivityCallback
{
  // 1 selects the foreground handling, 2 the background handling
  private int mode;

  public ModeActivityCallback(int mode)
  {
    this.mode = mode;
  }

  @Override
  public void onActivityPaused(Activity activity)
  {
    Context localContext = activity.getApplicationContext();

    // Mode 1 records a foreground pause only while the network state is disabled, and any mode
    // other than 1 or 2 does nothing here.
    if (mode == 1)
    {
      if (!StatNetworkState.getInstance().isEnabled()) {
	StatDataManager.getInstance().onForegroundPause(localContext);
      }

    } else if (mode == 2)
      try
      {
	// When enabled, the session manager is reset and handed the pause; caught exceptions are
	// printed so they do not propagate into the activity lifecycle.
	if (StatNetworkState.getInstance().isEnabled())
	{
	  StatSessionManager.getInstance().reset();
	  StatSessionManager.getInstance().notifyActivityPaused(activity);
	}
	else
	{
	  StatDataManager.getInstance().onBackgroundPause(localContext);
	}

      }
      catch (Exception localException)
      {
	localException.printStackTrace();
      }
  }

  @Override
  public void onActivityResumed(Activity activity)
  {
    Context localContext = activity.getApplicationContext();

    if (mode == 1)
      StatDataManager.getInstance().onForegroundResume(localContext);
    else if (mode == 2)
      StatDataManager.getInstance().onBackgroundResume();
  }

  @Override
  public void onActivityStarted(Activity activity)
  {
  }

  @Override
  public void onActivityStopped(Activity activity)
  {
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState)
  {
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceState)
  {
  }

  @Override
  public void onActivityDestroyed(Activity activity)
  {
  }
}
