/*
 * A bottom dialog that lists each player engine PlayerSupportManager reports as enabled, with
 * fixed codes 1 to 4. The engine stored in PlayerSettings is marked as selected. The window height
 * grows with the number of items. Picking an item saves it as the player core and applies it to
 * the player given through setPlayerView: in place while playing, otherwise through a restart.
 * Without a player view, or while it has no core player, picks are ignored and not even saved.
 */
package com.galvivo.views;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.drawable.AppContext;

import com.dasjkjfd.mgd.R;
import com.galvivo.module.player.player.MaxVideoPlayerView;
import com.galvivo.player.kernel.PlayerSupportManager;

import display.ScreenUtils;
import playback.PlayerSettings;

import java.util.ArrayList;

public class PlayerSourceDialog extends BottomDialog {

    private MaxVideoPlayerView player;

    @Override
    protected int getLayoutId() {
        return R.layout.player_core_selector_dialog;
    }

    public PlayerSourceDialog(@NonNull Context context) {
        super(context, R.style.BottomStyle);
        buildSourceOptions();
    }

    /**
     * Full screen width. Height is the minimum height plus one item height per entry: with a 100px
     * minimum and 50px items, three engines give 250px. y is set to the screen height.
     */
    private void updateWindowSize(int count) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils.getScreenWidth();
        float itemHeight = AppContext.getResources().getDimension(R.dimen.player_selector_item_height);
        float defaultHeight = AppContext.getResources().getDimension(R.dimen.player_selector_min_height);
        params.height = (int) (defaultHeight + itemHeight * count);
        params.x = 0;
        params.y = ScreenUtils.getScreenHeight();
        window.setAttributes(params);
    }

    private void buildSourceOptions() {
        // The stored core is read before the items are built so the selected flag matches the
        // current setting.
        int playerCore = PlayerSettings.getInstance().getPlayerCore();
        ArrayList<SourceItem> items = new ArrayList<>();
        // Disabled engines are simply left out, so the list can be empty. The window then has only
        // its minimum height.
        if (PlayerSupportManager.getInstance().isTXPlayerEnable()) {
            items.add(new SourceItem(AppContext.getString(R.string.player_controller_menu_player_1), 1));
        }

        if (PlayerSupportManager.getInstance().isAliPlayerEnable()) {
            items.add(new SourceItem(AppContext.getString(R.string.player_controller_menu_player_2), 2));
        }

        if (PlayerSupportManager.getInstance().isIJKPlayerEnable()) {
            items.add(new SourceItem(AppContext.getString(R.string.player_controller_menu_player_3), 3));
        }

        if (PlayerSupportManager.getInstance().isEXOPlayerEnable()) {
            items.add(new SourceItem(AppContext.getString(R.string.player_controller_menu_player_4), 4));
        }

        updateWindowSize(items.size());

        for (SourceItem item : items) {
            // The cast is safe because every value added above is an Integer code.
            item.selected = (int) item.value == playerCore;
        }
        setItems(items);

        setOnItemClickListener(this::onSourceSelected);
    }

    private void onSourceSelected(SourceItem item) {
        // Items whose value is not an Integer are ignored.
        if (item.value instanceof Integer) {
            int playerType = (int) item.value;
            if (player != null && player.getCorePlayer() != null) {
                // While playing, the controls are hidden and the loading and cover views are shown
                // before the core is switched in place. When stopped, the choice is saved before
                // restartPlayer is called.
                if (player.isPlaying()) {
                    player.getController().setControllerVisibility(false);
                    player.getController().setLoadingVisibility(true);
                    player.getController().setPlayerCoverVisibility(true);
                    player.getCorePlayer().togglePlayer(playerType);
                    PlayerSettings.getInstance().setPlayerCore(playerType, true);
                } else {
                    PlayerSettings.getInstance().setPlayerCore(playerType, true);
                    player.restartPlayer();
                }
            }
        }
    }

    @Override
    protected void initDialog() {
        super.initDialog();
        // The header title is set after the base setup so that it is not overwritten by
        // super.initDialog.
        setHeaderTitle("请选择播放内核");
    }

    public void setPlayerView(MaxVideoPlayerView player) {
        this.player = player;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.dialog_player_source_selector_item;
    }
}
