/*
 * Follows listening to a book from its detail page to the player's foreground notification and its
 * controls. The listen click only records a request for PlayerService, so the test builds that
 * service from the recorded intent and runs its create and start command itself. The
 * notification's controls are then driven by broadcasting their action intents and idling the main
 * looper after each. PlayerEngine's playing state is checked after each broadcast, and finally the
 * service must have been stopped.
 */
package com.ixneren.player;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cysanor.player.player.PlayerEngine;
import com.ixneren.player.notification.PlayerNotificationManager;
import com.ixneren.player.service.PlayerService;
import com.ixneren.reader.AppTestSupport;
import com.ixneren.reader.R;
import com.ixneren.reader.ui.BookDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends AppTestSupport {

    @Test
    public void listenShowsThePlayerNotificationWhosePlayPauseTogglesAndCloseStops() {
        Application app = RuntimeEnvironment.getApplication();
        BookDetailActivity detail = launch(BookDetailActivity.class,
                BookDetailActivity.instance(app, "1002", "test"));
        TextView title = detail.findViewById(R.id.detail_name);
        // Waits for book 1002's title from the server, so the page has its book before listen is
        // tapped.
        waitFor("detail", () -> "都市神医".equals(title.getText().toString()));
        // Clears the started-service list so the next entry read below is the one the listen click
        // asked for.
        shadowOf(app).clearStartedServices();
        detail.findViewById(R.id.detail_listen).performClick();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PlayerService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run a started service on its own; startCommand passes flags 0 and
        // start id 1.
        PlayerService service = Robolectric.buildService(PlayerService.class, started).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(10001);
        assertNotNull(shown);
        // The notification posted under id 10001 must be the same one the service made foreground.
        assertEquals(shown, shadowOf(service).getLastForegroundNotification());
        // The custom content view is applied onto a throwaway FrameLayout only to read the title
        // it shows.
        TextView bookTitle = shown.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.text_small_title);
        assertEquals("都市神医", bookTitle.getText().toString());
        assertTrue(PlayerEngine.getInstance(app).isPlaying());

        // The small control pauses playback here, and ACTION_CONTROL_PLAYER below resumes it.
        app.sendBroadcast(new Intent(PlayerNotificationManager.ACTION_SMALL_CONTROL_PLAYER));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PlayerEngine.getInstance(app).isPlaying());
        app.sendBroadcast(new Intent(PlayerNotificationManager.ACTION_CONTROL_PLAYER));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PlayerEngine.getInstance(app).isPlaying());

        app.sendBroadcast(new Intent(PlayerNotificationManager.ACTION_SMALL_CLOSE));
        shadowOf(Looper.getMainLooper()).idle();
        // The close action must end with a stop request for PlayerService.
        assertEquals(PlayerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
