/*
 * Keeps the single Application instance in a static field when the process starts, so static
 * helpers can look up strings, the version name and the build flavour without a Context being
 * passed in. All of them need onCreate to have run first.
 */
package com.aldelio.notecal;

import android.app.Application;
import android.content.pm.PackageManager;

import com.google.android.gms.analytics.Tracker;

/**
 * The application object. Its instance serves as the Context of the singletons and of the
 * static string lookups, and its package name tells the free build from the pro build.
 */
public class CalcNoteApplication extends Application
{
  /** instance, set when the process starts and read from worker threads */
  private static volatile CalcNoteApplication instance;

  /** analytics tracker, created on first use */
  private Tracker tracker;

  @Override
  public void onCreate()
  {
    super.onCreate();
    // Until this runs, instance is null and every static helper below throws NullPointerException.
    instance = this;
  }

  public static CalcNoteApplication getInstance()
  {
    return instance;
  }

  public static String getStringResource(int resId)
  {
    return instance.getString(resId);
  }

  public static String getFormattedString(int resId, Object... args)
  {
    return instance.getString(resId, args);
  }

  public static String getVersionName()
  {
    try
    {
      return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      return "";
    }
  }

  /**
   * The pro build is the one whose package name ends in ".pro".
   */
  public static boolean isProBuild()
  {
    // A package name ending in .notecal.pro counts as pro; any other ending, even one that only
    // contains pro elsewhere, means the free build.
    return instance.getPackageName().endsWith(".pro");
  }

  public static boolean isFreeBuild()
  {
    return !isProBuild();
  }

  /**
   * Synchronized so that two threads asking at once create only one Tracker.
   */
  public synchronized Tracker getTracker()
  {
    if (this.tracker == null)
    {
      this.tracker = new Tracker();
    }
    return this.tracker;
  }
}
