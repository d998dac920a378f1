/*
 * Stand-in for the dialog.maker library, which no registry here serves: shows the activity a
 * dialog holding an image, the app's own icon.
 */
package dialog.maker;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ImageView;

public class ImageDialog {
    public static void show(Activity activity) {
        ImageView image = new ImageView(activity);
        image.setImageResource(activity.getApplicationInfo().icon);
        new AlertDialog.Builder(activity).setView(image).show();
    }
}
