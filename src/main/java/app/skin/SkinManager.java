package app.skin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import app.drawable.AppContext;

/**
 * Resolves the app's skin values from its resources.
 */
public class SkinManager {

    private static final SkinManager instance = new SkinManager();

    public static SkinManager getInstance() {
        return instance;
    }

    public int getColor(Context context, int colorRes) {
        return context.getColor(colorRes);
    }

    public Drawable getDrawable(int drawableRes) {
        return AppContext.getDrawable(drawableRes);
    }

    /** Read by the resource's entry name, so an id resource finds the bool of its name; false when none. */
    public boolean getBoolean(int res) {
        Resources resources = AppContext.getResources();
        int id = resources.getIdentifier(resources.getResourceEntryName(res), "bool",
                AppContext.getContext().getPackageName());
        return id != 0 && resources.getBoolean(id);
    }

    /** null when there is no such string. */
    public String getString(int stringRes) {
        try {
            return AppContext.getString(stringRes);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
