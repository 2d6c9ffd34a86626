/*
 * Runs as a single Robolectric test that builds the launcher activity, prints the Application
 * class and screen name, and then walks the window's view tree. Only views with an app resource id
 * are printed, each with its id name and, for TextViews, the text in quotes.
 */
package app;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvivo.views.BirdCommentActivityWithTitle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.drawable.AppContext;

/**
 * Starts the app as its host does: the Application, then the launcher activity with the title
 * given as -Dapp.title, and prints what the screen shows. Run it alone: see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Intent intent = new Intent(AppContext.getContext(), BirdCommentActivityWithTitle.class);
        String title = System.getProperty("app.title");
        // With no property set, the extra is left out of the intent entirely.
        if (title != null) {
            intent.putExtra(BirdCommentActivityWithTitle.FRAGMENT_TITLE_NAME, title);
        }
        // setup() takes the activity through create, start, resume and visible, so the layout is
        // attached before it is printed.
        BirdCommentActivityWithTitle activity =
                Robolectric.buildActivity(BirdCommentActivityWithTitle.class, intent).setup().get();
        System.out.println("Application: " + AppContext.getContext().getClass().getName());
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Skips views with no id and framework ids. Only ids above 0x7f000000, the app package's
        // resource range, have entry names from the app.
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            System.out.println(indent + view.getClass().getSimpleName() + " #"
                    + view.getResources().getResourceEntryName(view.getId()) + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children get the same indent as their parent, so the output is a flat list, not
                // a nested tree.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
