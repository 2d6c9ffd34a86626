package com.galvivo.player.kernel.gsy;

import com.galvivo.player.R;
import com.galvivo.player.kernel.BasePlayKernel;

/**
 * The GSY kernel (the kernel of codes 2 to 4), shown in gsy_player_layout.
 */
public class GSYPlayKernel extends BasePlayKernel {

    @Override
    protected int getContainerId() {
        return R.id.gsy_player_layout;
    }
}
