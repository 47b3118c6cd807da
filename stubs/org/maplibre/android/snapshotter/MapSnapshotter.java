// Stand-in for MapLibre's map snapshotter (no renderer): its callbacks and its attribution view.
package org.maplibre.android.snapshotter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public class MapSnapshotter {
    public interface Reply {
        void c(Object result);

        void b(String code, String message, Object details);
    }

    public static class Owner {
        public MapSnapshotter z;
    }

    // A pending snapshot: the reply to give and the owner that waits on the snapshotter.
    public static class Callback {
        public final Reply a;
        public final Owner b;

        public Callback(Reply a, Owner b) {
            this.a = a;
            this.b = b;
        }
    }

    public Context a;
    public Callback d;
    public Callback e;

    public MapSnapshotter(Context a) {
        this.a = a;
    }

    // The attribution view: all attributions, or only the first when short.
    public TextView a(MapSnapshot snapshot, boolean shortText, float scale) {
        String[] attributions = snapshot.getAttributions();
        TextView view = new TextView(a);
        view.setSingleLine(true);
        view.setTextSize(10 * scale);
        view.setTextColor(Color.BLACK);
        // This stub sets plain text, the first attribution when short or all of them joined by
        // spaces; MapLibre's createTextView sets parsed HTML attribution text on a rounded
        // background.
        view.setText(shortText && attributions.length > 0 ? attributions[0] : String.join(" ", attributions));
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }
}
