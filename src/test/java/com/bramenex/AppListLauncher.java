/*
 * A manual launcher test. It serves every path back as its own body on a local HttpServer, and it
 * gives two items download and icon URLs on that server. It then starts AppListActivity through
 * AppListTest.start and prints each visible row and the balance line. The printed "[icon]" tells
 * whether the icon request filled the ImageView.
 */
package com.bramenex;

import static android.os.Looper.getMainLooper;
import static com.bramenex.AppListTest.item;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app list under Robolectric with two apps whose icons and files are served on
 * 127.0.0.1, and prints the screen: mvn -q test -Dtest=AppListLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppListLauncher {

    @Test
    public void launch() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Each response echoes the request path, so the icon bytes are the path text.
            byte[] body = exchange.getRequestURI().getPath().getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        AppItem mail = item("mail", AppHelper.fromHex("E4Bbdotqo88BE8BDBD"));
        AppItem notes = item("notes", AppHelper.fromHex("E68993E5bdotqoBC80"));
        for (AppItem item : new AppItem[] { mail, notes }) {
            item.downloadUrl = base + item.packageName + ".apk";
            item.iconUrl = base + item.packageName + ".png";
        }
        // Passing false leaves alternate mode off.
        AppListActivity host = AppListTest.start(false, mail, notes);
        // The wait lets background icon loads finish; idle then runs the callbacks they posted to
        // the main looper.
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        for (int row = 0; row < host.adapter.listView.getChildCount(); row++) {
            View view = host.adapter.listView.getChildAt(row);
            ImageView icon = view.findViewById(R.id.icon);
            System.out.println((icon.getDrawable() == null ? "[    ] " : "[icon] ") + show(view, R.id.title) + " | " + show(view, R.id.detail) + " | "
                    + show(view, R.id.message) + " | [" + show(view, R.id.action_button) + "]");
        }
        System.out.println(host.balanceView.getText());
        server.stop(0);
    }

    /** The view's text, or "" when it is not shown. */
    private static String show(View row, int id) {
        TextView view = row.findViewById(id);
        // A hidden view prints as "", so GONE areas drop out of the output.
        return view.isShown() ? view.getText().toString() : "";
    }
}
