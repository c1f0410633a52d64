/*
 * Static Android helpers for overlay permission, signature and installer checks, context
 * unwrapping, unit conversion, status bar color, sound pools, ringer state and a hosts-file scan.
 * The class has no fields, so calls share no state. Several helpers reach resources or system
 * services through CalcNoteApplication.getInstance(), so the application object must exist before
 * they run.
 */
package com.aldelio.notecal.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import co.qapps.calc.notecal.R;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.model.ScreenType;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class AndroidUtils {

  public static boolean isOverlayPermitted(Context context) {
    // Settings.canDrawOverlays exists only from API 23; older versions report true here.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      return Settings.canDrawOverlays(context);
    } else {
      return true;
    }
  }

  /**
   * Compares the lowercase hex SHA-1 of the single signing certificate with the keystore_hash
   * string resource; a package with more or fewer than one signature gives false.
   */
  public static boolean isSignatureValid(Context context) {
    String validHash = CalcNoteApplication.getStringResource(R.string.keystore_hash);
    try {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
      if (packageInfo.signatures.length != 1) {
        return false;
      } else {
        return TextUtils.equals(validHash, HashUtils.sha1Hex(packageInfo.signatures[0].toByteArray()));
      }
    } catch (Exception e) {
      return true;
    }
  }

  /**
   * Decrypts a fixed ciphertext with the common_iv resource as key and checks that the installer
   * package name starts with the result; a null installer name gives false.
   */
  public static boolean isInstalledFromTrustedInstaller(Context context) {
    final String validInstaller = CipherUtils.decrypt(CalcNoteApplication.getStringResource(R.string.common_iv), "yLVyf5GYVDdMHM5gZ8wxUg9DYlFRJ/Bb");
    String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
    return installer != null && installer.startsWith(validInstaller);
  }

  /**
   * Returns a new Point on every call, so callers may change it freely.
   */
  public static Point getScreenSize(Display display) {
    Point screenSize = new Point();
    display.getSize(screenSize);
    return screenSize;
  }

  /**
   * Unwraps ContextWrapper base contexts recursively until an Activity is found, and returns null
   * once a context is neither an Activity nor a wrapper.
   */
  public static Activity getActivity(Context context) {
    if (context instanceof Activity) {
      return (Activity) context;
    } else if (context instanceof ContextWrapper) {
      return getActivity(((ContextWrapper) context).getBaseContext());
    } else {
      return null;
    }
  }

  /**
   * Any exception from the package manager query counts as not resolvable.
   */
  public static boolean isIntentResolvable(Context context, Intent intent) {
    try {
      return context.getPackageManager().queryIntentActivities(intent, 0).size() > 0;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * scaledDensity includes the user's font scale, so 14 sp at 3.0 gives 42.0 px; the result is not
   * rounded.
   */
  public static float spToPixels(int sp) {
    float scale = CalcNoteApplication.getInstance().getResources().getDisplayMetrics().scaledDensity;
    return scale * sp;
  }

  /**
   * Uses density without font scaling and rounds to the nearest pixel: 10.5 dp at 1.5 is 15.75,
   * which gives 16.
   */
  public static int dpToPixels(float dp) {
    float scale = CalcNoteApplication.getInstance().getResources().getDisplayMetrics().density;
    return Math.round(dp * scale);
  }

  public static ScreenType getScreenType() {
    // Maps the screen_type string resource to a ScreenType through ScreenType.fromString.
    String screenType = CalcNoteApplication.getInstance().getString(R.string.screen_type);
    return ScreenType.fromString(screenType);
  }

  public static void setStatusBarColor(Window window, int color) {
    // Translucent status has to be cleared and system-bar background drawing enabled for
    // setStatusBarColor to show; below API 21 nothing changes.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(color);
    }
  }

  @SuppressWarnings("deprecation")
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public static SoundPool createSoundPool(int maxStreams) {
    // Below API 21 the deprecated constructor plays on the music stream; from API 21 the builder
    // tags streams with game usage and music content.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      return new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
    } else {
      AudioAttributes audioAttributes = new AudioAttributes.Builder()
          // ゲーム
          .setUsage(AudioAttributes.USAGE_GAME)
          // 音楽
          .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
          .build();
      return new SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(maxStreams).build();
    }
  }

  public static boolean isSilentMode() {
    AudioManager audioManager = (AudioManager) CalcNoteApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
    // A missing audio service counts as silent.
    if (audioManager == null) {
      return true;
    } else {
      int mode = audioManager.getRingerMode();
      return (mode == AudioManager.RINGER_MODE_SILENT || mode == AudioManager.RINGER_MODE_VIBRATE)
          && audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0;
    }
  }

  /**
   * Reads /etc/hosts, then /system/etc/hosts, line by line and returns true at the first line
   * containing the fixed substring. A missing or unreadable file jumps to the catch and ends the
   * whole scan with false, so the second file is read only if the first opens and has no match.
   */
  public static boolean isAdmobHostsBlocked() {
    BufferedReader reader = null;
    try {
      for (String hostFile : new String[]{"/etc/hosts", "/system/etc/hosts"}) {
        // Closes the previous file's reader before the next one is opened; on the first pass the
        // reader is null and closeQuietly skips it.
        IoUtils.closeQuietly(reader);
        reader = new BufferedReader(new InputStreamReader(new FileInputStream(hostFile)));
        String line;
        while ((line = reader.readLine()) != null) {
          if (line.contains("admob")) {
            return true;
          }
        }
      }
    } catch (Exception e) {
      Log.d("AndroidUtils", e.getMessage());
    } finally {
      IoUtils.closeQuietly(reader);
    }

    return false;
  }
}
