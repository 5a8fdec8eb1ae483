/*
 * Holds one lazily created registry into which the five name interfaces are registered, and hands
 * out nine accessor objects. The accessors are inner classes, so a set registered later also
 * reaches accessors already handed out. An accessor method backed by a set that has not been
 * registered throws NullPointerException, so registration must come before the first screen that
 * reads such a name. UserCenterIcons, Layouts, DialogTheme, DialogLayout and the contact and
 * confirm layouts return fixed names and work without registration.
 */
package cn.nordevik.sdk.ui;

/**
 * Registry of the UI resource name sets. The channel registers its sets (UiResourceNames) when it
 * is built; screens read names through the accessor objects, which look the registered set up at
 * call time. Names no set provides are fixed here.
 */
public final class ResourceNames {

    /**
     * FloatStyle and FloatIcons read the float icon, red dot and arrow names from the registered
     * implementation.
     */
    public interface HomeNames {
        String hotsOn();

        String giftsOn();

        String gonglueOn();

        String accountOn();

        String hotsOff();

        String giftsOff();

        String gonglueOff();

        String accountOff();

        String floatIconDefault();

        String floatIconDefaultHalf();

        String floatIconHideLeft();

        String floatIconHideRight();

        String redDot();

        String arrow();
    }

    public interface LoginFrameNames {
        String frameHeight();
    }

    /**
     * WebPageLayout and DialogLayoutNames read webViewPage, tipsDialog and loading from the
     * registered implementation.
     */
    public interface LayoutNames {
        String webViewPage();

        String baseDialog();

        String floatView();

        String loading();

        String helpDialog();

        String tipsDialog();

        String tips();
    }

    public interface PickerNames {
        String topBarBackground();
    }

    /**
     * StyleNames reads dialogStyle from the registered implementation.
     */
    public interface GiftDialogNames {
        String dialogStyle();

        String giftDialog();
    }

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built registry
     * to other threads.
     */
    private static volatile ResourceNames instance;

    /**
     * Each field stays null until its register call, and a later call replaces it.
     */
    private HomeNames homeNames;
    private LoginFrameNames loginFrameNames;
    private LayoutNames layoutNames;
    private PickerNames pickerNames;
    private GiftDialogNames giftDialogNames;

    /**
     * Created once with the registry, so each getter always returns the same object and callers
     * may keep it.
     */
    private final UserCenterIcons userCenterIcons = new UserCenterIcons();
    private final Layouts layouts = new Layouts();
    private final FloatStyle floatStyle = new FloatStyle();
    private final FloatIcons floatIcons = new FloatIcons();
    private final WebPageLayout webPageLayout = new WebPageLayout();
    private final StyleNames styleNames = new StyleNames();
    private final DialogLayoutNames dialogLayoutNames = new DialogLayoutNames();
    private final DialogTheme dialogTheme = new DialogTheme();
    private final DialogLayout dialogLayout = new DialogLayout();

    private ResourceNames() {
    }

    /**
     * The outer check skips locking once the registry exists; the inner check, under the lock,
     * stops two threads that both saw null from creating two.
     */
    public static ResourceNames getInstance() {
        if (instance == null) {
            synchronized (ResourceNames.class) {
                if (instance == null) {
                    instance = new ResourceNames();
                }
            }
        }
        return instance;
    }

    /**
     * The five overloads are chosen by argument type; each one overwrites the earlier set of that
     * type, and a null argument clears it.
     */
    public void register(HomeNames names) {
        this.homeNames = names;
    }

    public void register(LoginFrameNames names) {
        this.loginFrameNames = names;
    }

    public void register(LayoutNames names) {
        this.layoutNames = names;
    }

    public void register(PickerNames names) {
        this.pickerNames = names;
    }

    public void register(GiftDialogNames names) {
        this.giftDialogNames = names;
    }

    /**
     * Returns the fixed user centre icon names; no registered set is involved.
     */
    public UserCenterIcons getUiResourceNames() {
        return userCenterIcons;
    }

    public Layouts getLayouts() {
        return layouts;
    }

    public FloatStyle getStyle() {
        return floatStyle;
    }

    public FloatIcons getIconNames() {
        return floatIcons;
    }

    public WebPageLayout getWebPageLayout() {
        return webPageLayout;
    }

    public StyleNames getStyleNames() {
        return styleNames;
    }

    public DialogLayoutNames getLayoutNames() {
        return dialogLayoutNames;
    }

    public DialogTheme getDialogTheme() {
        return dialogTheme;
    }

    public DialogLayout getDialogLayout() {
        return dialogLayout;
    }

    /**
     * User centre toolbar drawables. No registered set names them.
     */
    public final class UserCenterIcons {
        public String getHomeIcon() {
            return "hy_user_center_home";
        }

        public String getRefreshIcon() {
            return "hy_user_center_refresh";
        }

        public String getForwardIcon() {
            return "hy_user_center_forward";
        }

        public String getCloseIcon() {
            return "hy_user_center_close";
        }

        public String getMoreIcon() {
            return "hy_user_center_more";
        }

        public String getShareIcon() {
            return "hy_user_center_share";
        }

        public String getCallIcon() {
            return "hy_user_center_call";
        }

        public String getMessageIcon() {
            return "hy_user_center_message";
        }
    }

    public final class Layouts {
        public String getFloatLogLayout() {
            return "hy_float_log";
        }
    }

    /**
     * Float button drawables (FloatButton), from the registered HomeNames.
     */
    public final class FloatStyle {
        /**
         * Every method here throws NullPointerException until a HomeNames set is registered.
         */
        public String getIdleIconName() {
            return homeNames.floatIconDefault();
        }

        public String getHoverIconName() {
            return homeNames.floatIconDefaultHalf();
        }

        public String getLeftEdgeIconName() {
            return homeNames.floatIconHideLeft();
        }

        public String getRightEdgeIconName() {
            return homeNames.floatIconHideRight();
        }

        public String getBadgeIconName() {
            return homeNames.redDot();
        }

        public String getArrowIconName() {
            return homeNames.arrow();
        }
    }

    /**
     * VIP float view drawables (FloatView3), from the registered HomeNames. The half-hidden icon
     * shows at the left edge and the "left" icon at the right edge.
     */
    public final class FloatIcons {
        /**
         * These return the same names as FloatStyle. For example, getLeftIcon and
         * getRightEdgeIconName both give floatIconHideRight().
         */
        public String getNormalIcon() {
            return homeNames.floatIconDefault();
        }

        public String getPressedIcon() {
            return homeNames.floatIconDefaultHalf();
        }

        public String getHalfHiddenIcon() {
            return homeNames.floatIconHideLeft();
        }

        public String getLeftIcon() {
            return homeNames.floatIconHideRight();
        }

        public String getBadgeIcon() {
            return homeNames.redDot();
        }
    }

    public final class WebPageLayout {
        /**
         * Needs a registered LayoutNames.
         */
        public String getName() {
            return layoutNames.webViewPage();
        }
    }

    public final class StyleNames {
        /**
         * Needs a registered GiftDialogNames.
         */
        public String getDialogStyle() {
            return giftDialogNames.dialogStyle();
        }
    }

    public final class DialogLayoutNames {
        /**
         * The tip and loading layouts need a registered LayoutNames; the contact and confirm
         * layouts are fixed.
         */
        public String getTipLayout() {
            return layoutNames.tipsDialog();
        }

        public String getLoadingLayout() {
            return layoutNames.loading();
        }

        public String getContactLayout() {
            return "hy_dialog_contact";
        }

        public String getConfirmLayout() {
            return "hy_dialog_confirm";
        }
    }

    /**
     * Styles of BaseDialog (primary) and ConfirmDialog2 (secondary).
     */
    public final class DialogTheme {
        /**
         * Fixed names, usable before any registration.
         */
        public String getPrimaryName() {
            return "hy_dialog_theme";
        }

        public String getSecondaryName() {
            return "hy_dialog_choice_theme";
        }
    }

    /**
     * Layout of ConfirmDialog2.
     */
    public final class DialogLayout {
        public String getSecondaryName() {
            return "hy_dialog_choice";
        }
    }
}
