package app.danmu;

import com.galvivo.plugin.provider.IDanmuManagerProvider;

import app.drawable.PrefsHelper;

/**
 * Keeps the danmu switch in the app's settings; on until turned off.
 */
public class DanmuManager implements IDanmuManagerProvider {

    private static final String KEY = "danmu_switch";

    @Override
    public boolean getSwitch() {
        return PrefsHelper.getInstance().getInt(KEY, 1) == 1;
    }

    @Override
    public void setSwitch(boolean on) {
        PrefsHelper.getInstance().putInt(KEY, on ? 1 : 0);
    }
}
