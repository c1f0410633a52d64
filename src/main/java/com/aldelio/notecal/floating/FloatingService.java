package com.aldelio.notecal.floating;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;
import com.aldelio.notecal.ui.EditorCallback;
import com.aldelio.notecal.ui.ExpressionWatcher;
import com.aldelio.notecal.ui.TextReplacement;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;
import com.aldelio.notecal.ui.view.CalculatorEditText;

import java.util.ArrayList;

import co.qapps.calc.notecal.R;

/**
 * The floating calculator: the main screen's editor in an overlay window over other apps, moved by
 * dragging its title bar. It edits the same text as the main screen, which keeps it in the
 * activity's own preferences file (Activity.getPreferences names that file after the local class
 * name, here the full class name because the Java package differs from the app package).
 */
public class FloatingService extends Service implements EditorCallback, View.OnTouchListener
{
  private static final String STATE_FILE = CalcNoteActivity.class.getName();

  private WindowManager windowManager;
  private View widget;
  private WindowManager.LayoutParams params;
  private CalculatorEditText editFormulas;
  private ExpressionWatcher formulaWatcher;

  /* Offset from the touch point to the window position while dragging */
  private int dragOffsetX;
  private int dragOffsetY;

  /**
   * Stops the service; does nothing when it is not running.
   */
  public static void stop()
  {
    CalcNoteApplication application = CalcNoteApplication.getInstance();
    application.stopService(new Intent(application, FloatingService.class));
  }

  @Override
  public void onCreate()
  {
    super.onCreate();

    this.widget = LayoutInflater.from(this).inflate(R.layout.floating_widget, null);
    EditText editLineNo = this.widget.findViewById(R.id.floating_line_no);
    EditText editResults = this.widget.findViewById(R.id.floating_results);
    EditText editTotal = this.widget.findViewById(R.id.floating_total);
    this.editFormulas = this.widget.findViewById(R.id.floating_formulas);

    editResults.setMovementMethod(LinkMovementMethod.getInstance());
    editTotal.setMovementMethod(LinkMovementMethod.getInstance());
    editLineNo.setMovementMethod(LinkMovementMethod.getInstance());

    // The overlay has no keypad, so the formulas are typed on the system keyboard.
    this.editFormulas.setSoftwareKeyboardEnabled(true);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
    {
      this.editFormulas.setShowSoftInputOnFocus(true);
    }

    this.formulaWatcher = new ExpressionWatcher(this, editLineNo, this.editFormulas, editResults, editTotal);
    this.editFormulas.addTextChangedListener(this.formulaWatcher);

    // The main screen (SaveStateReceiver) writes its current text before it is read here.
    LocalBroadcastManager.getInstance(this).sendBroadcastSync(new Intent("saveInstanceState"));
    SharedPreferences state = this.getSharedPreferences(STATE_FILE, MODE_PRIVATE);
    this.editFormulas.setText(state.getString("formulas", ""));
    this.editFormulas.setSelection(state.getInt("formulas_cursor", 0));

    this.widget.findViewById(R.id.floating_drag_bar).setOnTouchListener(this);

    this.params = new WindowManager.LayoutParams(
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
        PixelFormat.TRANSLUCENT);
    this.params.gravity = Gravity.TOP | Gravity.START;

    // Stored as "x,y"; none is stored at first and after the setting is turned on again.
    String location = PreferencesManager.getInstance().getString(PreferenceKey.FLOATING_WIDGET_LOCATION);
    if (location != null)
    {
      String[] xy = location.split(",");
      this.params.x = Integer.parseInt(xy[0]);
      this.params.y = Integer.parseInt(xy[1]);
    }

    // The opacity setting is a percentage.
    this.params.alpha = PreferencesManager.getInstance().getInt(PreferenceKey.FLOATING_WIDGET_ALPHA_CHANNEL) / 100f;

    this.windowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
    this.windowManager.addView(this.widget, this.params);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    // START_REDELIVER_INTENT has the system restart a killed service and pass the last intent
    // again.
    return START_REDELIVER_INTENT;
  }

  @Override
  public void onDestroy()
  {
    // The main screen reads the text back on its next resume.
    SharedPreferences.Editor editor = this.getSharedPreferences(STATE_FILE, MODE_PRIVATE).edit();
    editor.putString("formulas", this.editFormulas.getText().toString());
    editor.putInt("formulas_cursor", this.editFormulas.getSelectionStart());
    editor.apply();

    this.windowManager.removeView(this.widget);
    super.onDestroy();
  }

  @Override
  public IBinder onBind(Intent intent)
  {
    // Returning null refuses binding, so the service can only be started.
    return null;
  }

  /**
   * Drags the window with the title bar and keeps the position where it is let go.
   */
  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    switch (event.getAction())
    {
      case MotionEvent.ACTION_DOWN:
        this.dragOffsetX = this.params.x - (int) event.getRawX();
        this.dragOffsetY = this.params.y - (int) event.getRawY();
        break;
      case MotionEvent.ACTION_MOVE:
        this.params.x = this.dragOffsetX + (int) event.getRawX();
        this.params.y = this.dragOffsetY + (int) event.getRawY();
        this.windowManager.updateViewLayout(this.widget, this.params);
        break;
      case MotionEvent.ACTION_UP:
        PreferencesManager.getInstance().setString(PreferenceKey.FLOATING_WIDGET_LOCATION, this.params.x + "," + this.params.y);
        break;
    }
    return true;
  }

  @Override
  public void onLineNumberClick(int row)
  {
    int selectionStart = this.editFormulas.getSelectionStart();
    int selectionEnd = this.editFormulas.getSelectionEnd();
    this.editFormulas.getText().replace(Math.min(selectionStart, selectionEnd), Math.max(selectionStart, selectionEnd), "$" + row);
  }

  /**
   * The main screen opens its result pad here, a fragment that a service cannot show.
   */
  @Override
  public void onResultClick(int row, double result)
  {
  }

  /**
   * Applies a batch of line-reference rewrites as the main screen does, with the watcher detached
   * so the rewrites do not trigger it again.
   */
  @Override
  public void onReferencesUpdated(ArrayList<TextReplacement> textReplacementList)
  {
    TextReplacement.replaceAll(this.editFormulas, this.formulaWatcher, textReplacementList);
  }
}
