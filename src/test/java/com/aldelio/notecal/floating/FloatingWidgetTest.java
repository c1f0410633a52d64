/*
 * Drives the floating calculator's service, notification and overlay. Notifications come from the
 * shadow NotificationManager, and overlays are the views the shadow WindowManager holds. The main
 * screen's saved text is shared through a SharedPreferences file named after CalcNoteActivity,
 * which the widget reads on start and writes back when destroyed. Preferences set before each
 * start decide whether a notification is posted, the overlay's opacity and its position.
 */
package com.aldelio.notecal.floating;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.aldelio.notecal.AppTestRunner;
import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import co.qapps.calc.notecal.R;

/** The pro floating calculator, started directly (the app under test is the free build). */
@RunWith(AppTestRunner.class)
public class FloatingWidgetTest {

    /**
     * Each test gets a fresh application from the runner, so no notifications or overlays are left
     * from other tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private List<View> overlays() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private static void touch(View view, int action, float x, float y) {
        // downTime and eventTime are 0 and metaState is 0. x and y are in the coordinates of the
        // view that receives the event.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void launchPostsTheNotificationOnlyWithTheSettingOnAndPermission() {
        // The overlay permission is granted but the widget setting is still at its default, which
        // must post nothing.
        ShadowSettings.setCanDrawOverlays(true);
        NotificationLauncher.launch();
        assertEquals(0, notifications().size());

        PreferencesManager.getInstance().setBoolean(PreferenceKey.USE_FLOATING_WIDGET, true);
        NotificationLauncher.launch();
        Notification notification = notifications().get(0);
        // FLAG_ONGOING_EVENT is a bit in flags, so it is tested with a mask.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(FloatingService.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(ServiceStopperActivity.class.getName(),
                shadowOf(notification.actions[0].actionIntent).getSavedIntent().getComponent().getClassName());

        // dismiss() removes the notification again.
        NotificationLauncher.dismiss();
        assertEquals(0, notifications().size());
    }

    @Test
    public void overlayEditsTheMainScreenTextMovesAndKeepsItsOpacity() {
        SharedPreferences state = app.getSharedPreferences(CalcNoteActivity.class.getName(), Context.MODE_PRIVATE);
        // "formulas" and "formulas_cursor" are the keys the main screen keeps its text under.
        // Cursor 3 sits after "20\n", at the start of the empty second line.
        state.edit().putString("formulas", "20\n").putInt("formulas_cursor", 3).apply();
        PreferencesManager.getInstance().setInt(PreferenceKey.FLOATING_WIDGET_ALPHA_CHANNEL, 50);

        // create() adds the overlay and startCommand uses flags 0 and start id 0; the idle then
        // runs work the service posted.
        ServiceController<FloatingService> service = Robolectric.buildService(FloatingService.class).create().startCommand(0, 0);
        shadowOf(getMainLooper()).idle();
        View widget = overlays().get(0);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) widget.getLayoutParams();
        // An alpha preference of 50 shows as a window alpha of 0.5, the percentage divided by 100.
        assertEquals(0.5f, params.alpha, 0f);

        EditText formulas = widget.findViewById(R.id.floating_formulas);
        // Typing at the cursor gives "20\n2*21", so the results read 20 and 42 and the total is 20
        // + 42 = 62.
        formulas.getText().insert(formulas.getSelectionStart(), "2*21");
        assertEquals("20\n42\n", ((EditText) widget.findViewById(R.id.floating_results)).getText().toString());
        assertEquals("62", ((EditText) widget.findViewById(R.id.floating_total)).getText().toString());

        View dragBar = widget.findViewById(R.id.floating_drag_bar);
        // The drag from (10, 10) to (60, 90) moves by (50, 80), so the window lands at x 50 and y
        // 80 from a start at 0, 0. The position is saved as "x,y".
        touch(dragBar, MotionEvent.ACTION_DOWN, 10, 10);
        touch(dragBar, MotionEvent.ACTION_MOVE, 60, 90);
        touch(dragBar, MotionEvent.ACTION_UP, 60, 90);
        assertEquals(50, params.x);
        assertEquals(80, params.y);
        assertEquals("50,80", PreferencesManager.getInstance().getString(PreferenceKey.FLOATING_WIDGET_LOCATION));

        service.destroy();
        // destroy() writes the widget's text back under "formulas" and removes its overlay.
        assertEquals("20\n2*21", state.getString("formulas", null));
        assertEquals(0, overlays().size());

        // the next start comes back where the widget was left
        Robolectric.buildService(FloatingService.class).create();
        assertEquals(50, ((WindowManager.LayoutParams) overlays().get(0).getLayoutParams()).x);
    }

    @Test
    public void stopActivityEndsTheServiceAndBootPostsNothingInTheFreeBuild() {
        // create() alone adds the overlay; no start command is needed.
        ServiceController<FloatingService> service = Robolectric.buildService(FloatingService.class).create();
        View widget = overlays().get(0);
        ActivityController<ServiceStopperActivity> stopper = Robolectric.buildActivity(ServiceStopperActivity.class).setup();
        // ServiceStopperActivity finishes as soon as it is set up. The shadow records its
        // stopService request, but the service controller is not destroyed by that, so destroy()
        // is called by hand.
        assertTrue(stopper.get().isFinishing());
        assertEquals(FloatingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertFalse(overlays().contains(widget));

        // every condition but the pro build holds: the receiver refuses, launch() itself would post
        PreferencesManager.getInstance().setBoolean(PreferenceKey.USE_FLOATING_WIDGET, true);
        ShadowSettings.setCanDrawOverlays(true);
        // The setting and the permission both hold, yet the boot receiver posts nothing, while a
        // direct launch() still posts one notification.
        new BootCompletedReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(0, notifications().size());
        NotificationLauncher.launch();
        assertEquals(1, notifications().size());
    }
}
