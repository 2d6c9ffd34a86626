package app.drawable;

/**
 * The membership tip's text.
 */
public class VipTextUtils {

    public static CharSequence getVipTipText() {
        return "开通会员，免广告畅享高清";
    }
}
