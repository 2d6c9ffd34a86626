package com.galvivo.player.kernel.tx;

import com.galvivo.player.R;
import com.galvivo.player.kernel.BasePlayKernel;

/**
 * The TX kernel (the kernel of code 1), shown in tx_player_layout.
 */
public class TXPlayKernel extends BasePlayKernel {

    @Override
    protected int getContainerId() {
        return R.id.tx_player_layout;
    }
}
