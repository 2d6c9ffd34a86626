/*
 * Robolectric tests for the drawable helpers in DrawableUtilsKt. Each factory's GradientDrawable
 * must carry the colour and corner radius of its resources, and translucent variants must keep the
 * RGB with a fixed alpha. Skin backgrounds choose a gradient or a solid colour from a bool
 * resource, orientation names fall back to TOP_BOTTOM, blendColors mixes by ratio, and drawer
 * tinting reaches only layer 1.
 */
package app.drawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

import com.dasjkjfd.mgd.R;
import com.galvivo.views.widgets.drawer.DrawerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawableUtilsTest {

    /**
     * Casts to GradientDrawable, so any other drawable type fails here. It then compares the
     * fill's default colour exactly and the corner radius within 0.01 px.
     */
    private static void assertShape(Drawable drawable, int colorRes, int radiusRes) {
        GradientDrawable shape = (GradientDrawable) drawable;
        assertEquals(AppContext.getColor(colorRes), shape.getColor().getDefaultColor());
        assertEquals(AppContext.getDimension(radiusRes), shape.getCornerRadius(), 0.01f);
    }

    @Test
    public void drawablesCarryTheResourceColoursAndRadii() {
        assertShape(DrawableUtilsKt.createMainButtonDrawable(), R.color.skin_default_main_btn_color, R.dimen.dp_6);
        assertShape(DrawableUtilsKt.createSubButtonDrawable(), R.color.skin_default_sub_btn_color, R.dimen.dp_6);
        assertShape(DrawableUtilsKt.createPillMainButtonDrawable(), R.color.skin_default_main_btn_color, R.dimen.dp_22);
        assertShape(DrawableUtilsKt.createCardDrawable(), R.color.skin_detail_card_bg_color, R.dimen.dp_4);
        // An argument of 1 fills the card with color_fff2f5fa; 0 keeps the plain card background.
        assertShape(DrawableUtilsKt.createStrokedCardDrawable(1), R.color.color_fff2f5fa, R.dimen.dp_4);
        assertShape(DrawableUtilsKt.createStrokedCardDrawable(0), R.color.skin_detail_card_bg_color, R.dimen.dp_4);
        // The stroked gray drawable fills with color_ff999999 at radius dp_4.
        assertShape(DrawableUtilsKt.createStrokedGrayDrawable(1), R.color.color_ff999999, R.dimen.dp_4);
        assertShape(DrawableUtilsKt.createStrokedSubButtonDrawable(), R.color.skin_detail_sub_btn_color, R.dimen.dp_4);
        assertShape(DrawableUtilsKt.createRankTagDrawable(), R.color.skin_rank_tag_btn_color, R.dimen.dp_4);
        assertShape(DrawableUtilsKt.createPointsCardDrawable(), R.color.skin_points_card_bg_color, R.dimen.dp_12);
        assertShape(DrawableUtilsKt.createPointsMainButtonDrawable(), R.color.skin_points_main_btn_color, R.dimen.dp_22);
        assertShape(DrawableUtilsKt.createRewardCardButtonDrawable(), R.color.skin_points_reward_card_btn_bg_color, R.dimen.dp_16);
        assertShape(DrawableUtilsKt.createRoundedDrawable8(R.color.skin_rank_tag_btn_color), R.color.skin_rank_tag_btn_color, R.dimen.dp_8);
        // The rounded factories take the colour resource as an argument and fix the radius at dp_8
        // and dp_2.
        assertShape(DrawableUtilsKt.createRoundedDrawable2(R.color.white), R.color.white, R.dimen.dp_2);

        int search = AppContext.getColor(R.color.skin_home_top_search_bg_color);
        GradientDrawable searchBg = (GradientDrawable) DrawableUtilsKt.createSearchBgDrawable();
        // The search background keeps the resource colour's RGB and replaces its alpha with 100.
        assertEquals(Color.argb(100, Color.red(search), Color.green(search), Color.blue(search)),
                searchBg.getColor().getDefaultColor());
        // A 200 px corner radius makes the shape a pill at typical heights.
        assertEquals(200f, ((GradientDrawable) DrawableUtilsKt.createSearchPillDrawable()).getCornerRadius(), 0.01f);
        int focus = AppContext.getColor(R.color.skin_home_focous_text_color);
        // The focus drawable likewise keeps the RGB with alpha 50.
        assertEquals(Color.argb(50, Color.red(focus), Color.green(focus), Color.blue(focus)),
                ((GradientDrawable) DrawableUtilsKt.createTranslucentFocusDrawable()).getColor().getDefaultColor());
        GradientDrawable vip = (GradientDrawable) DrawableUtilsKt.createVipGradientDrawable();
        assertEquals(GradientDrawable.Orientation.LEFT_RIGHT, vip.getOrientation());
        // A left-to-right gradient that starts with the VIP start colour.
        assertEquals(AppContext.getColor(R.color.skin_mine_vip_bg_gradient_start), vip.getColors()[0]);
    }

    @Test
    public void skinBackgroundFollowsItsFlag() {
        View view = new View(AppContext.getContext());
        // The flag resource reads true here, so a gradient is built. app_name names no
        // orientation, so the orientation falls back to TOP_BOTTOM.
        DrawableUtilsKt.setSkinBackground(view, R.bool.skin_detail_statusbar_text_hue_mode, R.color.white,
                R.string.app_name, R.color.skin_mine_vip_bg_gradient_start, R.color.skin_mine_vip_bg_gradient_end);
        GradientDrawable gradient = (GradientDrawable) view.getBackground();
        assertEquals(GradientDrawable.Orientation.TOP_BOTTOM, gradient.getOrientation());
        // The second gradient colour is the end colour.
        assertEquals(AppContext.getColor(R.color.skin_mine_vip_bg_gradient_end), gradient.getColors()[1]);

        // An id with no bool of its name reads false: solid colour.
        DrawableUtilsKt.setSkinBackground(view, R.id.tv_title, R.color.skin_rank_tag_btn_color, 0, 0, 0);
        // The solid case sets a ColorDrawable, not a GradientDrawable.
        assertEquals(AppContext.getColor(R.color.skin_rank_tag_btn_color), ((ColorDrawable) view.getBackground()).getColor());
    }

    @Test
    public void orientationNamesMapAndFallBack() {
        // Neither a string that names no orientation nor id 0 throws; both give TOP_BOTTOM.
        assertEquals(GradientDrawable.Orientation.TOP_BOTTOM, DrawableUtilsKt.toGradientOrientation(R.string.app_name));
        assertEquals(GradientDrawable.Orientation.TOP_BOTTOM, DrawableUtilsKt.toGradientOrientation(0));
    }

    @Test
    public void blendMixesByRatio() {
        // The ratio weights the first colour: 200 × 0.25 + 100 × 0.75 = 125 red, with full alpha.
        assertEquals(Color.argb(255, 125, 0, 0), DrawableUtilsKt.blendColors(Color.rgb(200, 0, 0), Color.rgb(100, 0, 0), 0.25f));
        // A ratio of 1 returns the first colour unchanged.
        assertEquals(Color.rgb(1, 2, 3), DrawableUtilsKt.blendColors(Color.rgb(1, 2, 3), Color.BLUE, 1f));
    }

    @Test
    public void drawerTintReachesLayerOneOnly() {
        DrawerView drawer = new DrawerView(AppContext.getContext());
        GradientDrawable layer1 = new GradientDrawable();
        drawer.setBackground(new LayerDrawable(new Drawable[]{new GradientDrawable(), layer1}));
        DrawableUtilsKt.tintDrawerBackground(drawer, Color.RED);
        // With two layers, only the layer at index 1 gets a colour filter.
        assertTrue(((LayerDrawable) drawer.getBackground()).getDrawable(1).getColorFilter() != null);
        assertNull(((LayerDrawable) drawer.getBackground()).getDrawable(0).getColorFilter());

        GradientDrawable single = new GradientDrawable();
        drawer.setBackground(new LayerDrawable(new Drawable[]{single}));
        DrawableUtilsKt.tintDrawerBackground(drawer, Color.RED);
        // A single-layer background has no layer 1, so nothing is tinted.
        assertNull(((LayerDrawable) drawer.getBackground()).getDrawable(0).getColorFilter());
        // A null drawer is accepted without an exception.
        DrawableUtilsKt.tintDrawerBackground(null, Color.RED);
    }
}
