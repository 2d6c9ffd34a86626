package com.galvivo.player.kernel;

import java.util.Arrays;

import config.ConfigRepository;
import playback.PlayerSettings;

/**
 * Which player kernels (1 to 4) are enabled, from the app settings' "config.player.kernels".
 */
public class PlayerSupportManager {

    private static final PlayerSupportManager instance = new PlayerSupportManager();

    public static PlayerSupportManager getInstance() {
        return instance;
    }

    private boolean isEnabled(int code) {
        Integer[] kernels = ConfigRepository.getInstance().getConfig("config.player.kernels", Integer[].class,
                new Integer[]{1, 2, 3, 4});
        return Arrays.asList(kernels).contains(code);
    }

    public boolean isTXPlayerEnable() {
        return isEnabled(1);
    }

    public boolean isAliPlayerEnable() {
        return isEnabled(2);
    }

    public boolean isIJKPlayerEnable() {
        return isEnabled(3);
    }

    public boolean isEXOPlayerEnable() {
        return isEnabled(4);
    }

    /** The requested kernel when it is enabled, else the first enabled one. */
    public int getPlayerKernelCode(int requested) {
        if (isEnabled(requested)) {
            return requested;
        }
        for (int code = 1; code <= 4; code++) {
            if (isEnabled(code)) {
                return code;
            }
        }
        return 1;
    }

    /** The kernel the user chose, if it is enabled. */
    public int getSupportPlayerKernelCode() {
        return getPlayerKernelCode(PlayerSettings.getInstance().getPlayerCore());
    }
}
