/*
 * Shows or hides the focus bar that BaseFragment.addFocusIndicator places beside an EditText. The
 * class also nests resource-name providers for the area picker, login frame, floating home view,
 * web dialogs and gift dialog. Each provider returns fixed strings that match the same-named
 * classes in UiResourceNames.
 */
package cn.nordevik.sdk.ui;

class FocusIndicatorListener implements android.view.View.OnFocusChangeListener {
    final BaseFragment fragment;
    final android.view.View indicatorView;

    FocusIndicatorListener(BaseFragment fragment, android.view.View indicatorView) {
        this.fragment = fragment;
        this.indicatorView = indicatorView;
    }

    @Override
    public void onFocusChange(android.view.View v, boolean hasFocus) {
        // INVISIBLE rather than GONE keeps the bar's 5 px width reserved, so the EditText does not
        // shift when focus moves.
        if (hasFocus) {
            this.indicatorView.setVisibility(android.view.View.VISIBLE);
        } else {
            this.indicatorView.setVisibility(android.view.View.INVISIBLE);
        }
    }

    /**
     * 地区选择资源名称。
     */
    public static final class PickerBgResourceNames implements ResourceNames.PickerNames {
        /**
         * Same name as UiResourceNames.PickerBgResourceNames returns.
         */
        @Override
        public String topBarBackground() {
            return "hy_area_pickerview_bg_topbar";
        }
    }

    /**
     * 登录帧的资源名称。
     */
    public static final class LoginFrameResourceNames implements ResourceNames.LoginFrameNames {
        @Override
        public String frameHeight() {
            return "hy_login_register_frame_height";
        }
    }

    /**
     * 悬浮视图资源名称。
     */
    public static final class HomeResourceNames implements ResourceNames.HomeNames {
        /**
         * The On and Off methods come in pairs, giving the two state names for each of hots,
         * gifts, gonglue and account.
         */
        @Override
        public String hotsOn() {
            return "hy_home_hots_on";
        }

        @Override
        public String giftsOn() {
            return "hy_home_gifts_on";
        }

        @Override
        public String gonglueOn() {
            return "hy_home_gonglue_on";
        }

        @Override
        public String accountOn() {
            return "hy_home_account_on";
        }

        @Override
        public String hotsOff() {
            return "hy_home_hots_off";
        }

        @Override
        public String giftsOff() {
            return "hy_home_gifts_off";
        }

        @Override
        public String gonglueOff() {
            return "hy_home_gonglue_off";
        }

        @Override
        public String accountOff() {
            return "hy_home_account_off";
        }

        /**
         * Names for the float view icon in its default and half states and its hidden-left and
         * hidden-right states, followed by the red dot and arrow names.
         */
        @Override
        public String floatIconDefault() {
            return "hy_float_view_icon_default";
        }

        @Override
        public String floatIconDefaultHalf() {
            return "hy_float_view_icon_default_half";
        }

        @Override
        public String floatIconHideLeft() {
            return "hy_float_view_icon_hide_left";
        }

        @Override
        public String floatIconHideRight() {
            return "hy_float_view_icon_hide_right";
        }

        @Override
        public String redDot() {
            return "hy_dot_red";
        }

        @Override
        public String arrow() {
            return "hy_arrow";
        }
    }

    /**
     * Web弹框Dialog资源名称。
     */
    public static final class WebDialogResourceNames implements ResourceNames.LayoutNames {
        /**
         * Layout names for the web page, base dialog, float view, loading view and the help and
         * tips dialogs.
         */
        @Override
        public String webViewPage() {
            return "hy_webview_page";
        }

        @Override
        public String baseDialog() {
            return "hy_base_dialog";
        }

        @Override
        public String floatView() {
            return "hy_float_view";
        }

        @Override
        public String loading() {
            return "hy_loading";
        }

        @Override
        public String helpDialog() {
            return "hy_dialog_help";
        }

        @Override
        public String tipsDialog() {
            return "hy_dialog_tips";
        }

        @Override
        public String tips() {
            return "hy_tips";
        }
    }

    /**
     * 礼包框资源名称。
     */
    public static final class GiftDialogResourceNames implements ResourceNames.GiftDialogNames {
        /**
         * dialogStyle returns a style name, while giftDialog returns the layout name.
         */
        @Override
        public String dialogStyle() {
            return "pdDialog";
        }

        @Override
        public String giftDialog() {
            return "hy_gift_dialog";
        }
    }
}
