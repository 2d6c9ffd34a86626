/*
 * Builds GradientDrawable backgrounds whose fill and stroke colors mostly come from SkinManager,
 * so each call uses the skin that is active at that moment. Every create function makes a new
 * drawable, sets its corner radius, fill and optional stroke, and returns it, so callers can
 * change the result without touching other views. setSkinBackground uses getBoolean, getColor and
 * toGradientOrientation to choose between a two-color gradient and a solid color.
 * tintDrawerBackground instead recolors one layer of a view's existing background. blendColors is
 * a standalone helper that mixes two colors by weight.
 */
package app.drawable

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import com.dasjkjfd.mgd.R
import com.galvivo.views.widgets.drawer.DrawerView
import app.skin.SkinManager
import util.DensityUtil

/**
 * DrawableUtils - 创建皮肤相关 Drawable 的工具方法
 *
 */

/**
 * 创建卡片背景 Drawable
 */
fun createCardDrawable(): Drawable {
    val drawable = GradientDrawable()
    // The color is looked up through the skin when this runs, so a later skin switch affects newly
    // built cards but not drawables already returned.
    val cardColor =
        SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_detail_card_bg_color)
    drawable.setColor(cardColor)
    // The radius is 4 dp, converted to pixels by DensityUtil, because setCornerRadius works in
    // pixels.
    drawable.setCornerRadius(DensityUtil.dp2px(AppContext.getAppContext(), 4).toFloat())
    return drawable
}

/**
 * 给抽屉视图着色
 */
fun tintDrawerBackground(view: DrawerView?, color: Int) {
    try {
        // mutate() gives this background its own state, so the color filter does not spread to
        // other views that share the same drawable resource.
        val drawable = view?.background?.mutate()
        if (drawable != null && drawable is LayerDrawable) {
            // Only layer index 1 is tinted; a LayerDrawable with a single layer throws here, which
            // the catch blocks below handle.
            val layer1 = drawable.getDrawable(1)
            if (layer1 != null && layer1 is GradientDrawable) {
                // SRC_IN keeps the layer's shape and alpha but replaces its colors with the given
                // color.
                layer1.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            }
        }
    } catch (e: IndexOutOfBoundsException) {
        // Failures are only logged, and the background keeps its previous look.
        e.printStackTrace()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 创建主按钮背景 Drawable (圆角6)
 */
fun createMainButtonDrawable(): Drawable {
    val drawable = GradientDrawable()
    drawable.cornerRadius = AppContext.getDimension(R.dimen.dp_6).toFloat()
    drawable.setColor(
        SkinManager.getInstance().getColor(AppContext.getAppContext(), R.color.skin_default_main_btn_color)
    )
    return drawable
}

/**
 * 创建副按钮背景 Drawable (圆角6)
 */
fun createSubButtonDrawable(): Drawable {
    val drawable = GradientDrawable()
    drawable.cornerRadius = AppContext.getDimension(R.dimen.dp_6).toFloat()
    drawable.setColor(
        SkinManager.getInstance().getColor(AppContext.getAppContext(), R.color.skin_default_sub_btn_color)
    )
    return drawable
}

/**
 * 创建主按钮背景 Drawable (圆角22)
 */
fun createPillMainButtonDrawable(): Drawable {
    val drawable = GradientDrawable()
    // Same skin fill as createMainButtonDrawable, but with the larger dp_22 radius.
    drawable.cornerRadius = AppContext.getDimension(R.dimen.dp_22).toFloat()
    drawable.setColor(
        SkinManager.getInstance().getColor(AppContext.getAppContext(), R.color.skin_default_main_btn_color)
    )
    return drawable
}

/**
 * 创建纯色圆角 Drawable
 *
 * @param color 颜色资源 ID（不经皮肤解析）
 */
fun createSolidRoundDrawable(color: Int): Drawable {
    val drawable = GradientDrawable()
    drawable.setColor(AppContext.getColor(color))
    // The radius is 100 dp, and GradientDrawable caps it at half the shorter side when drawing, so
    // the short sides become semicircles on any view up to 200 dp tall.
    drawable.setCornerRadius(DensityUtil.dip2px(AppContext.getAppContext(), 100f).toFloat())
    return drawable
}

/**
 * 创建半透明焦点背景 Drawable (圆角22)
 */
fun createTranslucentFocusDrawable(): Drawable {
    val focusColor = SkinManager.getInstance().getColor(
        AppContext.getContext(), R.color.skin_home_focous_text_color
    )
    // 20% alpha 的焦点色
    val alphaColor = Color.argb(
        50,
        Color.red(focusColor),
        Color.green(focusColor),
        Color.blue(focusColor)
    )
    // The focus color's own alpha is dropped and replaced by 50 of 255, about 19.6%, so an opaque
    // focus color becomes a faint tint.
    val drawable = GradientDrawable()
    drawable.cornerRadius = AppContext.getDimension(R.dimen.dp_22).toFloat()
    drawable.setColor(alphaColor)
    return drawable
}

/**
 * 创建带描边的卡片 Drawable (4dp圆角 + 焦点色描边)
 */
fun createStrokedCardDrawable(style: Int): Drawable {
    // Only style 1 uses a fixed color resource that ignores the skin; any other value, including
    // 0, uses the skin's card background color.
    val bgColor = when (style) {
        1 -> AppContext.getColor(R.color.color_fff2f5fa)
        else -> SkinManager.getInstance().getColor(
            AppContext.getContext(), R.color.skin_detail_card_bg_color)
    }

    val drawable = GradientDrawable()
    drawable.setColor(bgColor)
    // The stroke is 1.3 dp converted to pixels and uses the skin's detail focus color, giving the
    // focused-card outline.
    drawable.setStroke(
        DensityUtil.dip2px(AppContext.getAppContext(), 1.3f),
        SkinManager.getInstance().getColor(
            AppContext.getContext(), R.color.skin_detail_focous_text_color))
    drawable.cornerRadius = DensityUtil.dp2px(AppContext.getAppContext(), 4).toFloat()
    return drawable
}

/**
 * 创建带白色描边的卡片 Drawable (4dp圆角)
 */
fun createStrokedGrayDrawable(style: Int): Drawable {
    // Only style 1 fills with a fixed color resource; every other style fills with the skin's
    // detail focus color.
    val fillColor = when (style) {
        1 -> AppContext.getColor(R.color.color_ff999999)
        else -> SkinManager.getInstance().getColor(
            AppContext.getContext(), R.color.skin_detail_focous_text_color)
    }

    val drawable = GradientDrawable()
    drawable.setColor(fillColor)
    // The 1.5 dp stroke color is looked up through SkinManager, like the other colors here.
    drawable.setStroke(
        DensityUtil.dip2px(AppContext.getAppContext(), 1.5f),
        SkinManager.getInstance().getColor(AppContext.getContext(), com.kwad.sdk.R.color.white))
    drawable.cornerRadius = DensityUtil.dp2px(AppContext.getAppContext(), 4).toFloat()
    return drawable
}

/**
 * 创建带白色描边的副按钮 Drawable
 */
fun createStrokedSubButtonDrawable(): Drawable {
    val drawable = GradientDrawable()
    drawable.setColor(SkinManager.getInstance().getColor(
        AppContext.getContext(), R.color.skin_detail_sub_btn_color))
    drawable.setStroke(
        DensityUtil.dip2px(AppContext.getAppContext(), 1.5f),
        SkinManager.getInstance().getColor(AppContext.getContext(), com.kwad.sdk.R.color.white))
    drawable.cornerRadius = DensityUtil.dip2px(AppContext.getAppContext(), 4f).toFloat()
    return drawable
}

/**
 * 将皮肤方向字符串转换为 GradientDrawable.Orientation
 *
 * 支持的方向："top_to_bottom"/"bottom_to_top"/"left_to_right"/"right_to_left"，其余取 TOP_BOTTOM
 */
fun toGradientOrientation(orientationRes: Int): GradientDrawable.Orientation {
    // A null skin string and any unrecognised value both fall through to TOP_BOTTOM; matching is
    // case-sensitive, so "Left_To_Right" also gives TOP_BOTTOM.
    val orientationStr = SkinManager.getInstance().getString(orientationRes)
    if (orientationStr != null) {
        when (orientationStr) {
            "top_to_bottom" -> return GradientDrawable.Orientation.TOP_BOTTOM
            "bottom_to_top" -> return GradientDrawable.Orientation.BOTTOM_TOP
            "right_to_left" -> return GradientDrawable.Orientation.RIGHT_LEFT
            "left_to_right" -> return GradientDrawable.Orientation.LEFT_RIGHT
            else -> {}
        }
    }
    return GradientDrawable.Orientation.TOP_BOTTOM
}

/**
 * 创建搜索框背景 Drawable (圆角16dp + 约40%不透明度的搜索框背景色)
 */
fun createSearchBgDrawable(): Drawable {
    val focusColor = SkinManager.getInstance().getColor(
        AppContext.getContext(), R.color.skin_home_top_search_bg_color)
    val alphaColor = Color.argb(100, Color.red(focusColor), Color.green(focusColor),
        Color.blue(focusColor))
    // Alpha 100 of 255 is about 39%; the skin color's own alpha is dropped.
    val drawable = GradientDrawable()
    drawable.cornerRadius = AppContext.getDimension(R.dimen.dp_16).toFloat()
    drawable.setColor(alphaColor)
    return drawable
}

/**
 * 创建积分奖励卡片按钮 Drawable (圆角16 + 2px描边)
 */
fun createRewardCardButtonDrawable(): Drawable {
    val drawable = GradientDrawable()
    drawable.cornerRadius = AppContext.getDimension(R.dimen.dp_16).toFloat()
    // setStroke takes pixels, so this border is 2 px on every screen density, unlike the dp-based
    // strokes above.
    drawable.setStroke(2,
        SkinManager.getInstance().getColor(
            AppContext.getAppContext(), R.color.skin_points_reward_card_btn_text_color))
    drawable.setColor(SkinManager.getInstance().getColor(AppContext.getAppContext(),
        R.color.skin_points_reward_card_btn_bg_color))
    return drawable
}

/**
 * 创建VIP渐变背景 Drawable (从左到右线性渐变，圆角34)
 */
fun createVipGradientDrawable(): Drawable {
    val colors = intArrayOf(
        SkinManager.getInstance().getColor(AppContext.getAppContext(),
            R.color.skin_mine_vip_bg_gradient_start),
        SkinManager.getInstance().getColor(AppContext.getAppContext(),
            R.color.skin_mine_vip_bg_gradient_end)
    )
    // The gradient runs from the start color at the left edge to the end color at the right edge.
    val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
    // LINEAR_GRADIENT is also GradientDrawable's default type, so this line only makes the type
    // explicit.
    drawable.gradientType = GradientDrawable.LINEAR_GRADIENT
    drawable.cornerRadius = AppContext.getDimension(R.dimen.dp_34).toFloat()
    return drawable
}

/**
 * 创建积分页面主按钮背景 Drawable (圆角22)
 */
fun createPointsMainButtonDrawable(): Drawable {
    val drawable = GradientDrawable()
    drawable.cornerRadius = AppContext.getDimension(R.dimen.dp_22).toFloat()
    drawable.setColor(
        SkinManager.getInstance().getColor(AppContext.getAppContext(), R.color.skin_points_main_btn_color)
    )
    return drawable
}

/**
 * 创建积分卡片背景 Drawable (圆角12 + 3px描边)
 */
fun createPointsCardDrawable(): Drawable {
    val drawable = GradientDrawable()
    drawable.cornerRadius = AppContext.getDimension(R.dimen.dp_12).toFloat()
    // The stroke is 3 px on every screen density, because it is not converted from dp.
    drawable.setStroke(3,
        SkinManager.getInstance().getColor(
            AppContext.getAppContext(), R.color.skin_points_focous_text_color))
    drawable.setColor(SkinManager.getInstance().getColor(AppContext.getAppContext(),
        R.color.skin_points_card_bg_color))
    return drawable
}

/**
 * 创建积分卡片背景 Drawable (圆角12,无描边)
 */
fun createPointsCardBgDrawable(): Drawable {
    val drawable = GradientDrawable()
    drawable.cornerRadius = AppContext.getDimension(R.dimen.dp_12).toFloat()
    drawable.setColor(SkinManager.getInstance().getColor(AppContext.getAppContext(),
        R.color.skin_points_card_bg_color))
    return drawable
}

/**
 * 创建我的页面积分按钮背景 Drawable (圆角34)
 */
fun createMinePointsButtonDrawable(): Drawable {
    val drawable = GradientDrawable()
    drawable.cornerRadius = AppContext.getDimension(R.dimen.dp_34).toFloat()
    drawable.setColor(SkinManager.getInstance().getColor(AppContext.getAppContext(),
        R.color.skin_mine_points_card_btn_bg_color))
    return drawable
}

/**
 * 创建排名标签背景 Drawable (圆角4)
 */
fun createRankTagDrawable(): Drawable {
    val drawable = GradientDrawable()
    drawable.cornerRadius = AppContext.getDimension(R.dimen.dp_4).toFloat()
    drawable.setColor(
        SkinManager.getInstance().getColor(AppContext.getAppContext(), R.color.skin_rank_tag_btn_color)
    )
    return drawable
}

/**
 * 根据皮肤配置设置视图背景：启用渐变时使用起止色渐变，否则使用纯色
 * 起始色解析失败时回退为白色
 */
fun setSkinBackground(
    view: View,
    gradientFlagRes: Int,
    colorRes: Int,
    orientationRes: Int,
    startColorRes: Int,
    endColorRes: Int
) {
    // The skin's boolean flag chooses between a gradient and a solid color; in both cases the
    // view's current background is overwritten.
    if (SkinManager.getInstance().getBoolean(gradientFlagRes)) {
        val colors = IntArray(2)
        // If resolving the start color throws, the first color falls back to the white resource
        // instead of stopping.
        runCatching {
            colors[0] = SkinManager.getInstance().getColor(AppContext.getAppContext(), startColorRes)
        }.onFailure {
            colors[0] = AppContext.getColor(com.kwad.sdk.R.color.white)
        }
        // The end color lookup is not wrapped, so an exception here reaches the caller and the
        // view keeps its old background.
        val endColor = SkinManager.getInstance().getColor(AppContext.getAppContext(), endColorRes)
        if (endColor != -1) {
            colors[1] = endColor
        } else {
            colors[1] = -1
        }
        // The orientation comes from the skin string, mapped by toGradientOrientation.
        view.background = GradientDrawable(toGradientOrientation(orientationRes), colors)
    } else {
        view.setBackgroundColor(SkinManager.getInstance().getColor(AppContext.getAppContext(), colorRes))
    }
}

/**
 * 创建圆角8dp背景 Drawable
 */
fun createRoundedDrawable8(color: Int): Drawable {
    val drawable = GradientDrawable()
    drawable.cornerRadius = AppContext.getDimension(R.dimen.dp_8).toFloat()
    // The color parameter is a resource ID resolved through the skin, unlike
    // createSolidRoundDrawable, which reads the resource directly.
    drawable.setColor(SkinManager.getInstance().getColor(AppContext.getAppContext(), color))
    return drawable
}

/**
 * 创建圆角2dp背景 Drawable
 */
fun createRoundedDrawable2(color: Int): Drawable {
    val drawable = GradientDrawable()
    drawable.cornerRadius = AppContext.getDimension(R.dimen.dp_2).toFloat()
    drawable.setColor(SkinManager.getInstance().getColor(AppContext.getAppContext(), color))
    return drawable
}

/**
 * 创建搜索框背景 Drawable (固定圆角200px + 约40%不透明度的搜索框背景色)
 */
fun createSearchPillDrawable(): Drawable {
    val focusColor = SkinManager.getInstance().getColor(
        AppContext.getContext(), R.color.skin_home_top_search_bg_color)
    val alphaColor = Color.argb(100, Color.red(focusColor), Color.green(focusColor),
        Color.blue(focusColor))
    val drawable = GradientDrawable()
    // 200 is raw pixels, not dp, so the rounding has the same pixel size on every density; when
    // drawn, it is capped at half the view's shorter side.
    drawable.cornerRadius = 200f
    drawable.setColor(alphaColor)
    return drawable
}

/**
 * 颜色混合工具方法
 *
 * @param color1 第一个颜色
 * @param color2 第二个颜色
 * @param ratio 权重比例 (0.0-1.0)
 * @return 混合后的颜色
 */
fun blendColors(color1: Int, color2: Int, ratio: Float): Int {
    // ratio weights color1 and 1 - ratio weights color2; for example, reds of 200 and 100 with
    // ratio 0.25 give 200*0.25 + 100*0.75 = 125.
    val inverseRatio = 1f - ratio
    val r = (Color.red(color1) * ratio + Color.red(color2) * inverseRatio).toInt()
    val g = (Color.green(color1) * ratio + Color.green(color2) * inverseRatio).toInt()
    val b = (Color.blue(color1) * ratio + Color.blue(color2) * inverseRatio).toInt()
    // The result is always opaque because the input alphas are ignored, and each channel is
    // truncated by toInt().
    return Color.argb(255, r, g, b)
}
