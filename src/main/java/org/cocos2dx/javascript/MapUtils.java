/*
 * Opens a geo: query for an address through the system chooser. When no installed app handles the
 * query, it shows a short toast instead.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class MapUtils {

    /**
     * Lets the user pick a map app that shows the way to the address.
     */
    public static void selectMapApp(Context context, String address) {
        // The point 0,0 with a q parameter makes the map app search for the encoded address rather
        // than show a fixed point.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address)));
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Toast.makeText(context, "未安装地图应用", Toast.LENGTH_SHORT).show();
            return;
        }
        context.startActivity(Intent.createChooser(intent, "选择地图"));
    }
}
