/*
 * Starts LoginActivity from any Context.
 */
package app.drawable;

import android.content.Context;
import android.content.Intent;

import com.galvivo.user.login.LoginActivity;

/**
 * Opens the sign-in screen.
 */
public class LoginLauncher {

    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Starting an activity from a non-Activity context, such as the application one, throws
        // without this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
