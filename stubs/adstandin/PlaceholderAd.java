// Shared by the ad SDK stand-ins (no real SDK): the placeholder ad they all show, a solid coloured view with the word "AD".
package adstandin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class PlaceholderAd {

    public static TextView create(Context context) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setTextSize(32);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0x3F, 0x51, 0xB5));
        view.setClickable(true);
        return view;
    }

    /** Shows a full-screen placeholder over the activity; a tap runs onTap and removes it. */
    public static View showFullScreen(Activity activity, final Runnable onTap) {
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        final TextView view = create(activity);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                root.removeView(view);
                onTap.run();
            }
        });
        root.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /** Seconds a splash placeholder stays before it goes by itself (the SDKs' countdown). */
    public static final long SPLASH_MILLIS = 5000;

    /**
     * Puts a placeholder into container (a splash or banner slot); a tap runs onTap. Nothing is
     * removed: the slot's owner clears its container.
     */
    public static View showIn(ViewGroup container, final Runnable onTap) {
        TextView view = create(container.getContext());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTap.run();
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }
}
